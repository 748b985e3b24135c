/*
 * Fills one checkable row from a subscription record, a contact and a selected flag. It tracks
 * which of these changed in a bit set, so each pass touches only the views that depend on them.
 * Each setter stores its value, ORs in its own bit and asks for a rebind. executeBindings() takes
 * and clears the bits under the lock, derives the texts and the visibility, then writes only the
 * views whose mask matched. invalidateAll() sets the one bit that every mask includes, and no
 * observable is watched.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.safety.Contact;
import app.safety.SubscriptionRecord;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Objects;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import id.sydelix.oblelor.R;

public final class CheckableItemDetailBinding extends CheckableItemBinding {
    public static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.flexLayout, 5);
        viewIds.put(R.id.recentDate, 6);
        viewIds.put(R.id.boxCheckbox, 7);
        viewIds.put(R.id.recentDetail, 8);
    }
    /**
     * Starts at 0, and this constructor does not call invalidateAll(). Views are updated only once bits have
     * been set.
     */
    public long dirtyBits;
    public CheckableItemDetailBinding(DataBindingComponent component, View root, AppCompatCheckBox checkBox, AppCompatImageButton removeButton, AppCompatImageButton editButton, AppCompatTextView titleText, ConstraintLayout row, AppCompatTextView dateText, AppCompatTextView detailText) {
        super(component, root, checkBox, removeButton, editButton, titleText, row, dateText, detailText);
    }

    @Override
    public final void executeBindings() {
        // The bits are read and cleared in one locked step, so a setter that runs after this point
        // leaves its bit for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = dirtyBits;
            dirtyBits = 0;
        }
        // Each field is read once, so the whole pass works from one consistent set of values.
        SubscriptionRecord modelVersionDeviceInfo = this.entry;
        Contact modelContactDetail = this.detail;
        Boolean modelSelected = this.selected;
        CharSequence stringFormattedSurnameGivenName = null;
        String contactDetailObjPhone = null;
        int removeButtonVisibility = 0;
        String contactDetailObjSurname = null;

        // The date is parsed with LocalDate.parse, so the text must be in ISO yyyy-MM-dd form or a
        // DateTimeParseException ends the pass. It is then printed as two-digit day, month and
        // year joined by dots. A null record or date gives null, which clears the title text.
        String modelVersionObjString = (dirtyFlags & 0x9L) != 0 && modelVersionDeviceInfo != null && modelVersionDeviceInfo.requestDate != null
                ? LocalDate.parse(modelVersionDeviceInfo != null ? modelVersionDeviceInfo.requestDate : null)
                        .format(DateTimeFormatter.ofPattern("dd.MM.yy", new Locale("ru")))
                : null;
        // The masks 0x9, 0xa and 0xc each include 8, the value invalidateAll() stores, so a single invalidateAll()
        // refreshes the title, both texts and the remove button together.
        if ((dirtyFlags & 0xaL) != 0) {
                String contactDetailObjGivenName = null;

                if (modelContactDetail != null) {
                    contactDetailObjPhone = modelContactDetail.email;
                    contactDetailObjSurname = modelContactDetail.lastName;
                    contactDetailObjGivenName = modelContactDetail.firstName;
                }


                // Missing parts become empty strings, and the space stays in place. A null surname
                // with given name "A" gives " A", and a null contact gives " ".
                stringFormattedSurnameGivenName = TextUtils.concat(Objects.toString(contactDetailObjSurname, ""), " ", Objects.toString(contactDetailObjGivenName, ""));
        }
        boolean modelSelectedBoolean = false;
        if ((dirtyFlags & 0xcL) != 0) {

                // A null selected falls back to the false default set above.
                if (modelSelected != null) {
                    modelSelectedBoolean = modelSelected;
                }
            if((dirtyFlags & 0xcL) != 0) {
                if (modelSelectedBoolean) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }


                // The remove button shows only while the row is selected, and it is GONE rather
                // than INVISIBLE, so it takes no space otherwise.
                removeButtonVisibility = (modelSelectedBoolean) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0xcL) != 0) {
                this.removeButton.setVisibility(removeButtonVisibility);
        }
        if ((dirtyFlags & 0x9L) != 0) {

                // The title view receives the formatted request date.
                TextViewBindingAdapter.setText(this.titleText, modelVersionObjString);
        }
        if ((dirtyFlags & 0xaL) != 0) {

                // dateText receives the surname-and-name text and detailText receives the email,
                // both taken from the contact.
                TextViewBindingAdapter.setText(this.dateText, stringFormattedSurnameGivenName);
                TextViewBindingAdapter.setText(this.detailText, contactDetailObjPhone);
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or invalidateAll() call until the next executeBindings()
            // clears the bits.
            if (dirtyBits != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, replacing any pending bits; since 8 is in all three masks,
            // nothing is lost.
            dirtyBits = 8;
        }
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localIndex, int localID, Observable event) {
        // No observable is registered with this binding, so there is never a field change to act
        // on.
        return false;
    }

    @Override
    public final void setEntry(SubscriptionRecord entry) {
        this.entry = entry;
        synchronized(this) {
            // Bits from several setters combine before one rebind. setEntry then setSelected
            // leaves 5, which matches masks 0x9 and 0xc and so updates the title and the remove
            // button, while 5 & 0xa is 0, so the name and email texts stay as they were.
            dirtyBits |= 1;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public final void setDetail(Contact detail) {
        this.detail = detail;
        synchronized(this) {
            dirtyBits |= 2;
        }
        notifyPropertyChanged(27);
        requestRebind();
    }

    @Override
    public final void setSelected(Boolean selected) {
        this.selected = selected;
        synchronized(this) {
            dirtyBits |= 4;
        }
        notifyPropertyChanged(12);
        requestRebind();
    }
}
