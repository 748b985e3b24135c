/*
 * Holds the parent Parcelable state of a view and writes it as the only value in the Parcel. The
 * constructors map between null and EMPTY_STATE in opposite directions: the Parcelable constructor
 * stores EMPTY_STATE as null, and the Parcel constructor turns a null read into EMPTY_STATE.
 */
package state;

import androidx.customview.view.AbsSavedState;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class SavedState implements Parcelable {
    public static final AbsSavedState EMPTY_STATE = AbsSavedState.EMPTY_STATE;
    public static final Parcelable.Creator<SavedState> CREATOR = (Parcelable.Creator) AbsSavedState.CREATOR;

    public final Parcelable superState;

    public SavedState() {
        this.superState = null;
    }

    public SavedState(Parcelable superState) {
        super();
        // A null parent is rejected here, but the EMPTY_STATE marker is accepted and stored as
        // null, so writeToParcel then writes a null parcelable.
        if(superState == null) {
            throw new IllegalArgumentException("superState must not be null");
        }

        if(superState == SavedState.EMPTY_STATE) {
            superState = null;
        }

        this.superState = superState;
    }

    public SavedState(Parcel parcel, ClassLoader loader) {
        super();
        // The parent state is read with the given loader, in the same position where writeToParcel
        // put it.
        Parcelable state = parcel.readParcelable(loader);
        if(state == null) {
            state = SavedState.EMPTY_STATE;
        }

        this.superState = state;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.superState, flags);
    }
}
