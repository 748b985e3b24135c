/*
 * Data binding for a user card form with three text inputs, keeping UserCardForm's leftValue,
 * rightValue and extraValue in step with the left, right and extra input bindings. onFieldChange
 * turns observed changes into bits in dirtyBits. executeBindings takes and clears those bits,
 * reloads only the values whose bits are set, and writes their text. invalidateAll sets bit 0x80,
 * which also enables the inputs, sets their hints and types, and swaps their inverse listeners.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.model.UserCardForm;
import androidx.databinding.ViewDataBinding.IncludedLayouts;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import id.sydelix.oblelor.R;

public final class UserCardBinding extends ThreeInputFormBinding {
    public static final IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIds;
    static {
        // Eight bindable views in all. The three inputs are included layouts at indices 2, 3 and 4
        // inside view 1.
        includedLayouts = new IncludedLayouts(8);
        includedLayouts.setIncludes(1, new String[] {"ctrl_text_input", "ctrl_text_input", "ctrl_text_input"}, new int[] {2, 3, 4}, new int[] {R.layout.ctrl_text_input, R.layout.ctrl_text_input, R.layout.ctrl_text_input});
        // Views with no binding expressions, found by id and placed at indices 5, 6 and 7.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.toolbar_container, 5);
        viewIds.put(R.id.content_button_back, 6);
        viewIds.put(R.id.content_button, 7);
    }
    /**
     * Starts at 0, and this constructor does not call invalidateAll(). The one-time input setup under 0x80
     * waits until invalidateAll() runs.
     */
    public long dirtyBits;
    /**
     * The new and old fields are used in pairs in executeBindings(). Each setBindingInverseListener() call gets the callback from the
     * previous pass along with the current one.
     */
    public FieldCallback newA;
    /**
     * newB, newC and newD are the callbacks wanted now for left, right and extra. oldA, oldB and
     * newA hold the ones attached at the last setup.
     */
    public FieldCallback newB;
    public FieldCallback newC;
    public FieldCallback newD;
    public FieldCallback oldA;
    public FieldCallback oldB;
    public UserCardBinding(DataBindingComponent component, View root, AppCompatImageButton button, AppCompatButton confirmButton, InputFieldBinding leftOption, InputFieldBinding rightOption, LinearLayoutCompat optionsLayout, InputFieldBinding extraOption) {
    super(component, root, button, confirmButton, leftOption, rightOption, optionsLayout, extraOption);


    }

    @Override
    public final void executeBindings() {
        // Copied and cleared together under the lock, so a change made during this pass sets fresh
        // bits for the next one.
        long dirtyFlags = 0;
        String modelRightValueObjString = null;
        String modelExtraValueObjString = null;
        String modelLeftValueObjString = null;
        synchronized(this) {
            dirtyFlags = dirtyBits;
            dirtyBits = 0;
        }
        // Read once, so the whole pass works against one model even if it is replaced meanwhile.
        UserCardForm modelObj = this.model;

        // Bit 1 is right, 4 is extra and 8 is left (from onFieldChange() cases 0, 2 and 3). Because 0x40 and
        // 0x80 sit in every mask, either one reloads all three values.
        if ((dirtyFlags & 0xcdL) != 0) {
            // Example: dirtyBits 0x8 passes 0xcd but matches only 0xc8, so only the left value is
            // reloaded and only leftOption.setText runs below.
            if ((dirtyFlags & 0xc1L) != 0) {

                    ObservableField modelRightValueObj = null;
                    if (modelObj != null) {
                        modelRightValueObj = modelObj.rightValue;
                    }
                    // The first argument must match the onFieldChange() case that sets this value's bit: 0
                    // sets 1, 2 sets 4, and 3 sets 8.
                    updateRegistration(0, modelRightValueObj);
                    // A null model or value leaves the string null, and that null is then passed
                    // to setText.
                    modelRightValueObjString = (modelRightValueObj == null) ? null : (String) modelRightValueObj.value;
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    ObservableField modelExtraValueObj = null;
                    if (modelObj != null) {
                        modelExtraValueObj = modelObj.extraValue;
                    }
                    // Registering the current ObservableField under id 2 means a later change to
                    // it reaches onFieldChange case 2. A null leaves nothing registered under that
                    // id.
                    updateRegistration(2, modelExtraValueObj);
                    modelExtraValueObjString = (modelExtraValueObj == null) ? null : (String) modelExtraValueObj.value;
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    ObservableField modelLeftValueObj = null;
                    if (modelObj != null) {
                        modelLeftValueObj = modelObj.leftValue;
                    }
                    updateRegistration(3, modelLeftValueObj);
                    modelLeftValueObjString = (modelLeftValueObj == null) ? null : (String) modelLeftValueObj.value;
            }
        }
        // One-time setup after invalidateAll(). All three inputs are enabled and given a hint and input type
        // 1, which is InputType.TYPE_CLASS_TEXT.
        if ((dirtyFlags & 0x80L) != 0) {
                // The hints come from resources by numeric id, and enabling is unconditional,
                // whatever the model holds.
                this.leftOption.setEnabled(true);
                this.leftOption.setHint(root.getResources().getString(2131951727));
                this.leftOption.setInputType(1);

                // For the extra input, newA is the slot that holds the callback from the previous
                // pass.
                ViewDataBinding.setBindingInverseListener(this.leftOption, oldA, newB);

                    this.rightOption.setEnabled(true);
                    this.rightOption.setHint(root.getResources().getString(2131951741));
                    this.rightOption.setInputType(1);

                    // Trace: at the first setup oldB is null and newC is attached. Afterwards oldB
                    // equals newC, so the next setup passes the same callback as both old and new.
                    ViewDataBinding.setBindingInverseListener(this.rightOption, oldB, newC);

                        this.extraOption.setEnabled(true);
                        this.extraOption.setHint(root.getResources().getString(2131951766));
                        this.extraOption.setInputType(1);

                        ViewDataBinding.setBindingInverseListener(this.extraOption, newA, newD);
        }
        // Text is written only for values reloaded in this pass; the other inputs keep their
        // current text.
        if ((dirtyFlags & 0xc8L) != 0) {

                this.leftOption.setText(modelLeftValueObjString);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

                this.rightOption.setText(modelRightValueObjString);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

                this.extraOption.setText(modelExtraValueObjString);
        }
        if ((dirtyFlags & 0x80L) != 0) {

                // Each previous-callback slot takes the current one, so the next pass hands it to
                // setBindingInverseListener() as the old one. This must run after the setBindingInverseListener() calls above.
                this.oldA = this.newB;
                // The pairs are: oldA takes newB for left, oldB takes newC for right, and newA
                // takes newD for extra, matching the old arguments passed above.
                this.oldB = this.newC;
                this.newA = this.newD;
        }
        // The three input bindings run on every pass, whatever bits are set.
        rightOption.executePendingBindings();
        extraOption.executePendingBindings();
        // These run after setText, so each input shows its new text in the same pass.
        leftOption.executePendingBindings();
    }
    @Override
    public final boolean hasPendingBindings() {
        // dirtyBits is checked under the same lock that onFieldChange writes it with.
        synchronized(this) {
            if (dirtyBits != 0) {
                return true;
            }
        }
        // Pending work in any input binding also counts, so a rebind still runs.
        if (rightOption.hasPendingBindings()) {
            return true;
        }
        if (extraOption.hasPendingBindings()) {
            return true;
        }
        if (leftOption.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 128 is bit 0x80. It triggers the input setup and, since it appears in every value
            // mask, reloads all three texts.
            dirtyBits = 128;
        }
        // Each input binding is reset too, then requestRebind schedules a pass that runs
        // executeBindings.
        rightOption.invalidateAll();
        extraOption.invalidateAll();
        leftOption.invalidateAll();
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localIndex, int localID, Observable event) {
        // Only localID 0 marks anything dirty. Cases 0 to 5 set bits 1, 2, 4, 8, 16 and 32 in that
        // order.
        switch (localIndex) {
           // Cases 0, 2 and 3 are the model values registered in executeBindings. Cases 1, 4 and 5
           // are input bindings: their bits 2, 16 and 32 reload no text, though the pass they
           // trigger still runs the input bindings.
           case 0 : {
                ObservableField modelValue = (ObservableField) event;
                if (localID == 0) {
                    synchronized(this) {
                        dirtyBits |= 1;
                    }
                    // A true result lets the base binding schedule a rebind for the new bit.
                    return true;
                }
                return false;
           }
           case 1 : {
                InputFieldBinding inputBinding = (InputFieldBinding) event;
                if (localID == 0) {
                    synchronized(this) {
                        dirtyBits |= 2;
                    }
                    return true;
                }
                return false;
           }
           case 2 : {
                ObservableField modelValue = (ObservableField) event;
                if (localID == 0) {
                    synchronized(this) {
                        dirtyBits |= 4;
                    }
                    return true;
                }
                return false;
           }
           case 3 : {
                ObservableField modelValue = (ObservableField) event;
                if (localID == 0) {
                    synchronized(this) {
                        dirtyBits |= 8;
                    }
                    return true;
                }
                return false;
           }
           case 4 : {
                InputFieldBinding inputBinding = (InputFieldBinding) event;
                if (localID == 0) {
                    synchronized(this) {
                        dirtyBits |= 16;
                    }
                    return true;
                }
                return false;
           }
           case 5 : {
                InputFieldBinding inputBinding = (InputFieldBinding) event;
                if (localID == 0) {
                    synchronized(this) {
                        dirtyBits |= 32;
                    }
                    return true;
                }
                return false;
           }
        }
        // An index outside 0 to 5 is not tracked here.
        return false;
    }

}
