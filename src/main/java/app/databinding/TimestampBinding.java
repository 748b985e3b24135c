/*
 * Fills a header row with a title chosen from mode and summary, a contact's account id and names,
 * and a location's battery level and last-seen time. setModel and setState store a value, set a
 * bit in pendingFlags and request a rebind. executeBindings takes the bits and updates only the
 * views whose inputs changed. invalidateAll sets bit 16, which is part of every mask, so the first
 * pass fills all views.
 */
package app.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.safety.StateModel;
import app.safety.Contact;
import app.safety.UserLocation;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Observable;
import format.MessageFormatter;

public final class TimestampBinding extends HeaderBinding {
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    /**
     * Bits tested: 1 and 8 for the title, 2 for the location, 4 for the contact, and 16 for all
     * three; setState sets 8 and setModel sets 2. Bits 32 to 256 only record branches within a
     * single pass.
     */
    public long pendingFlags;

    public final AppCompatTextView dateView;

    public final AppCompatTextView labelView;

    public final AppCompatTextView nameView;

    public final AppCompatTextView statusView;

    public final AppCompatTextView valueView;

    static {
        // The view with this id maps to slot 9, which the constructor reads as the action button.
        VIEW_ID_MAP.put(2131296477, 9);
    }

    public TimestampBinding(View root) {
        // No included layouts, so null is passed; the 10 slots cover indices 0 to 9 read below.
        this(root, ViewDataBinding.mapBindings(root, 10, null, VIEW_ID_MAP));
    }

    private TimestampBinding(View root, Object[] items) {
        super(null, root, (AppCompatTextView)items[2], 
        (AppCompatImageButton)items[9]);
        // invalidateAll at the end of this constructor replaces this value with 16.
        this.pendingFlags = 0xFFFFFFFFFFFFFFFFL;
        this.titleView.setTag((Object)null);
        LinearLayoutCompat container = (LinearLayoutCompat)items[0];
        container.setTag((Object)null);
        Object object = items[7];
        if(object != null) {
            View divider = (View)object;
        }

        Object object2 = items[8];
        if(object2 != null) {
            View divider2 = (View)object2;
        }

        this.nameView = (AppCompatTextView)items[1];
        this.nameView.setTag((Object)null);
        this.statusView = (AppCompatTextView)items[3];
        this.statusView.setTag((Object)null);
        this.dateView = (AppCompatTextView)items[4];
        this.dateView.setTag((Object)null);
        this.labelView = (AppCompatTextView)items[5];
        this.labelView.setTag((Object)null);
        this.valueView = (AppCompatTextView)items[6];
        this.valueView.setTag((Object)null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized(this) {
            flags = this.pendingFlags;
            this.pendingFlags = 0L;
        }

        StateModel summary = this.summary;
        UserLocation location = this.model;
        Contact contact = this.item;
        int state = this.mode;
        // 25 = 16 + 8 + 1, so the title is rebuilt on invalidation, after setState, or when bit 1
        // is set.
        long titleChanged = flags & 25L;
        String title;
        if(titleChanged != 0L) {
            // A null summary passes 0 as the second argument. The result only picks which of two
            // string resources becomes the title.
            boolean matches = util.StateBits.matches(state, summary != null ? summary.ping : 0);
            if(titleChanged != 0L) {
                flags |= matches ? 64L : 32L;
            }

            Resources resources;
            int resId;
            if(matches) {
                resources = this.titleView.getResources();
                resId = 2131951701;
            }
            else {
                resources = this.titleView.getResources();
                resId = 2131951974;
            }
            title = resources.getString(resId);
        }
        else {
            title = null;
        }

        long modelChanged = flags & 18L;
        String last_seen_f;
        String batteryText;
        int batteryVisibility;
        if(modelChanged != 0L) {
            Integer battery;
            LocalDateTime last_seen;
            if(location != null) {
                battery = location.battery;
                last_seen = location.datetime;
            }
            else {
                last_seen = null;
                battery = null;
            }

            // With no battery value, the concatenation ends in the word null, but that text is
            // made invisible below.
            String label = this.statusView.getResources().getString(2131951665) + ": " + battery;
            boolean noBattery = battery == null;
            // Records from today show only the time
            boolean today = last_seen != null && LocalDateTime.now().toLocalDate().equals(last_seen.toLocalDate());
            // A timestamp from today shows like 14:05:09; any other day gets day, month and
            // two-digit year in front, separated by dots and followed by a comma. A null time
            // leaves dateView empty.
            last_seen_f = last_seen == null ? null : last_seen.format(today
                    ? DateTimeFormatter.ofPattern("HH:mm:ss", new Locale("ru"))
                    : DateTimeFormatter.ofPattern("dd.MM.yy, HH:mm:ss", new Locale("ru")));
            if(modelChanged != 0L) {
                flags |= noBattery ? 256L : 128L;
            }

            batteryText = MessageFormatter.concat(label, " %");
            // 4 (View.INVISIBLE) hides the battery text but keeps its space in the layout.
            batteryVisibility = noBattery ? 4 : 0;
        }
        else {
            last_seen_f = null;
            batteryText = null;
            batteryVisibility = 0;
        }

        // 20 = 16 + 4. With a null contact, all three texts become null and the views are cleared.
        long itemChanged = 20L & flags;
        String fname;
        String first_name;
        String last_name;
        if(itemChanged != 0L && contact != null) {
            fname = contact.accountId;
            first_name = contact.firstName;
            last_name = contact.lastName;
        }
        else {
            last_name = null;
            fname = null;
            first_name = null;
        }
        
        if((flags & 25L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }

        if(itemChanged != 0L) {
            // nameView shows the account id, labelView the first name and valueView the last name.
            TextViewBindingAdapter.setText(this.nameView, fname);
            TextViewBindingAdapter.setText(this.labelView, first_name);
            TextViewBindingAdapter.setText(this.valueView, last_name);
        }

        if((flags & 18L) != 0L) {
            TextViewBindingAdapter.setText(this.statusView, batteryText);
            this.statusView.setVisibility(batteryVisibility);
            TextViewBindingAdapter.setText(this.dateView, last_seen_f);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.pendingFlags == 0L ? false : true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Uses assignment rather than OR, since bit 16 alone already covers every mask.
            this.pendingFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int index, int status, Observable value) {
        return false;
    }

    @Override
    public final void setModel(UserLocation location) {
        // The value is stored before the bit is set, so the pass triggered by requestRebind reads
        // the new model.
        super.model = location;
        synchronized(this) {
            this.pendingFlags |= 2L;
        }

        this.notifyPropertyChanged(19);
        this.requestRebind();
    }

    @Override
    public final void setState(int state) {
        // Stores the value in mode and sets bit 8, so only the title is rebuilt on the next pass.
        super.mode = state;
        synchronized(this) {
            this.pendingFlags |= 8L;
        }

        this.notifyPropertyChanged(22);
        this.requestRebind();
    }
}
