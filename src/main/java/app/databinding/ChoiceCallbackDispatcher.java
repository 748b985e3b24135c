package app.databinding;

import binding.BindingInflater;
import binding.CallbackBase;
import binding.ObservableString;
import app.state.EventDispatcher;

// The callbacks dispatcher for a choice.
public final class ChoiceCallbackDispatcher extends CallbackBase
{
	// Constructs a callback dispatcher.
	public ChoiceCallbackDispatcher(BindingInflater binding, int id)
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

				ObservableString observable = binding.selectedItem;
				// A null selected item drops the text.
				if (observable != null)
					observable.set(value);
				break;
			}
			default:
			{
				SwitchBindingImpl binding = (SwitchBindingImpl)this.binding;
				value = binding.textInput.text;

				// Without includes, or when the includes hold no observable, nothing is written.
				EventDispatcher dispatcher = binding.mOldIncludes;
				if (dispatcher != null)
				{
					ObservableString observable = (ObservableString)dispatcher.name;
					if (observable != null)
						observable.set(value);
				}

				break;
			}
		}
	}

	// The binding for a choice.
	public final BindingInflater binding;

	// The kind of the bound field.
	public final int id;
};
