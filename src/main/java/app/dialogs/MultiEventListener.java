package app.dialogs;

import binding.BindingInflater;
import binding.FieldEvent;
import app.binding.FieldListener;
import binding.ObservableString;
import app.binding.WeakListenerRef;
import app.core.SettingsHandler;
import app.errors.InvalidNameException;
import fragment.BaseFragment;
import app.safety.GroupConfig;
import app.safety.LayerType;
import app.viewmodel.GroupFormData;

import id.sydelix.oblelor.ui.fragments.settings.ConfigFrgm;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import java.lang.ref.ReferenceQueue;
import java.util.regex.Pattern;

/**
 * Field listener chosen by kind. Kinds 0 and 1 validate a username, kind 2 pushes map settings,
 * and kind 3 forwards changes to a binding through WeakListenerRef.
 */
public final class MultiEventListener extends FieldListener {
    public final int kind;
    public final Object target;

    public MultiEventListener(int i, Fragment baseFragment) {
        this.kind = i;
        this.target = baseFragment;
    }

    /**
     * This constructor always yields kind 3. target is the WeakListenerRef built from the binding,
     * the field index, this listener and the queue.
     */
    public MultiEventListener(BindingInflater binding, int i, ReferenceQueue queue) {
        this.kind = 3;
        this.target = new WeakListenerRef(binding, i, this, queue);
    }

    public void dispatch(FieldEvent objectField) {
        objectField.addListener(this);
    }

    @Override
    public final void onFieldChanged(int i, FieldEvent objectField) {
        switch (this.kind) {
            case 0:
                // Validation signals failure by throwing. Every RuntimeException, including one
                // from a null reference, disables the positive button.
                String str = (String) ((ObservableString) objectField).value;
                UsernameInputDialog usernameInputDialog2 = (UsernameInputDialog) this.target;
                try {
                    if (str == null || str.equals("")) {
                        throw new RuntimeException("Value: empty");
                    } else if (Pattern.compile("^[a-zа-я_0-9]+$").matcher(str).find()) {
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
                String str2 = (String) ((ObservableString) objectField).value;
                UsernameInputDialog usernameInputDialog3 = (UsernameInputDialog) this.target;
                try {
                    if (str2 == null || str2.equals("")) {
                        throw new RuntimeException("Value: empty");
                    } else if (!Pattern.compile("^[a-zа-я_0-9]+$").matcher(str2).find()) {
                        throw new RuntimeException("Not valid");
                    } else if (str2.equals(usernameInputDialog3.subscriptionApi.profile.contact.accountId)) {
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
                LayerType layerType = LayerType.MAP;
                GroupFormData locationManager = configFrgm.formData;
                // Every change re-reads name, description and radius and schedules a MAP update
                // with all three. radius may be null.
                settingsHandler.scheduleDispatch(layerType, new GroupConfig((String) locationManager.tileSource.value, (String) locationManager.selectedId.value, (Double) locationManager.zoom.value));
                return;
            default:
                WeakListenerRef weakListenerRef = (WeakListenerRef) this.target;
                BindingInflater bindingInflater = (BindingInflater) weakListenerRef.get();
                // Once the binding is gone, the ref is unregistered and the change is dropped.
                if (bindingInflater == null) {
                    weakListenerRef.unregister();
                }
                // Forwards only a change from the tracked field. A rebind is requested only when
                // the binding reports that the change affects it.
                if (bindingInflater != null && weakListenerRef.listener == objectField && bindingInflater.onFieldChange(weakListenerRef.fieldIndex, i, objectField)) {
                    bindingInflater.requestRebind();
                    return;
                }
                return;
        }
    }
}
