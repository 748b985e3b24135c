package app.databinding;

import forms.ChangePinForm;
import androidx.databinding.PropertyChangedInverseListener;
import androidx.databinding.ObservableField;

// Pushes the text of a form field back into the form's values.
public final class FieldCallbackDispatcher extends PropertyChangedInverseListener
{
	// Constructs a callback dispatcher.
	public FieldCallbackDispatcher(ChangePasswordBinding binding, int id)
	{
		super(29);

		this.id = id;
		this.binding = binding;
	}

	// Copies the field's text into the matching value.
	@Override
	public final void onChange()
	{
		String value;

		// Id 0 feeds firstValue, id 1 feeds secondValue, and any other id feeds thirdValue.
		switch (this.id)
		{
			case 0:
			{
				ChangePasswordBinding binding = this.binding;
				// This reads the field binding's text property, not the edit text.
				value = binding.firstField.text;

				ChangePinForm callbacks = binding.callbacks;
				// Without form values or the matching observable, the text is dropped.
				if (callbacks != null)
				{
					ObservableField observable = callbacks.firstValue;
					if (observable != null)
						observable.set(value);
				}

				break;
			}
			case 1:
			{
				ChangePasswordBinding binding = this.binding;
				value = binding.secondField.text;

				ChangePinForm callbacks = binding.callbacks;
				if (callbacks != null)
				{
					ObservableField observable = callbacks.secondValue;
					if (observable != null)
						observable.set(value);
				}

				break;
			}
			default:
			{
				ChangePasswordBinding binding = this.binding;
				value = binding.thirdField.text;

				ChangePinForm callbacks = binding.callbacks;
				if (callbacks != null)
				{
					ObservableField observable = callbacks.thirdValue;
					if (observable != null)
						observable.set(value);
				}

				break;
			}
		}
	}

	// The binding.
	public final ChangePasswordBinding binding;

	// The kind of the bound field.
	public final int id;
};
