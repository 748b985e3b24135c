/*
 * Holds the two image buttons, label and two containers of a row, plus the ObservableBoolean that
 * a subclass turns into visibility. The constructor only stores the views it receives and leaves
 * item unset.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;

/**
 * Base class for a row driven by one observable ObservableBoolean. The 1 passed to super matches the
 * single localFieldId 0 handled in CheckableRowBinding.
 */
public abstract class ActionRowBinding extends ViewDataBinding {
    public final LinearLayoutCompat container;
    public final LinearLayoutCompat extraContainer;
    public final AppCompatImageButton iconButton;
    /**
     * Mutable and not set by the constructor, so it may be null until assigned;
     * CheckableRowBinding then treats the row as unchecked.
     */
    public ObservableBoolean item;
    public final AppCompatTextView labelView;
    public final AppCompatImageButton secondIconButton;
    
    /**
     * The argument order differs from the field order: the first image button becomes iconButton,
     * and the one after the container becomes secondIconButton.
     */
    public ActionRowBinding(final DataBindingComponent bindingComponent, final View view, final AppCompatImageButton iconButton, final LinearLayoutCompat container, final AppCompatImageButton secondIconButton, final AppCompatTextView labelView, final LinearLayoutCompat extraContainer) {
        super(bindingComponent, view, 1);
        this.iconButton = iconButton;
        this.container = container;
        this.secondIconButton = secondIconButton;
        this.labelView = labelView;
        this.extraContainer = extraContainer;
    }
}
