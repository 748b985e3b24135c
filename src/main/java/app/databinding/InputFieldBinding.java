package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

// A labeled edit field with an icon.
public abstract class InputFieldBinding extends ViewDataBinding
{
	/**
	 * The views are kept as given. Subclasses bind hint, text, input type and enabled state onto
	 * them.
	 */
	public InputFieldBinding(DataBindingComponent component, View view,
		AppCompatEditText editText, AppCompatTextView text, AppCompatImageView icon
	)
	{
		// This binding observes no local fields.
		super(component, view, 0);

		this.editText = editText;
		// The text view argument becomes the label shown above the edit text.
		this.labelView = text;
		this.iconView = icon;
	}

	// The text displayed in the label.
	public String hint;

	// The text of the edit text.
	public String text;

	// The input type of the edit text.
	public int inputType;

	// Whether the edit text is enabled.
	public boolean enabled;

	// The edit text.
	public final AppCompatEditText editText;

	// The text displayed above the edit text.
	public final AppCompatTextView labelView;

	// The image in front of the edit text.
	public final AppCompatImageView iconView;

	// The input type of the edit text.
	public abstract void setInputType(int v);

	// The string property.
	public abstract void setText(String v);

	// The label text.
	public abstract void setHint(String v);

	// The boolean property.
	public abstract void setEnabled(boolean v);
};
