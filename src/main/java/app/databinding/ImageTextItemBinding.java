/*
 * Shows a drawable in the icon view and a string in the text view. Each setter stores its value,
 * sets one dirty bit and requests a rebind. executeBindings later takes and clears the bits under
 * the lock and updates only the views whose bits are set. Bit 0x1 marks the label, 0x2 the icon
 * and 0x8 a full refresh.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import id.sydelix.oblelor.R;

// Binds an icon and a description.
public final class ImageTextItemBinding extends ImageTextBinding
{
	@Override
	public final void setLabel(String v)
	{
		this.textValue = v;
		synchronized (this)
		{
			dirtyFlags |= 0x1L;
		}

		notifyPropertyChanged(25);
		requestRebind();
	}

	@Override
	public final void setIcon(Drawable v)
	{
		this.drawable = v;
		synchronized (this)
		{
			dirtyFlags |= 0x2L;
		}

		notifyPropertyChanged(9);
		requestRebind();
	}

	@Override
	public final void invalidateAll()
	{
		synchronized (this)
		{
			// Replaces rather than ORs the flags, so any pending bits are folded into the
			// full-refresh bit, which both masks in executeBindings include.
			dirtyFlags = 0x8L;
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

		String text = this.textValue;
		Drawable icon = this.drawable;

		// 0xa is the icon bit plus the full-refresh bit. After only setLabel the flags are 0x1,
		// and 0x1 & 0xa is 0, so the icon is left alone while 0x1 & 0x9 updates the text.
		if ((dirtyFlags & 0xa) != 0)
		{
			this.icon.setImageDrawable(icon);
		}

		if ((dirtyFlags & 0x9) != 0)
		{
			TextViewBindingAdapter.setText(this.text, text);
		}
	}

	public ImageTextItemBinding(DataBindingComponent component, View view,
		ConstraintLayout root,
		AppCompatImageView icon, AppCompatTextView text
	)
	{
		super(component, view, root, icon, text);
	}

	// The pending changes.
	public long dirtyFlags;

	public static final SparseIntArray viewIdMap = new SparseIntArray();

	static
	{
		viewIdMap.put(R.id.icon_container, 3);
	}
}
