package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;

import app.dialogs.MultiEventListener;
import id.sydelix.oblelor.R;

/**
 * Stand-in for androidx.databinding.ViewDataBinding (the data binding runtime is served by no
 * registry): the members the app's binding classes call and override.
 */
public abstract class ViewDataBinding extends BaseObservable {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private static final ReferenceQueue<ViewDataBinding> QUEUE = new ReferenceQueue<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The layout's root view. */
    public final View root;

    /** The binding whose layout includes this one, or null; it rebinds for both. */
    public ViewDataBinding containingBinding;

    private final WeakListener[] listeners;
    private boolean pendingRebind;
    private boolean executing;
    private final Runnable rebind = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                pendingRebind = false;
            }
            // Runs at once, while androidx on API 19 and later first waits for the root view to be
            // attached to a window.
            executePendingBindings();
        }
    };

    /**
     * bindingComponent is ignored here, while androidx stores it as the binding's
     * DataBindingComponent.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.listeners = new WeakListener[localFieldCount];
    }

    public View getRoot() {
        return root;
    }

    // Hooks each binding overrides.

    public abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    /** A field observed at slot localFieldId changed; true when that marks a view to update. */
    public abstract boolean onFieldChange(int localFieldId, int fieldId, Observable sender);

    /** Applies the pending changes now. A call made while they are being applied comes back later. */
    public void executePendingBindings() {
        // Unlike androidx, an included binding does not forward this call to its
        // containingBinding.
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
        // Always a Handler post with no lifecycle-owner check, while androidx posts a
        // Choreographer frame callback on API 16 and later and skips the request while its
        // lifecycle owner is below STARTED.
        MAIN.post(rebind);
    }

    /** Marks view as the root of this binding. */
    public void setRootTag(View view) {
        view.setTag(R.id.dataBinding, this);
    }

    /**
     * Observes observable at slot localFieldId, in place of what the slot observed so far (null:
     * nothing). Its changes reach onFieldChange and, when that returns true, request a rebind.
     */
    public void updateRegistration(int localFieldId, BaseObservable observable) {
        WeakListener listener = listeners[localFieldId];
        if (listener == null) {
            if (observable == null) {
                return;
            }
            Reference<? extends ViewDataBinding> gone;
            while ((gone = QUEUE.poll()) != null) {
                ((WeakListener) gone).unregister();
            }
            listener = createListener(localFieldId);
            listeners[localFieldId] = listener;
        } else if (listener.listener == observable) {
            return;
        }
        listener.setTarget(observable);
    }

    // The app's weak property listener (MultiEventListener kind 3) observes slot localFieldId.
    private WeakListener createListener(final int localFieldId) {
        return (WeakListener) new MultiEventListener(this, localFieldId, QUEUE).target;
    }

    /**
     * Moves an included binding's inverse listener from previous to current: the parent hears of
     * the text the include's view takes.
     */
    public static void setBindingInverseListener(ViewDataBinding child, Observable.OnPropertyChangedCallback previous,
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

    /**
     * Finds the views of a layout by slot: the root (tag layout/NAME_0) is slot 0, a view tagged
     * binding_N is slot N, a view whose id viewsWithIds maps is that slot, and a layout included
     * under a slot view (as includes lists it) gives its own binding to its slot.
     */
    public static Object[] mapBindings(View root, int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, IncludedLayouts includes,
            SparseIntArray viewsWithIds, boolean isRoot) {
        if (view.getTag(R.id.dataBinding) instanceof ViewDataBinding) {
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
                // Binds the matched child alone, while androidx also gathers the several roots of
                // an included merge layout and binds them together.
                bindings[includes.indexes[slot][include]] =
                        DataBindingUtil.bind(child, includes.layoutIds[slot][include]);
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

    /**
     * For each slot of a layout, the layouts included under that view, the slots their bindings go
     * to and their layout ids.
     */
    public static final class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
