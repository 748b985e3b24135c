/*
 * Runnable steps that LoginErrorHandler and LoginResultConsumer post to the PIN screen's root
 * view, so each runs on the UI thread, several after a delay. Step 0, and any step other than 1, 2
 * or 3, empties the PIN and repaints every dot. Step 1 clears the user store and step 2 ends
 * loading. Step 3 shows a toast and paints every dot a single colour.
 */
package app.ui.auth;

import android.widget.Toast;

import base.BaseActivity;

import id.sydelix.oblelor.ui.fragments.auth.EnterPinFrgm;

public final class PinUpdateTask implements Runnable {
    public final int step;
    public final EnterPinFrgm fragment;

    public PinUpdateTask(EnterPinFrgm fragment, int step) {
        this.step = step;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (step) {
            case 0:{
                EnterPinFrgm fragment = this.fragment;
                // pin is emptied before the loop, so i < pin.length() never holds and every dot
                // takes the else colour. That is the same colour BasePinFragment gives the dots
                // when the view is created; with six dots, all six are repainted.
                fragment.pin = "";
                for (int i = 0; i < fragment.binding.extraContainer.getChildCount(); i++) {
                    int colorRes;
                    if (i < fragment.pin.length()) {
                        colorRes = 2131034223;
                    } else {
                        colorRes = 2131034218;
                    }
                    fragment.binding.extraContainer.getChildAt(i).setBackgroundColor(
                            fragment.getResources().getColor(colorRes, null));
                }
                break;
            }
            case 1:{
                this.fragment.pinStore.clear();
                break;
            }
            case 2:{
                this.fragment.loading.set(false);
                break;
            }
            case 3:{
                EnterPinFrgm fragment = this.fragment;
                BaseActivity activity = fragment.getHostActivity();
                // Duration 0 is Toast.LENGTH_SHORT; the dots keep this colour until a later step
                // repaints them.
                Toast.makeText(activity, 2131951995, 0).show();
                for (int i = 0; i < fragment.binding.extraContainer.getChildCount(); i++) {
                    fragment.binding.extraContainer.getChildAt(i).setBackgroundColor(
                            fragment.getResources().getColor(2131034885, null));
                }
                break;
            }
            default:{
                EnterPinFrgm fragment = this.fragment;
                fragment.pin = "";
                for (int i = 0; i < fragment.binding.extraContainer.getChildCount(); i++) {
                    int colorRes;
                    if (i < fragment.pin.length()) {
                        colorRes = 2131034223;
                    } else {
                        colorRes = 2131034218;
                    }
                    fragment.binding.extraContainer.getChildAt(i).setBackgroundColor(
                            fragment.getResources().getColor(colorRes, null));
                }
            }
        }
    }
}
