package binding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;

import app.binding.BindingComponents;
import app.dialogs.MultiEventListener;
import app.binding.WeakListenerRef;
import app.common.EventDispatcher;
import id.sydelix.oblelor.R;

/**
 * Stand-in for androidx.databinding.ViewDataBinding (the data binding runtime is served by no
 * registry). The app's binding classes call and override its members under two names each, a
 * readable one (executeBindings, requestRebind, ...) and a short one (e, n, ...): both are
 * answered, and a binding overrides one of each pair of hooks.
 */
public abstract class BindingInflater extends FieldEvent {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private static final ReferenceQueue<BindingInflater> QUEUE = new ReferenceQueue<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The layout's root view, read as root, rootView or f_2. */
    public final View root;
    public final View rootView;
    public final View f_2;

    /** The binding whose layout includes this one, or null; it rebinds for both. */
    public BindingInflater containingBinding;

    private final WeakListenerRef[] listeners;
    private boolean pendingRebind;
    private boolean executing;
    private final Runnable rebind = new Runnable() {
        @Override
        public void run() {
            synchronized (BindingInflater.this) {
                pendingRebind = false;
            }
            executePendingBindings();
        }
    };

    protected BindingInflater(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.rootView = root;
        this.f_2 = root;
        this.listeners = new WeakListenerRef[localFieldCount];
    }

    public View getRoot() {
        return root;
    }

    // Hooks each binding overrides under one of its two names.

    public void executeBindings() {
        e();
    }

    public void e() {
        executeBindings();
    }

    public boolean hasPendingBindings() {
        return h();
    }

    public boolean h() {
        return hasPendingBindings();
    }

    public void invalidateAll() {
        j();
    }

    public void j() {
        invalidateAll();
    }

    /** A field observed at slot localFieldId changed; true when that marks a view to update. */
    public boolean onFieldChange(int localFieldId, int fieldId, FieldEvent sender) {
        return m(localFieldId, fieldId, sender);
    }

    public boolean m(int localFieldId, int fieldId, FieldEvent sender) {
        return onFieldChange(localFieldId, fieldId, sender);
    }

    /** Applies the pending changes now. A call made while they are being applied comes back later. */
    public void executePendingBindings() {
        if (executing) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        executing = true;
        try {
            executeBindings();
        } finally {
            executing = false;
        }
    }

    public void f() {
        executePendingBindings();
    }

