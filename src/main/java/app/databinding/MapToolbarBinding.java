/*
 * Renders a Contact on a map screen: the title shows the first and last name joined by a space,
 * and an included initials layout receives the same contact plus a text size from a dimension
 * resource. The constructor maps eight view slots, links the include to this binding and calls
 * invalidateAll(), which also invalidates the include. Each pass copies and clears the dirty bits,
 * updates the title and the include from the model, and always flushes the include's own pending
 * bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.osmdroid.views.MapView;

import app.safety.Contact;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ViewDataBinding.IncludedLayouts;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Observable;

public final class MapToolbarBinding extends MapHeaderBinding {
    public static final IncludedLayouts includes;
    public static final SparseIntArray VIEW_IDS;
    public long dirtyBits;
    public final TitleTextBinding initialsInclude;

    static {
        includes = new IncludedLayouts(8);
        // The footer at slot 1 includes the layout named cmp_intials, whose binding lands in slot
        // 3.
        MapToolbarBinding.includes.setIncludes(1, new String[] { "cmp_intials" }, new int[] { 3 }, new int[] { 2131492897 });
        VIEW_IDS = new SparseIntArray();
        MapToolbarBinding.VIEW_IDS.put(2131296843, 4);
        MapToolbarBinding.VIEW_IDS.put(2131296563, 5);
        MapToolbarBinding.VIEW_IDS.put(2131296756, 6);
        MapToolbarBinding.VIEW_IDS.put(2131296478, 7);
    }

    public MapToolbarBinding(final View view) {
        this(view, ViewDataBinding.mapBindings(view, 8, MapToolbarBinding.includes, MapToolbarBinding.VIEW_IDS));
    }

    private MapToolbarBinding(final View view, final Object[] views) {
        super(null, view, (AppCompatTextView)views[2], (AppCompatImageButton)views[7], (MapView)views[5], (AppCompatButton)views[6], (LinearLayoutCompat)views[1], (Toolbar)views[4]);
        this.dirtyBits = -1L;
        this.titleView.setTag(null);
        ((ConstraintLayout)views[0]).setTag(null);
        this.initialsInclude = (TitleTextBinding)views[3];
        if (this.initialsInclude != null) {
            this.initialsInclude.containingBinding = this;
        }
        this.footerLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyBits;
            this.dirtyBits = 0L;
        }
        final Contact model = this.model;
        final long modelMask = dirty & 0x3L;
        String name = null;
        if (modelMask != 0L && model != null) {
            // Example: firstName "A" and lastName "B" give "A B"; a null part is written as the
            // text null by string concatenation.
            name = model.firstName + " " + model.lastName;
        }
        if (modelMask != 0L) {
            TextViewBindingAdapter.setText(this.titleView, name);
            // A null model still reaches the include, and the title is cleared because name stays
            // null.
            this.initialsInclude.setData(model);
        }
        if ((dirty & 0x2L) != 0x0L) {
            // The dimension is read only on a full rebind because it does not depend on the model.
            this.initialsInclude.setTextSize(this.root.getResources().getDimension(2131100450));
        }
        this.initialsInclude.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyBits != 0L) {
                return true;
            }
        }
        if (this.initialsInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyBits = 2L;
        }
        this.initialsInclude.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final int fieldId, final Observable observable) {
        // The superclass was given zero observable fields, so there is no field change to record.
        return false;
    }
}
