/*
 * Subclasses map an inflated layout onto these views and render the Contact held in model; this
 * class only stores what its constructor is given.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import org.osmdroid.views.MapView;

import app.safety.Contact;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract base holding the title, back button, map, save button, footer and toolbar, plus a
 * Contact model. It declares no ObservableBoolean field, so the count passed up is 0.
 */
public abstract class MapHeaderBinding extends ViewDataBinding {
    public final AppCompatImageButton backButton;
    public final MapView mapView;
    public final AppCompatButton saveButton;
    /**
     * MapToolbarBinding's pass reads this to build the title from the first and last names; it may
     * be null.
     */
    public Contact model;
    public final LinearLayoutCompat footerLayout;
    public final AppCompatTextView titleView;
    public final Toolbar toolbar;

    /**
     * The parameter order differs from the field order, so a subclass must pass the views as
     * title, back, map, save, footer, toolbar.
     */
    public MapHeaderBinding(final DataBindingComponent bindingComponent, final View view, final AppCompatTextView titleView, final AppCompatImageButton backButton, final MapView mapView, final AppCompatButton saveButton, final LinearLayoutCompat footerLayout, final Toolbar toolbar) {
        super(bindingComponent, view, 0);
        this.titleView = titleView;
        this.backButton = backButton;
        this.mapView = mapView;
        this.saveButton = saveButton;
        this.footerLayout = footerLayout;
        this.toolbar = toolbar;
    }
}
