package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.PropertyChangedInverseListener;
import androidx.databinding.ObservableField;
import app.state.GroupEditForm;

// The callbacks dispatcher for a choice.
public final class ChoiceCallbackDispatcher extends PropertyChangedInverseListener
{
	// Constructs a callback dispatcher.
	public ChoiceCallbackDispatcher(ViewDataBinding binding, int id)
	{
		super(29);

		this.id = id;
		this.binding = binding;
	}

	// Copies the input's text into the bound value.
	@Override
	public final void onChange()
	{
		String value;

		// Id 0 requires a TextInputSwitchBindingImpl and any other id a SwitchBindingImpl. The
		// wrong kind throws ClassCastException.
		switch (this.id)
		{
			case 0:
			{
				TextInputSwitchBindingImpl binding = (TextInputSwitchBindingImpl)this.binding;
				value = binding.field.text;

				ObservableField observable = binding.selectedItem;
				// A null selected item drops the text.
				if (observable != null)
					observable.set(value);
				break;
			}
			default:
			{
				SwitchBindingImpl binding = (SwitchBindingImpl)this.binding;
				value = binding.textInput.text;

				// Without a form state, or when it holds no name observable, nothing is written.
				GroupEditForm formState = binding.formState;
				if (formState != null)
				{
					ObservableField observable = formState.name;
					if (observable != null)
						observable.set(value);
				}

				break;
			}
		}
	}

	// The binding for a choice.
	public final ViewDataBinding binding;

	// The kind of the bound field.
	public final int id;
};