    /** Applies the pending changes on the main thread soon; an included layout asks its parent. */
    public void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        MAIN.post(rebind);
    }

    public void n() {
        requestRebind();
    }

    public void c(int fieldId) {
        notifyPropertyChanged(fieldId);
    }

    public void setVariable(int fieldId) {
        notifyPropertyChanged(fieldId);
    }

    /** Marks view as the root of this binding. */
    public void setRootTag(View view) {
        view.setTag(R.id.dataBinding, this);
    }

    public void p(View view) {
        setRootTag(view);
    }

    /**
     * Observes observable at slot localFieldId, in place of what the slot observed so far (null:
     * nothing). Its changes reach onFieldChange and, when that returns true, request a rebind.
     */
    public void updateRegistration(int localFieldId, FieldEvent observable) {
        WeakListenerRef listener = listeners[localFieldId];
        if (listener == null) {
            if (observable == null) {
                return;
            }
            Reference<? extends BindingInflater> gone;
            while ((gone = QUEUE.poll()) != null) {
                ((WeakListenerRef) gone).unregister();
            }
            listener = createListener(localFieldId);
            listeners[localFieldId] = listener;
        } else if (listener.listener == observable) {
            return;
        }
        listener.setTarget(observable);
    }

    public void updateObservable(int localFieldId, FieldEvent observable) {
        updateRegistration(localFieldId, observable);
    }

    public void q(int localFieldId, FieldEvent observable) {
        updateRegistration(localFieldId, observable);
    }

    // The app's weak property listener (MultiEventListener kind 3) observes slot localFieldId.
    private WeakListenerRef createListener(final int localFieldId) {
        return (WeakListenerRef) new MultiEventListener(this, localFieldId, QUEUE).target;
    }

    /**
     * Moves an included binding's inverse listener from previous to current: the parent hears of
     * the text the include's view takes.
     */
    public static void setInverseListener(BindingInflater child, Observable.OnPropertyChangedCallback previous,
            Observable.OnPropertyChangedCallback current) {
        if (previous == current) {
            return;
        }
        if (previous != null) {
            child.removeOnPropertyChangedCallback(previous);
        }
        if (current != null) {
            child.addOnPropertyChangedCallback(current);
        }
    }

    public static void swapInverseListener(BindingInflater child, Observable.OnPropertyChangedCallback previous,
            Observable.OnPropertyChangedCallback current) {
        setInverseListener(child, previous, current);
    }

    public static void setOnChangeHandler(BindingInflater child, Observable.OnPropertyChangedCallback previous,
            Observable.OnPropertyChangedCallback current) {
        setInverseListener(child, previous, current);
    }

    public static void o(BindingInflater child, Observable.OnPropertyChangedCallback previous,
            Observable.OnPropertyChangedCallback current) {
        setInverseListener(child, previous, current);
    }

    /** Inflates layoutId and returns the binding the app's mapper builds on it. */
    public static BindingInflater inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, Object bindingComponent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return BindingComponents.mapper.getDataBinder(view, layoutId);
    }

    public static BindingInflater inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, Object bindingComponent) {
        return inflate(inflater, layoutId, parent, attachToParent, bindingComponent);
    }

    public static BindingInflater i(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, Object bindingComponent) {
        return inflate(inflater, layoutId, parent, attachToParent, bindingComponent);
    }

    /**
     * Finds the views of a layout by slot: the root (tag layout/NAME_0) is slot 0, a view tagged
     * binding_N is slot N, a view whose id viewsWithIds maps is that slot, and a layout included
     * under a slot view (as includes lists it) gives its own binding to its slot.
     */
    public static Object[] mapBindings(View root, int numBindings, EventDispatcher includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    public static Object[] l(View root, int numBindings, EventDispatcher includes, SparseIntArray viewsWithIds) {
        return mapBindings(root, numBindings, includes, viewsWithIds);
    }

    private static void mapBindings(View view, Object[] bindings, EventDispatcher includes,
            SparseIntArray viewsWithIds, boolean isRoot) {
        if (view.getTag(R.id.dataBinding) instanceof BindingInflater) {
            return;
        }
        Object tagObject = view.getTag();
        String tag = tagObject instanceof String ? (String) tagObject : null;
        int slot = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            slot = 0;
        } else if (tag != null && tag.startsWith("binding_")) {
            slot = Integer.parseInt(tag.substring("binding_".length()));
        } else if (view.getId() != View.NO_ID && viewsWithIds != null) {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0 && bindings[index] == null) {
                bindings[index] = view;
            }
        }
        if (slot >= 0 && bindings[slot] == null) {
            bindings[slot] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        String[] included = slot >= 0 && includes != null ? includes.layouts[slot] : null;
        int next = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int include = included == null ? -1 : findInclude(child, included, next);
            if (include >= 0) {
                next = include + 1;
                bindings[includes.indexes[slot][include]] =
                        BindingComponents.mapper.getDataBinder(child, includes.layoutIds[slot][include]);
            } else {
                mapBindings(child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    /** The index in included, from start on, of the layout whose root child is, or -1. */
    private static int findInclude(View child, String[] included, int start) {
        Object tag = child.getTag();
        if (!(tag instanceof String)) {
            return -1;
        }
        String name = (String) tag;
        if (!name.startsWith("layout") || !name.endsWith("_0") || name.indexOf('/') < 0) {
            return -1;
        }
        name = name.substring(name.indexOf('/') + 1, name.length() - 2);
        for (int i = start; i < included.length; i++) {
            if (included[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
