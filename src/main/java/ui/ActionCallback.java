/*
 * Reacts to a data-binding property change in one of three ways chosen by mode, casting target and
 * payload to the types that branch expects, so a mode paired with the wrong fragment fails with
 * ClassCastException. Modes 0 and 1 copy a fragment's boolean into the GeoSettings payload and
 * schedule a GEO settings write. Any other mode treats the event as an ObservableField holding a
 * String for a user card input, runs the Consumer registered for that input, and sets the icon
 * image and tint for success or failure.
 */
package ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import androidx.databinding.Observable;
import app.databinding.InputFieldBinding;
import androidx.databinding.ObservableField;

import app.safety.GeoSettings;
import app.safety.SettingsKey;

import tasks.RetryTask;

import androidx.fragment.app.Fragment;

import id.sydelix.oblelor.ui.fragments.settings.ConfigFrgm;
import id.sydelix.oblelor.ui.fragments.settings.FgrdGeoAppMCFrgm;
import id.sydelix.oblelor.ui.fragments.settings.UserCardFrgm;

import java.util.HashMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public final class ActionCallback extends Observable.OnPropertyChangedCallback {

    /**
     * Chooses the branch in onPropertyChanged, and values other than 0 and 1 all take the user
     * card branch.
     */
    public final int mode;
    public final Fragment target;
    public final Object payload;


    public ActionCallback(Fragment target, Object payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }


    @Override
    public final void onPropertyChanged(Observable event, int index) {
        switch (this.mode) {
            case 0: {
                ConfigFrgm configFrgm = (ConfigFrgm) this.target;
                boolean enabled = configFrgm.geoEnabled.value;
                GeoSettings flag = (GeoSettings) this.payload;

                // The payload GeoSettings is changed in place before it is stored, so every holder of
                // this instance sees the new value.
                flag.enabled = enabled;
                configFrgm.settingsHandler.scheduleWrite(SettingsKey.GEO, flag);

                break;
            }
            case 1: {
                FgrdGeoAppMCFrgm geoAppFrgm = (FgrdGeoAppMCFrgm) this.target;
                boolean enabled = geoAppFrgm.permissionState.value;
                GeoSettings flag = (GeoSettings) this.payload;

                flag.enabled = enabled;
                // This is the same write as mode 0, but it goes through the fragment's apiClient
                // instead of settingsHandler.
                geoAppFrgm.apiClient.scheduleWrite(SettingsKey.GEO, flag);

                break;
            }
            default: {
                InputFieldBinding binding = (InputFieldBinding) this.payload;
                UserCardFrgm userCardFrgm = (UserCardFrgm) this.target;

                Throwable failure;
                try {
                    String value = (String) ((ObservableField) event).value;

                    // A new change replaces any task left by an earlier accepted value. That task
                    // is cancelled with interruption and the field is cleared before the new value
                    // is checked.
                    Future pending = userCardFrgm.pendingTask;
                    if (pending != null) {
                        pending.cancel(true);
                        userCardFrgm.pendingTask = null;
                    }

                    HashMap actions = userCardFrgm.clickActions;
                    View input = binding.root;
                    AppCompatImageView icon = binding.iconView;

                    // The Consumer is looked up by the root view's id, so clickActions must hold
                    // one under that id, or the call throws NullPointerException and takes the
                    // failure path.
                    try {
                        // validate and store the value, then mark the field as accepted
                        ((Consumer) actions.get(input.getId())).accept(value);
                        icon.setImageResource(2131165303);
                        icon.setColorFilter(ContextCompat.getColor(userCardFrgm.requireContext(), 2131034223));
                        // On success, a RetryTask built with 6 and this callback is scheduled to
                        // run two seconds later. It is kept in pendingTask so the next change can
                        // cancel it.
                        userCardFrgm.pendingTask = userCardFrgm.executor.schedule(new RetryTask(6, this), 2L, TimeUnit.SECONDS);
                        return;
                    } catch (RuntimeException e) {
                        failure = e;
                    }
                } catch (RuntimeException e) {
                    failure = e;
                }

                // Reached when the cast, the lookup, the Consumer or the success-icon calls throw
                // a RuntimeException. The exception message goes to prefs.error, and the icon gets
                // the failure image and tint.
                userCardFrgm.prefs.error(failure.getMessage());
                binding.iconView.setImageResource(2131165324);
                int color = ContextCompat.getColor(userCardFrgm.requireContext(), 2131034885);
                binding.iconView.setColorFilter(color);

                break;
            }
        }
    }
}
