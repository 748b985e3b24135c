package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

// A text input bound to a selected value.
public abstract class ChoiceBinding extends ViewDataBinding
{
	/**
	 * Only the text input is held here. Subclasses bind the selected item and the choices.
	 */
	public ChoiceBinding(DataBindingComponent component, View view,
		InputFieldBinding field
	)
	{
		// Two observed local fields.
		super(component, view, NUM_BINDINGS);

		this.field = field;
	}

	// The value of the choices property.
	public ObservableBoolean choices;

	// The value of the selected item property.
	public ObservableField selectedItem;

	// The text input.
	public final InputFieldBinding field;

	// The property to bind to.
	public abstract void setSelectedItem(ObservableField v);

	// The property of the bound view.
	public abstract void setChoices(ObservableBoolean v);

	/**
	 * The count of local fields that subclasses may observe.
	 */
	public static final int NUM_BINDINGS = 2;
}
