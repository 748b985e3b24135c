package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The base for an icon and text row. Subclasses decide when textValue and drawable reach the
 * views.
 */
public abstract class ImageTextBinding extends ViewDataBinding
{
	public ImageTextBinding(DataBindingComponent component, View view,
		ConstraintLayout root,
		AppCompatImageView icon, AppCompatTextView text
	)
	{
		// No local fields are observed, so zero is passed up.
		super(component, view, 0);

		this.root = root;
		this.icon = icon;
		this.text = text;
	}

	// The value of the string property.
	public String textValue;

	// The value of the drawable property.
	public Drawable drawable;

	// The root view.
	public final ConstraintLayout root;

	// The icon and the description of this view.
	public final AppCompatImageView icon;
	public final AppCompatTextView text;

	// The string property.
	public abstract void setLabel(String v);

	// The drawable property.
	public abstract void setIcon(Drawable v);
};
