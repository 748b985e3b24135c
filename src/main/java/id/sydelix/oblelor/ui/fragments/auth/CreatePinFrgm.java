/*
 * Creates a four-digit PIN by asking for it twice. Each digit press appends to the inherited pin
 * string and calls updatePinDisplay. At four digits that method either stores the first entry and
 * asks again, or compares the second entry with it. A match saves the PIN and the entry time and
 * opens MainActivity; a mismatch starts over.
 */
package id.sydelix.oblelor.ui.fragments.auth;

import app.safety.Contact;

import app.ui.auth.BasePinFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import id.sydelix.oblelor.R;
import id.sydelix.oblelor.ui.activity.MainActivity;

import java.util.Date;

import org.json.JSONException;

public class CreatePinFrgm extends BasePinFragment {
    public int stage = 0;
    public String firstPin = "";


    @Override
    public final void updatePinDisplay() {
        // The stage is captured first so only one branch runs per call: after a mismatch resets
        // stage to 0, the phase 0 branch below is still skipped. Example: 1234 then 1234 saves;
        // 1234 then 1235 clears both entries and asks again from the start.
        int phase = stage;
        if(pin.length() == 4){
            if(phase == 1){
                if(pin.equals(firstPin)){
                    try {
                        pinStore.savePin(pin);
                        pinStore.setLastEnterTime(new Date());
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } catch (JSONException e) {
                        // A failure while storing is logged through authViewModel and shown as a
                        // toast, and MainActivity is not started.
                        authViewModel.error("Create pin fragment: " + e.getMessage());
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                    } catch (RuntimeException e) {
                        authViewModel.error("Create pin fragment: " + e.getMessage());
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    Toast.makeText(getActivity(), "Код не совпадает", Toast.LENGTH_LONG).show();
                    pin = "";
                    firstPin = "";
                    stage = 0;
                    binding.labelView.setText(R.string.enter_pin_code);
                }
            }
            if(phase == 0){
                stage = 1;
                firstPin = pin;
                pin = "";
                binding.labelView.setText(R.string.create_pin_code_again);
            }
        }

        // update pin indicators
        for(int i = 0;i < binding.extraContainer.getChildCount(); i++){
            // Indicators at positions below the current length take the enabled color and the rest
            // the border color; after a reset, when pin is empty, all of them show the border
            // color.
            var color = i < pin.length()
                    ? R.color.enabled
                    : R.color.border;

            binding.extraContainer.getChildAt(i).setBackgroundColor(getResources().getColor(color, null));
        }
    }

    @Override
    public final void onDigitClicked(View view) {
        String digit = ((Button) view).getText().toString();
        pin += digit;
        updatePinDisplay();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Contact contact = pinStore.profile.contact;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        var view = super.onCreateView(inflater, container, savedInstanceState);
        binding.labelView.setText(R.string.enter_pin_code);
        return view;
    }
}
