/*
 * Fills one row from a DeviceRecord and a selection flag: background color from the main flag, one
 * of two icons from the type string, the description, a formatted entry time, and the left and
 * right buttons from selection and main. setItem and setSelected store the value, set their dirty
 * bit and request a rebind. executeBindings snapshots and clears the bits, computes every value
 * first, then writes only the views whose inputs changed. No fields are observed, so only these
 * setters and invalidateAll trigger work.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.time.LocalDateTime;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.safety.DeviceRecord;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Observable;

public final class DateItemBinding extends SelectableRowBinding {
    public static final SparseIntArray viewsWithIds;
    // Bit 0: item, bit 1: selected, bit 2: everything
    public long dirtyFlags;
    public final TextView dateView;
    public final TextView nameView;
    public final ConstraintLayout rootLayout;
    public final AppCompatImageView statusIcon;
    public final AppCompatImageView typeIcon;

    static {
        (viewsWithIds = new SparseIntArray()).put(2131296523, 8);
        DateItemBinding.viewsWithIds.put(2131296422, 9);
    }

    public DateItemBinding(final View view) {
        // mapBindings returns 10 slots: slots 0 to 7 come from the layout's binding tags, and
        // slots 8 and 9 from the view IDs registered above.
        this(view, ViewDataBinding.mapBindings(view, 10, null, DateItemBinding.viewsWithIds));
    }

    private DateItemBinding(final View view, final Object[] array) {
        // Note the order: slot 7 is passed as leftButton and slot 6 as rightButton.
        super((DataBindingComponent)null, view, (LinearLayoutCompat)array[7], (LinearLayoutCompat)array[6]);
        this.dirtyFlags = -1L;
        final LinearLayoutCompat headerLayout = (LinearLayoutCompat)array[9];
        final LinearLayoutCompat footerLayout = (LinearLayoutCompat)array[8];
        this.leftButton.setTag((Object)null);
        final ConstraintLayout root = (ConstraintLayout)array[0];
        root.setTag((Object)null);
        (this.rootLayout = (ConstraintLayout)array[1]).setTag((Object)null);
        (this.statusIcon = (AppCompatImageView)array[2]).setTag((Object)null);
        (this.typeIcon = (AppCompatImageView)array[3]).setTag((Object)null);
        (this.nameView = (TextView)array[4]).setTag((Object)null);
        (this.dateView = (TextView)array[5]).setTag((Object)null);
        this.rightButton.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Reading and clearing under the lock means that a setter called mid-bind leaves its bit
        // for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final DeviceRecord item = this.item;
        final Boolean selected = this.selected;
        LocalDateTime entered = null;
        boolean main;
        int backgroundColor;
        int desktopVisibility;
        int phoneVisibility;
        String name;
        String dateText;
        // Item-driven values are computed on bit 0x1 or the full bit 0x4. A null item leaves name
        // and type null, main false and every date part 0.
        if ((dirtyFlags & 0x5L) != 0x0L) {
            String type;
            if (item != null) {
                entered = item.entered;
                type = item.type;
                name = item.description;
                main = item.main;
            }
            else {
                name = null;
                type = null;
                main = false;
            }
            // High bits set in the local copy only record which branch was taken; of them, only
            // 0x40 is read again below.
            dirtyFlags |= main ? 0x10L : 0x8L;
            int dayOfMonth;
            int hour;
            int year;
            int second;
            int minute;
            int monthValue;
            if (entered != null) {
                dayOfMonth = entered.getDayOfMonth();
                hour = entered.getHour();
                year = entered.getYear();
                second = entered.getSecond();
                minute = entered.getMinute();
                monthValue = entered.getMonthValue();
            }
            else {
                dayOfMonth = 0;
                hour = 0;
                monthValue = 0;
                year = 0;
                second = 0;
                minute = 0;
            }
            // TextUtils.equals accepts null, so a missing type, or any type other than these two,
            // hides both icons. statusIcon shows only for "phone" and typeIcon only for "desktop".
            final boolean isDesktop = TextUtils.equals(type, "desktop");
            final boolean isPhone = TextUtils.equals(type, "phone");
            if (main) {
                backgroundColor = this.rootLayout.getContext().getColor(2131034223);
            }
            else {
                backgroundColor = this.rootLayout.getContext().getColor(2131034896);
            }
            dirtyFlags |= isDesktop ? 0x400L : 0x200L;
            dirtyFlags |= isPhone ? 0x100L : 0x80L;
            // The day, month and time parts are zero-padded to two digits, but the year is not.
            // Day 5, month 3 and hour 9 give "05.03." and "09", and a null entry gives "00.00.0
            // 00:00:00".
            dateText = String.format("%02d.%02d.%d %02d:%02d:%02d", dayOfMonth, monthValue, year, hour, minute, second);
            desktopVisibility = isDesktop ? 0 : 8;
            phoneVisibility = isPhone ? 0 : 8;
        }
        else {
            dateText = null;
            name = null;
            main = false;
            desktopVisibility = 0;
            phoneVisibility = 0;
            backgroundColor = 0;
        }
        boolean isSelected;
        int leftVisibility;
        if ((dirtyFlags & 0x7L) != 0x0L) {
            // A null selection counts as not selected. leftVisibility is GONE only when the row is
            // selected and the selection or full bit is set. After an item-only change it is left
            // at 0, but the leftButton write below is guarded by the same 0x6 mask.
            isSelected = selected != null && selected;
            dirtyFlags |= isSelected ? 0x40L : 0x20L;
            if ((dirtyFlags & 0x6L) != 0x0L) {
                dirtyFlags |= isSelected ? 0x4000L : 0x2000L;
            }
            leftVisibility = ((dirtyFlags & 0x6L) != 0x0L && isSelected) ? 8 : 0;
        }
        else {
            isSelected = false;
            leftVisibility = 0;
        }
        boolean notMain;
        // 0x40 was set above exactly when the row is selected. main is re-read from the item
        // because, after a selection-only change, the item block did not run and main is still
        // false; with a null item it keeps that value.
        if ((dirtyFlags & 0x40L) != 0x0L) {
            if (item != null) {
                main = item.main;
            }
            if ((dirtyFlags & 0x5L) != 0x0L) {
                dirtyFlags |= main ? 0x10L : 0x8L;
            }
            notMain = !main;
        }
        else {
            notMain = false;
        }
        int rightVisibility;
        if ((dirtyFlags & 0x7L) != 0x0L) {
            // rightButton is VISIBLE only when the row is selected and not main: selected with
            // main false shows it, while main true or no selection hides it (8).
            if (!isSelected) {
                notMain = false;
            }
            dirtyFlags |= notMain ? 0x1000L : 0x800L;
            rightVisibility = notMain ? 0 : 8;
        }
        else {
            rightVisibility = 0;
        }
        if ((dirtyFlags & 0x6L) != 0x0L) {
            this.leftButton.setVisibility(leftVisibility);
        }
        if ((dirtyFlags & 0x5L) != 0x0L) {
            this.rootLayout.setBackground(new ColorDrawable(backgroundColor));
            this.statusIcon.setVisibility(phoneVisibility);
            this.typeIcon.setVisibility(desktopVisibility);
            TextViewBindingAdapter.setText(this.nameView, name);
            TextViewBindingAdapter.setText(this.dateView, dateText);
        }
        if ((dirtyFlags & 0x7L) != 0x0L) {
            this.rightButton.setVisibility(rightVisibility);
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final int fieldId, final Observable sender) {
        // Nothing is observed, so field changes never mark this binding dirty.
        return false;
    }
    
    @Override
    public final void setItem(final DeviceRecord item) {
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        // The item is stored before the lock and the bit is set inside it; listeners are then told
        // of property id 5 and a rebind is queued.
        this.notifyPropertyChanged(5);
        this.requestRebind();
    }
    
    @Override
    public final void setSelected(final Boolean selected) {
        this.selected = selected;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        // Same steps as setItem, with bit 0x2 and property id 12.
        this.notifyPropertyChanged(12);
        this.requestRebind();
    }
}
