/*
 * Reacts to data-binding property changes on behalf of dialogs, fragments and generated bindings.
 * Kinds 0 and 1 watch a UsernameInputDialog's username field and turn its positive button on or
 * off. Kind 2 rebuilds a ConfigFrgm's map settings on every change. Kind 3 passes changes on to a
 * binding it holds only weakly, and dispatch subscribes this listener to a field.
 */
package app.dialogs;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.BaseObservable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.databinding.WeakListener;
import app.core.SettingsHandler;
import app.errors.InvalidNameException;
import app.safety.MapSettings;
import app.safety.SettingsKey;
import app.viewmodel.MapViewForm;

import id.sydelix.oblelor.ui.fragments.settings.ConfigFrgm;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import java.lang.ref.ReferenceQueue;
import java.util.regex.Pattern;

/**
 * Field listener chosen by kind. Kinds 0 and 1 validate a username, kind 2 pushes map settings,
 * and kind 3 forwards changes to a binding through WeakListener.
 */
public final class MultiEventListener extends Observable.OnPropertyChangedCallback {
    public final int kind;
    public final Object target;

    public MultiEventListener(int kind, Fragment baseFragment) {
        this.kind = kind;
        this.target = baseFragment;
    }

    /**
     * This constructor always yields kind 3. target is the WeakListener built from the binding,
     * the field index, this listener and the queue.
     */
    public MultiEventListener(ViewDataBinding binding, int localFieldId, ReferenceQueue queue) {
        this.kind = 3;
        this.target = new WeakListener(binding, localFieldId, this, queue);
    }

    public void dispatch(BaseObservable objectField) {
        objectField.addOnPropertyChangedCallback(this);
    }

    @Override
    public final void onPropertyChanged(Observable objectField, int fieldId) {
        switch (this.kind) {
            case 0:
                // Each failed check throws, and the RuntimeException catch disables the positive
                // button. The pattern is anchored at both ends, so the whole name must be
                // lowercase a-z, the range а-я, digits or underscores: bob_1 passes, Bob fails,
                // and an empty or null value fails before the pattern runs.
                String username = (String) ((ObservableField) objectField).value;
                UsernameInputDialog usernameInputDialog2 = (UsernameInputDialog) this.target;
                try {
                    if (username == null || username.equals("")) {
                        throw new RuntimeException("Value: empty");
                    } else if (Pattern.compile("^[a-zа-я_0-9]+$").matcher(username).find()) {
                        // This needs dialog to exist already, which holds because the dialog
                        // attaches this listener only after it is created.
                        usernameInputDialog2.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                        return;
                    } else {
                        throw new RuntimeException("Not valid");
                    }
                } catch (RuntimeException e) {
                    usernameInputDialog2.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                    return;
                }
            case 1:
                String username2 = (String) ((ObservableField) objectField).value;
                UsernameInputDialog usernameInputDialog3 = (UsernameInputDialog) this.target;
                try {
                    if (username2 == null || username2.equals("")) {
                        throw new RuntimeException("Value: empty");
                    } else if (!Pattern.compile("^[a-zа-я_0-9]+$").matcher(username2).find()) {
                        throw new RuntimeException("Not valid");
                    } else if (username2.equals(usernameInputDialog3.subscriptionApi.profile.contact.accountId)) {
                        throw new InvalidNameException();
                    } else {
                        usernameInputDialog3.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                        return;
                    }
                } catch (RuntimeException e) {
                    usernameInputDialog3.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                    return;
                }
            case 2:
                ConfigFrgm configFrgm = (ConfigFrgm) this.target;
                SettingsHandler settingsHandler = configFrgm.settingsHandler;
                SettingsKey layerType = SettingsKey.MAP;
                MapViewForm locationManager = configFrgm.formData;
                // All three form values are read together, so a change to any one field schedules
                // a write of the full map settings under SettingsKey.MAP.
                settingsHandler.scheduleWrite(layerType, new MapSettings((String) locationManager.tileSource.value, (String) locationManager.selectedId.value, (Double) locationManager.zoom.value));
                return;
            default:
                WeakListener weakListener = (WeakListener) this.target;
                ViewDataBinding binding = weakListener.get();
                // The binding has been collected, so the weak listener removes itself and the
                // change is dropped.
                if (binding == null) {
                    weakListener.unregister();
                }
                // The binding rebinds only if this event comes from the field the weak listener
                // tracks and onFieldChange reports that the change matters.
                if (binding != null && weakListener.listener == objectField && binding.onFieldChange(weakListener.fieldIndex, fieldId, objectField)) {
                    binding.requestRebind();
                    return;
                }
                return;
        }
    }
}
