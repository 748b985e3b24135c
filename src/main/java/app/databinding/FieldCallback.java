package app.databinding;

import app.model.GroupFormData;

/**
 * Each instance serves one input of FormBinding2, chosen by index.
 */
public final class FieldCallback extends Y.m_2 {
    public final int index;
    public final FormBinding2 owner;
    public FieldCallback(FormBinding2 owner, int index) {
        super(29);
        this.index = index;
        this.owner = owner;
    }

    // Writes the text of one input back into the matching value of the form model
    @Override
    public final void i() {
        // Index 0 maps leftOption to leftValue, 1 maps rightOption to rightValue, and any other
        // index maps extraOption to extraValue.
        switch(index) {
           case 0: {
                String leftOptionObjText = owner.leftOption.text;
                GroupFormData modelObj = owner.model;
                // When the model or the matching value is null, the typed text is dropped without
                // error.
                if (modelObj != null) {
                    Y.i_2 modelLeftValue = modelObj.leftValue;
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
                    Y.i_2 modelRightValue = modelObj.rightValue;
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
                    Y.i_2 modelExtraValue = modelObj.extraValue;
                    if (modelExtraValue != null) {
                        modelExtraValue.e(extraOptionObjText);
                    }
                }
                return;
            }
        }
    }
}
