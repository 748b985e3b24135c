/*
 * Pushes a hint, text, input type and enabled state into an edit text and its label. It also
 * attaches a text watcher that reports edits through the listener field. Each setter stores its
 * value, sets one dirty bit and requests a rebind, and executeBindings takes and clears the bits
 * under the lock and updates only the affected views. Bits are 0x1 hint, 0x2 text, 0x4 input type,
 * 0x8 enabled and 0x10 full refresh.
 */
package app.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Observable;
import id.sydelix.oblelor.R;
import watchers.ValueWatcher;

// Binds the label, text, input type and enabled state of a text input.
public final class TextInputBinding extends InputFieldBinding
{
	@Override
	public final void setEnabled(boolean v)
	{
		this.enabled = v;
		synchronized (this)
		{
			dirtyFlags |= 0x8L;
		}

		notifyPropertyChanged(6);
		requestRebind();
	}

	@Override
	public final void setText(String v)
	{
		this.text = v;
		synchronized (this)
		{
			dirtyFlags |= 0x2L;
		}

		notifyPropertyChanged(29);
		requestRebind();
	}

	// The value of the input type property.
	@Override
	public final void setInputType(int v)
	{
		this.inputType = v;
		synchronized (this)
		{
			dirtyFlags |= 0x4L;
		}

		notifyPropertyChanged(26);
		requestRebind();
	}

	// The value of the label property.
	@Override
	public final void setHint(String v)
	{
		this.hint = v;
		synchronized (this)
		{
			dirtyFlags |= 0x1L;
		}

		notifyPropertyChanged(25);
		requestRebind();
	}

	// The listener property.
	public InverseBindingListener listener;

	@Override
	public final void invalidateAll()
	{
		synchronized (this)
		{
			// Overwrites pending bits with the full-refresh bit, which every mask in
			// executeBindings includes.
			dirtyFlags = 0x10L;
		}

		requestRebind();
	}

	@Override
	public final boolean hasPendingBindings()
	{
		synchronized (this)
		{
			if (dirtyFlags != 0x0)
				return true;
		}

		return false;
	}

	@Override
	public final boolean onFieldChange(int localFieldId, int flags, Observable observable)
	{
		return false;
	}

	@Override
	public final void executeBindings()
	{

		long dirtyFlags = 0;

		synchronized (this)
		{
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}

		String hint = this.hint;
		String text = this.text;
		int inputType = this.inputType;
		boolean enabled = this.enabled;

		// Each mask joins one property bit with 0x10. For example, setInputType alone leaves 0x4:
		// 0x4 & 0x14 is nonzero while 0x4 & 0x18 is 0, so only the input type is reapplied.
		if ((dirtyFlags & 0x14) != 0 && ViewDataBinding.SDK_INT >= 3)
		{
			this.editText.setInputType(inputType);
		}

		if ((dirtyFlags & 0x18) != 0)
		{
			this.editText.setEnabled(enabled);
		}

		if ((dirtyFlags & 0x12) != 0)
		{
			TextViewBindingAdapter.setText(this.editText, text);
		}

		// The watcher is rebuilt only on a full refresh, because nothing shown sets a bit for
		// listener. A new listener therefore takes effect only after invalidateAll.
		if ((dirtyFlags & 0x10) != 0)
		{
			AppCompatEditText editText = this.editText;
			InverseBindingListener listener = this.listener;
			ValueWatcher watcher;
			if (listener == null)
				watcher = null;
			else
				watcher = new ValueWatcher(0, listener);

			// The current watcher is kept in the view's tag so it can be replaced.
			Object tag = editText.getTag(2131296809);
			editText.setTag(2131296809, watcher);
			TextWatcher oldWatcher = (TextWatcher)tag;
			// The watcher stored by the last bind is removed before the new one is added, so at
			// most one such watcher stays on the view. A null listener just removes the old one.
			if (oldWatcher != null)
				editText.removeTextChangedListener(oldWatcher);
			if (watcher != null)
				editText.addTextChangedListener(watcher);
		}

		if ((dirtyFlags & 0x11) != 0)
		{
			TextViewBindingAdapter.setText(this.labelView, hint);
		}
	}

	public TextInputBinding(DataBindingComponent component, View view,
		AppCompatEditText editText, AppCompatTextView text, AppCompatImageView icon
	)
	{
		super(component, view, editText, text, icon);
	}

	// The pending changes.
	public long dirtyFlags;

	public static final SparseIntArray viewIdMap = new SparseIntArray();

	static
	{
		viewIdMap.put(R.id.ctrl_text_icon, 3);
	}
}
