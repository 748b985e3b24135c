package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import binding.BindingComponent;
import binding.BindingInflater;

public abstract class SelectableItemBinding extends BindingInflater {
    public final AppCompatCheckBox checkBox;
    public final AppCompatImageButton actionButton;
    public final AppCompatTextView titleLabel;
    public int state;
    public String label;
    public SelectableItemBinding(BindingComponent component, View view, AppCompatCheckBox checkBox, AppCompatImageButton actionButton, AppCompatTextView titleLabel) {
        super(component, view, 0);
        this.checkBox = checkBox;
        this.actionButton = actionButton;
        this.titleLabel = titleLabel;
    }
    /**
     * Implementations must mark the label dirty after storing it. SelectableTextBinding uses bit 2
     * for this.
     */
    public abstract void setLabel(String label);
    public static final int noFlag = 0;
}
