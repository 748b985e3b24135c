/*
 * Keeps a single dirty flag and binds no values. invalidateAll raises the flag and schedules a
 * rebind, and hasPendingBindings reports it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.Observable;

// A layout without bound values.
public final class SpacerBinding extends ViewDataBinding
{
	public SpacerBinding(Object bindingComponent, View root, int localFieldCount)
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
			// executeBindings only resets the flag under the lock, and no view is updated. After
			// one pass, hasPendingBindings returns false again.
			dirtyFlags = 0L;
		}
	}

	// The pending changes.
	public long dirtyFlags;
}
