package app.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.safety.Contact;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Observable;

public final class TitleTextBinding extends ViewDataBinding {
    // Two layouts share this class; both variants bind the same way
    public final int variant;
    public long dirtyFlags;
    public final AppCompatTextView titleView;
    public float textSize;
    
    public Contact data;

    public TitleTextBinding(DataBindingComponent bindings, View root, AppCompatTextView titleView, int variant) {
        super(bindings, root, 0);
        this.variant = variant;
        this.titleView = titleView;
    }

    @Override
    public final void executeBindings() {
        switch (this.variant) {
            case 0: {
                long dirty;
                synchronized (this) {
                    dirty = this.dirtyFlags;
                    this.dirtyFlags = 0L;
                }
                float fontSize = this.textSize;

                Contact emergency = this.data;


                CharSequence full_name = null;
                long sizeChanged = dirty & 5L;
                long dataChanged = dirty & 6L;

                if (dataChanged != 0L) {
                    char initial2 = '\u0000';
                    char initial1 = '\u0000';
                    String firstName = null;
                    String lastName = null;
                    if (emergency != null) {
                        firstName = emergency.firstName;
                        lastName = emergency.lastName;
                    }
                    if (firstName != null) {
                        initial1 = firstName.charAt(0);
                    }
                    if (lastName != null) {
                        initial2 = lastName.charAt(0);
                    }
                    full_name = TextUtils.concat(String.valueOf(initial1), String.valueOf(initial2));
                }

                if (dataChanged != 0L) {
                    TextViewBindingAdapter.setText(this.titleView, full_name);
                }
                if (sizeChanged != 0L) {
                    this.titleView.setTextSize(0, fontSize);
                }
                return;
            }
            default: {
                long dirty;
                synchronized (this) {
                    dirty = this.dirtyFlags;
                    this.dirtyFlags = 0L;
                }
                float fontSize = this.textSize;

                Contact emergency = this.data;


                CharSequence full_name = null;
                long sizeChanged = dirty & 5L;
                long dataChanged = dirty & 6L;

                if (dataChanged != 0L) {
                    char initial2 = '\u0000';
                    char initial1 = '\u0000';
                    String firstName = null;
                    String lastName = null;
                    if (emergency != null) {
                        firstName = emergency.firstName;
                        lastName = emergency.lastName;
                    }
                    if (firstName != null) {
                        initial1 = firstName.charAt(0);
                    }
                    if (lastName != null) {
                        initial2 = lastName.charAt(0);
                    }
                    full_name = TextUtils.concat(String.valueOf(initial1), String.valueOf(initial2));
                }

                if (dataChanged != 0L) {
                    TextViewBindingAdapter.setText(this.titleView, full_name);
                }
                if (sizeChanged != 0L) {
                    this.titleView.setTextSize(0, fontSize);
                }
                return;
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        switch (this.variant) {
            case 0:
                synchronized (this) {
                    return this.dirtyFlags != 0L;
                }
            default:
                synchronized (this) {
                    return this.dirtyFlags != 0L;
                }
        }
    }

    @Override
    public final void invalidateAll() {
        switch (this.variant) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags = 4L;
                }
                requestRebind();
                return;
            default:
                synchronized (this) {
                    this.dirtyFlags = 4L;
                }
                requestRebind();
                return;
        }
    }

    @Override
    public final boolean onFieldChange(int index, int status, Observable value) {
        switch (this.variant) {
            case 0:
                return false;
            default:
                break;
        }
        return false;
    }

    public final void setTextSize(float val) {
        switch (this.variant) {
            case 0:
                this.textSize = val;
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }
                notifyPropertyChanged(24);
                requestRebind();
                return;
            default:
                this.textSize = val;
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }
                notifyPropertyChanged(24);
                requestRebind();
                return;
        }
    }

    public final void setData(Contact val) {
        switch (this.variant) {
            case 0:
                this.data = val;
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                }
                notifyPropertyChanged(27);
                requestRebind();
                return;
            default:
                this.data = val;
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                }
                notifyPropertyChanged(27);
                requestRebind();
                return;
        }
    }
}
