package app.databinding;

import android.view.View;
import android.widget.Button;

import forms.ChangePinForm;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

// A form with three labeled edit fields.
public abstract class TripleInputFormBinding extends ViewDataBinding
{
	public TripleInputFormBinding(DataBindingComponent component, View view,
		Button button,
		InputFieldBinding first, InputFieldBinding second, InputFieldBinding third
	)
	{
		// Seven observed local fields, ids 0 to 6, matching the cases of
		// ChangePasswordBinding.onFieldChange.
		super(component, view, NUM_BINDINGS);

		this.button = button;
		this.firstField = first;
		this.secondField = second;
		this.thirdField = third;
	}

	// The button.
	public final Button button;

	// The first field of the form.
	public final InputFieldBinding firstField;

	// The second field of the form.
	public final InputFieldBinding secondField;

	// The third field of the form.
	public final InputFieldBinding thirdField;

	// The values of the form.
	public ChangePinForm callbacks;

	/**
	 * This count must cover every local field id a subclass handles.
	 */
	public static final int NUM_BINDINGS = 7;

	public static final int NONE;

	static
	{
		NONE = 0;
	}
}
