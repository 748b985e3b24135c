/*
 * Binds a Contact and a title string onto a layout with an included initials view and five
 * included menu rows. A full rebind (bit 0x80) gives each menu row a fixed icon and label and sets
 * the initials text size. Bit 0x40 or 0x80 refreshes the contact's name, email and initials, and
 * bit 0x20 or 0x80 rebuilds the subtitle. The six child bindings are linked to this one, and
 * invalidation, pending checks and execution are passed on to all of them.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.safety.Contact;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Observable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding.IncludedLayouts;

public final class MenuItemsBinding extends ToolbarMenuBinding {
    public static final IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;
    public final TitleTextBinding initialsBinding;
    public final TextView subtitleView;

    static {
        includes = new IncludedLayouts(15);
        // Slot 1 holds the initials include, filled into slot 6; slot 4 holds five menu-item
        // includes, filled into slots 7 to 11.
        includes.setIncludes(1, new String[]{"cmp_intials"}, new int[]{6}, new int[]{2131492897});
        includes.setIncludes(4, new String[]{"ctrl_menu_item", "ctrl_menu_item", "ctrl_menu_item", "ctrl_menu_item", "ctrl_menu_item"}, new int[]{7, 8, 9, 10, 11}, new int[]{2131492906, 2131492906, 2131492906, 2131492906, 2131492906});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(2131296843, 12);
        viewsWithIds.put(2131296346, 13);
        viewsWithIds.put(2131296559, 14);
    }

    public MenuItemsBinding(final View view) {
        // Of the 15 slots, slots 12 to 14 come from the view IDs above; the rest come from binding
        // tags and includes.
        this(view, ViewDataBinding.mapBindings(view, 15, MenuItemsBinding.includes, MenuItemsBinding.viewsWithIds));
    }

    private MenuItemsBinding(final View view, final Object[] array) {
        // The included rows are handed over out of slot order: slot 10 becomes firstItem, 11
        // secondItem, 9 thirdItem, 8 fourthItem and 7 fifthItem.
        super((DataBindingComponent)null, view, (AppCompatImageButton)array[13], (AppCompatTextView)array[2], (AppCompatButton)array[14], (AppCompatTextView)array[3], (LinearLayoutCompat)array[4], (ImageTextBinding)array[10], (ImageTextBinding)array[11], (ImageTextBinding)array[9], (ImageTextBinding)array[8], (ImageTextBinding)array[7]);
        this.dirtyFlags = -1L;
        final Toolbar toolbar = (Toolbar)array[12];
        this.titleView.setTag((Object)null);
        ((ConstraintLayout)array[0]).setTag((Object)null);
        ((LinearLayoutCompat)array[1]).setTag((Object)null);
        this.initialsBinding = (TitleTextBinding)array[6];
        if (this.initialsBinding != null) {
            // Each child is linked back to this binding, so its rebind requests are routed here
            // and it is updated in this binding's pass.
            this.initialsBinding.containingBinding = this;
        }
        this.subtitleView = (TextView)array[5];
        this.subtitleView.setTag((Object)null);
        this.label.setTag((Object)null);
        this.container.setTag((Object)null);
        final ImageTextBinding firstItem = this.firstItem;
        if (firstItem != null) {
            firstItem.containingBinding = this;
        }
        final ImageTextBinding secondItem = this.secondItem;
        if (secondItem != null) {
            secondItem.containingBinding = this;
        }
        final ImageTextBinding thirdItem = this.thirdItem;
        if (thirdItem != null) {
            thirdItem.containingBinding = this;
        }
        final ImageTextBinding fourthItem = this.fourthItem;
        if (fourthItem != null) {
            fourthItem.containingBinding = this;
        }
        final ImageTextBinding fifthItem = this.fifthItem;
        if (fifthItem != null) {
            fifthItem.containingBinding = this;
        }
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Both data fields are read once into locals, so the whole pass uses the same values.
        final String title = this.title;
        final Contact item = this.item;
        // Bits 0x20 and 0x80 drive the subtitle: the fixed string resource, then ": ", then title,
        // so a title of "B" ends the text with ": B".
        final long subtitleDirty = dirtyFlags & 0xA0L;
        CharSequence concat = null;
        if (subtitleDirty != 0L) {
            concat = TextUtils.concat(this.subtitleView.getResources().getString(2131952086), ": ", title);
        }
        String contactTitle = null;
        String subtitle;
        // On bit 0x40 or 0x80 with a contact, the title is the first and last name joined by a
        // space, and Java string concatenation turns a null part into "null". With no contact, the
        // title and label are set to null.
        if ((dirtyFlags & 0xC0L) != 0x0L && item != null) {
            contactTitle = item.firstName + " " + item.lastName;
            subtitle = item.email;
        }
        else {
            subtitle = null;
        }
        if ((dirtyFlags & 0xC0L) != 0x0L) {
            TextViewBindingAdapter.setText(this.titleView, contactTitle);
            // The same contact, even when null, is handed to the initials child.
            this.initialsBinding.setData(item);
            TextViewBindingAdapter.setText(this.label, subtitle);
        }
        if ((dirtyFlags & 0x80L) != 0x0L) {
            // Only on a full rebind: these inputs come from resources and depend on neither the
            // contact nor the title, so they are set once per invalidateAll.
            this.initialsBinding.setTextSize(this.root.getResources().getDimension(2131100451));
            this.firstItem.setIcon(AppCompatResources.getDrawable(this.root.getContext(), 2131165457));
            this.firstItem.setLabel(this.root.getResources().getString(2131952040));
            this.secondItem.setIcon(AppCompatResources.getDrawable(this.root.getContext(), 2131165332));
            this.secondItem.setLabel(this.root.getResources().getString(2131951713));
            this.thirdItem.setIcon(AppCompatResources.getDrawable(this.root.getContext(), 2131165469));
            this.thirdItem.setLabel(this.root.getResources().getString(2131952048));
            this.fourthItem.setIcon(AppCompatResources.getDrawable(this.root.getContext(), 2131165470));
            this.fourthItem.setLabel(this.root.getResources().getString(2131952047));
            this.fifthItem.setIcon(AppCompatResources.getDrawable(this.root.getContext(), 2131165468));
            this.fifthItem.setLabel(this.root.getResources().getString(2131952035));
        }
        if (subtitleDirty != 0L) {
            TextViewBindingAdapter.setText(this.subtitleView, concat);
        }
        // The children run after the values above were handed to them, so those values are bound
        // in this same pass.
        this.initialsBinding.executePendingBindings();
        this.fifthItem.executePendingBindings();
        this.fourthItem.executePendingBindings();
        this.thirdItem.executePendingBindings();
        this.firstItem.executePendingBindings();
        this.secondItem.executePendingBindings();
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // The own bits are checked first; otherwise the result is true as soon as any child
        // reports pending work.
        return this.initialsBinding.hasPendingBindings() || this.fifthItem.hasPendingBindings() || this.fourthItem.hasPendingBindings() || this.thirdItem.hasPendingBindings() || this.firstItem.hasPendingBindings() || this.secondItem.hasPendingBindings();
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x80 is the full-rebind bit; every child is invalidated as well before the rebind is
            // requested.
            this.dirtyFlags = 128L;
        }
        this.initialsBinding.invalidateAll();
        this.fifthItem.invalidateAll();
        this.fourthItem.invalidateAll();
        this.thirdItem.invalidateAll();
        this.firstItem.invalidateAll();
        this.secondItem.invalidateAll();
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final int fieldId, final Observable sender) {
        // Local field ids 0 to 4 each set bit 1 << id (id 3 sets 0x8), but only for a fieldId of
        // 0; any other id returns false. Returning true makes the base class request a rebind.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 4: {
                final ImageTextBinding changedItem = (ImageTextBinding)sender;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x10L;
                    }
                    return true;
                }
                return false;
            }
            case 3: {
                final ImageTextBinding changedItem = (ImageTextBinding)sender;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x8L;
                    }
                    return true;
                }
                return false;
            }
            case 2: {
                final ImageTextBinding changedItem = (ImageTextBinding)sender;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
            }
            case 1: {
                final ImageTextBinding changedItem = (ImageTextBinding)sender;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            }
            case 0: {
                final ImageTextBinding changedItem = (ImageTextBinding)sender;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
        }
    }
}
