package app.databinding;

import android.view.View;

import binding.BindingComponent;
import binding.BindingInflater;
import binding.BooleanValue;
import binding.ObservableString;

// A text input bound to a selected value.
public abstract class ChoiceBinding extends BindingInflater
{
	/**
	 * Only the text input is held here. Subclasses bind the selected item and the choices.
	 */
	public ChoiceBinding(BindingComponent component, View view,
		InputFieldBinding field
	)
	{
		// Two observed local fields.
		super(component, view, NUM_BINDINGS);

		this.field = field;
	}

	// The value of the choices property.
	public BooleanValue choices;

	// The value of the selected item property.
	public ObservableString selectedItem;

	// The text input.
	public final InputFieldBinding field;

	// The property to bind to.
	public abstract void setSelectedItem(ObservableString v);

	// The property of the bound view.
	public abstract void setChoices(BooleanValue v);

	/**
	 * The count of local fields that subclasses may observe.
	 */
	public static final int NUM_BINDINGS = 2;

	public static final int NO_ID;

	static
	{
		NO_ID = 0;
	}
}
