package app.databinding;

import app.binding.BindingListener;
import app.binding.ObservableString;

/**
 * Copies an input's text into the presenter. Kind 0 copies firstInput to firstValue; any other
 * kind copies secondInput to secondValue.
 */
public final class EditTextClickListener extends BindingListener {

    public final ButtonsBindingImpl owner;
    public final int kind;

    public EditTextClickListener(ButtonsBindingImpl owner, int kind) {
        super(29);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void dispatchClick() {
        ButtonsBindingBase editText;
        NotificationManager presenter;
        String text;
        switch (kind) {
            case 0 :
                editText = owner;
                text = editText.firstInput.text;
                presenter = editText.presenter;
                // A null presenter or value drops the text without error.
                if (presenter != null) {
                    ObservableString firstValue = (ObservableString) presenter.firstValue;
                    if (firstValue != null) {
                        firstValue.set(text);
                    }
                }
                return;
            default :
                editText = owner;
                text = editText.secondInput.text;
                presenter = editText.presenter;
                if (presenter != null) {
                    ObservableString secondValue = (ObservableString) presenter.secondValue;
                    if (secondValue != null) {
                        secondValue.set(text);
                    }
                }
                return;
        }
    }
}
