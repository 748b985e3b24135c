/*
 * Keypad click handler: action 0 forwards the clicked view to onDigitClicked, and any other action
 * deletes the last typed digit.
 */
package app.ui.auth;

import android.view.View;

public final class PinPadClickListener implements View.OnClickListener {
    public final int action;
    public final BasePinFragment pinFragment;

    public PinPadClickListener(BasePinFragment pinFragment, int action) {
        this.action = action;
        this.pinFragment = pinFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:{
                this.pinFragment.onDigitClicked(view);
                break;
            }
            default:{
                BasePinFragment fragment = this.pinFragment;
                // An empty PIN is left as it is; otherwise one character is dropped, e.g. "123"
                // becomes "12", and then the dots are redrawn.
                if (fragment.pin.length() != 0) {
                    String pin = fragment.pin;
                    int startIndex = pin.length();
                    fragment.pin = pin.substring(0, startIndex - 1);
                    fragment.updatePinDisplay();
                }
                break;
            }
        }
    }
}
