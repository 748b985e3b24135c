/*
 * Copies the text of one of three inputs back into the matching observable value of a
 * UserCardForm, which makes the input side of a two-way binding. The owner binding and a fixed
 * index choose the input, and onChange() reads that input's current text and sets it on the form.
 * The change is dropped whenever the form or its target field is null.
 */
package app.databinding;

import app.model.UserCardForm;
import androidx.databinding.PropertyChangedInverseListener;
import androidx.databinding.ObservableField;

/**
 * Each instance serves one input of UserCardBinding, chosen by index.
 */
public final class FieldCallback extends PropertyChangedInverseListener {
    /**
     * 0 selects the left input, 1 the right input, and any other value the extra input.
     */
    public final int index;
    public final UserCardBinding owner;
    public FieldCallback(UserCardBinding owner, int index) {
        super(29);
        this.index = index;
        this.owner = owner;
    }

    // Writes the text of one input back into the matching value of the form model
    @Override
    public final void onChange() {
        // A missing model or field ends the call without an error, so text typed before the model
        // is set is not stored.
        switch(index) {
           case 0: {
                String leftOptionObjText = owner.leftOption.text;
                UserCardForm modelObj = owner.model;
                if (modelObj != null) {
                    ObservableField modelLeftValue = modelObj.leftValue;
                    if (modelLeftValue != null) {
                        modelLeftValue.set(leftOptionObjText);
                    }
                }
                return;
            }
           case 1: {
                String rightOptionObjText = owner.rightOption.text;
                UserCardForm modelObj = owner.model;
                if (modelObj != null) {
                    ObservableField modelRightValue = modelObj.rightValue;
                    if (modelRightValue != null) {
                        modelRightValue.set(rightOptionObjText);
                    }
                }
                return;
            }
           // Any index other than 0 or 1 lands here, so an out-of-range index writes into
           // extraValue.
           default: {
                String extraOptionObjText = owner.extraOption.text;
                UserCardForm modelObj = owner.model;
                if (modelObj != null) {
                    ObservableField modelExtraValue = modelObj.extraValue;
                    if (modelExtraValue != null) {
                        modelExtraValue.set(extraOptionObjText);
                    }
                }
                return;
            }
        }
    }
}
