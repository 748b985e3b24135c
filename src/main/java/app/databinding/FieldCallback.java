package app.databinding;

import app.model.GroupFormData;
import binding.CallbackBase;
import binding.ObservableString;

/**
 * Each instance serves one input of FormBinding2, chosen by index.
 */
public final class FieldCallback extends CallbackBase {
    public final int index;
    public final FormBinding2 owner;
    public FieldCallback(FormBinding2 owner, int index) {
        super(29);
        this.index = index;
        this.owner = owner;
    }

    // Writes the text of one input back into the matching value of the form model
    @Override
    public final void onChange() {
        // Index 0 maps leftOption to leftValue, 1 maps rightOption to rightValue, and any other
        // index maps extraOption to extraValue.
        switch(index) {
           case 0: {
                String leftOptionObjText = owner.leftOption.text;
                GroupFormData modelObj = owner.model;
                // When the model or the matching value is null, the typed text is dropped without
                // error.
                if (modelObj != null) {
                    ObservableString modelLeftValue = modelObj.leftValue;
                    if (modelLeftValue != null) {
                        modelLeftValue.e(leftOptionObjText);
                    }
                }
                return;
            }
           case 1: {
                String rightOptionObjText = owner.rightOption.text;
                GroupFormData modelObj = owner.model;
                if (modelObj != null) {
                    ObservableString modelRightValue = modelObj.rightValue;
                    if (modelRightValue != null) {
                        modelRightValue.e(rightOptionObjText);
                    }
                }
                return;
            }
           default: {
                String extraOptionObjText = owner.extraOption.text;
                GroupFormData modelObj = owner.model;
                if (modelObj != null) {
                    ObservableString modelExtraValue = modelObj.extraValue;
                    if (modelExtraValue != null) {
                        modelExtraValue.e(extraOptionObjText);
                    }
                }
                return;
            }
        }
    }
}
