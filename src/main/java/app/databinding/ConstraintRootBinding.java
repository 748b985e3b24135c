/*
 * Wraps a layout whose only exposed view is a ConstraintLayout and that observes no fields, since
 * 0 is passed to super.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import id.sydelix.oblelor.R;

public abstract class ConstraintRootBinding extends ViewDataBinding {
    public final ConstraintLayout root;
    
    public ConstraintRootBinding(final DataBindingComponent bindingComponent, final View view, final ConstraintLayout root) {
        super(bindingComponent, view, 0);
        this.root = root;
    }

    /**
     * Inflates act_main with no parent and without attaching, then casts the result, so it works
     * only if that layout binds to a subclass of this type.
     */
    public static ConstraintRootBinding inflate(final LayoutInflater inflater) {
        return (ConstraintRootBinding) DataBindingUtil.inflate(inflater, R.layout.act_main, null, false, null);
    }
}
