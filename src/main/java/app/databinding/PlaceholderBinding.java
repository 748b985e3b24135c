/*
 * Tracks only whether a bind is pending. invalidateAll sets one dirty bit and requests a rebind,
 * and hasPendingBindings reports that bit. executeBindings clears it without touching any view.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.Observable;

// A layout without bound values.
public final class PlaceholderBinding extends ViewDataBinding
{
	public PlaceholderBinding(Object bindingComponent, View root, int localFieldCount)
	{
		super(bindingComponent, root, localFieldCount);
	}

	@Override
	public final void invalidateAll()
	{
		synchronized (this)
		{
			dirtyFlags = (long)1;
		}

		requestRebind();
	}

	@Override
	public final boolean hasPendingBindings()
	{
		synchronized (this)
		{
			if (dirtyFlags != 0)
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
		synchronized (this)
		{
			// Clearing the flag under the lock is all that binding does, so hasPendingBindings
			// turns false after one pass.
			dirtyFlags = 0L;
		}
	}

	// The pending changes.
	public long dirtyFlags;
}
