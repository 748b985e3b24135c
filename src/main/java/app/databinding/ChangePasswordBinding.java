/*
 * Data binding for a three-field password form with one button, linking ChangePinForm's three
 * ObservableField values to the included input bindings. Changes arrive through onFieldChange as
 * bits in dirtyFlags. executeBindings takes and clears those bits, reloads only the values whose
 * bits are set, and pushes their text into the fields. invalidateAll sets the full-refresh bit,
 * which also triggers the one-time input setup and listener attachment.
 */
package app.databinding;

import android.text.InputType;
import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding.IncludedLayouts;
import forms.ChangePinForm;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import id.sydelix.oblelor.R;

// A form with three password fields and a button.
public final class ChangePasswordBinding extends TripleInputFormBinding
{
	/**
	 * Ids 0, 1 and 5 are field bindings (bits 0x1, 0x2 and 0x20). Ids 2, 3 and 6 are the second,
	 * third and first values (0x4, 0x8 and 0x40). Id 4 is a boolean (0x10). Only flags 0 marks a
	 * bit; anything else returns false.
	 */
	@Override
	public final boolean onFieldChange(int localFieldId, int flags, Observable obj)
	{
		boolean handled = true;

		switch (localFieldId)
		{
			case 0:
			{
				InputFieldBinding field = (InputFieldBinding)obj;
				if (flags == 0)
				{
					// Synchronized because executeBindings reads and clears dirtyFlags under the
					// same lock.
					synchronized (this)
					{
						dirtyFlags |= 0x1L;
					}
				}
				else
				{
					handled = false;
				}

				// A true result tells the base binding the change was taken, so it schedules a
				// rebind that will read the new bit.
				return handled;
			}
			case 1:
			{
				InputFieldBinding field = (InputFieldBinding)obj;
				if (flags == 0)
				{
					synchronized (this)
					{
						dirtyFlags |= 0x2L;
					}
				}
				else
				{
					handled = false;
				}

				return handled;
			}
			case 2:
			{
				ObservableField observable = (ObservableField)obj;
				if (flags == 0)
				{
					synchronized (this)
					{
						dirtyFlags |= 0x4L;
					}
				}
				else
				{
					handled = false;
				}

				return handled;
			}
			case 3:
			{
				ObservableField observable = (ObservableField)obj;
				if (flags == 0)
				{
					synchronized (this)
					{
						dirtyFlags |= 0x8L;
					}
				}
				else
				{
					handled = false;
				}

				return handled;
			}
			case 4:
			{
				ObservableBoolean value = (ObservableBoolean)obj;
				if (flags == 0)
				{
					synchronized (this)
					{
						dirtyFlags |= 0x10L;
					}
				}
				else
				{
					handled = false;
				}

				return handled;
			}
			case 5:
			{
				InputFieldBinding field = (InputFieldBinding)obj;
				if (flags == 0)
				{
					synchronized (this)
					{
						dirtyFlags |= 0x20L;
					}
				}
				else
				{
					handled = false;
				}

				return handled;
			}
			case 6:
			{
				ObservableField observable = (ObservableField)obj;
				if (flags == 0)
				{
					synchronized (this)
					{
						dirtyFlags |= 0x40L;
					}
				}
				else
				{
					handled = false;
				}

				return handled;
			}
		}

		// An id outside 0 to 6 is not tracked here.
		return false;
	}

	@Override
	public final void invalidateAll()
	{
		synchronized (this)
		{
			// 0x100 is a full refresh. The included fields are invalidated too, so they redraw.
			dirtyFlags = 0x100L;
		}

		// Each included binding resets its own state, then requestRebind schedules a pass that
		// runs executeBindings.
		secondField.invalidateAll();
		firstField.invalidateAll();
		thirdField.invalidateAll();
		requestRebind();
	}

	@Override
	public final boolean hasPendingBindings()
	{
		synchronized (this)
		{
			// Checked under the lock, so a bit just set by onFieldChange is seen.
			if (dirtyFlags != 0x0)
				return true;
		}

		// Pending if this binding or any included field has work.
		if (secondField.hasPendingBindings())
			return true;

		if (firstField.hasPendingBindings())
			return true;

		if (thirdField.hasPendingBindings())
			return true;

		return false;
	}

	@Override
	public final void executeBindings()
	{

		// The bits are copied and cleared in one locked step. A change that arrives during this
		// pass therefore sets fresh bits and is handled by the next pass instead of being lost.
		long dirtyFlags = 0;

		synchronized (this)
		{
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}

		// Read once into a local, so the whole pass works against one form even if callbacks is
		// replaced meanwhile.
		ChangePinForm callbacks = this.callbacks;
		long enabledFlags = dirtyFlags & 0x110L;
		boolean enabled = enabledFlags != 0;

		String value1;
		String value2;
		String value3;
		// 0x1cc covers every value bit. Without one, all three values stay null and no text is
		// set.
		if ((dirtyFlags & 0x1ccL) != 0)
		{
			// 0x184 is a full refresh, the shared bit 0x80 or the second value bit 0x4.
			if ((dirtyFlags & 0x184L) != 0)
			{
				// A null form leaves nothing registered under id 2 and leaves the value null, and
				// that null then clears the field's text.
				ObservableField observable = callbacks != null ? callbacks.secondValue : null;
				// Ties local id 2 to the current second value, which matches case 2 of
				// onFieldChange.
				updateRegistration(2, observable);
				value2 = observable != null ? (String)observable.value : null;
			}
			else
			{
				value2 = null;
			}

			// 0x188 is the full refresh, the shared bit 0x80 or the third value bit 0x8. The 0x1c0
			// mask below likewise pairs 0x180 with the first value bit 0x40.
			if ((dirtyFlags & 0x188L) != 0)
			{
				ObservableField observable = callbacks != null ? callbacks.thirdValue : null;
				updateRegistration(3, observable);
				value3 = observable != null ? (String)observable.value : null;
			}
			else
			{
				value3 = null;
			}

			if ((dirtyFlags & 0x1c0L) != 0)
			{
				ObservableField observable = callbacks != null ? callbacks.firstValue : null;
				// The first value is tracked under local id 6, not id 0.
				updateRegistration(6, observable);
				value1 = observable != null ? (String)observable.value : null;
			}
			else
			{
				value1 = null;
			}
		}
		else
		{
			value1 = null;
			value2 = null;
			value3 = null;
		}

		if (enabledFlags != 0)
		{
			// Reached on a full refresh or on a change to the boolean at bit 0x10. The button and
			// all three fields get the same state.
			this.button.setEnabled(enabled);
			this.firstField.setEnabled(enabled);
			this.secondField.setEnabled(enabled);
			this.thirdField.setEnabled(enabled);
		}

		// Taken before the fields are changed; it also decides whether the caches are updated at
		// the end.
		long initFlags = dirtyFlags & 0x100L;
		if (initFlags != 0)
		{
			// Input type, hint and listener are set only on a full refresh. Later passes touch
			// text and enabled state alone.
			this.firstField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			this.firstField.setHint(this.root.getResources().getString(R.string.secret));
			// Receives the dispatcher attached last time and the one wanted now. The cache is
			// updated only after all texts are set.
			ViewDataBinding.setBindingInverseListener(this.firstField, this.firstCache, this.firstListener);

			this.secondField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			this.secondField.setHint(this.root.getResources().getString(2131952038));
			ViewDataBinding.setBindingInverseListener(this.secondField, this.secondCache, this.secondListener);

			this.thirdField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			this.thirdField.setHint(this.root.getResources().getString(R.string.stash));
			ViewDataBinding.setBindingInverseListener(this.thirdField, this.thirdCache, this.thirdListener);
		}

		// Example: dirtyFlags 0x8 passes the 0x1cc test but matches only 0x188. Only the third
		// field gets new text, and the other two keep theirs because their null values are never
		// set.
		if ((dirtyFlags & 0x1c0L) != 0)
		{
			this.firstField.setText(value1);
		}

		if ((dirtyFlags & 0x184L) != 0)
		{
			this.secondField.setText(value2);
		}

		if ((dirtyFlags & 0x188L) != 0)
		{
			this.thirdField.setText(value3);
		}

		// Remember the listeners now attached to the fields.
		if (initFlags != 0)
		{
			// The next full refresh hands these to swapInverseListener as the attached ones.
			this.firstCache = this.firstListener;
			this.secondCache = this.secondListener;
			this.thirdCache = this.thirdListener;
		}

		// The fields run their own bindings after this pass has pushed values into them, so they
		// show the new values in the same pass.
		secondField.executePendingBindings();
		// The first field runs after the second, in the same order as in invalidateAll and
		// hasPendingBindings.
		firstField.executePendingBindings();
		thirdField.executePendingBindings();
	}

	/**
	 * The constructor leaves dirtyFlags at 0, so nothing is bound until invalidateAll sets the
	 * full-refresh bit.
	 */
	public ChangePasswordBinding(DataBindingComponent component, View view,
		Button button,
		InputFieldBinding first, InputFieldBinding second, InputFieldBinding third
	)
	{
		super(component, view, button, first, second, third);
	}

	// The dispatcher for the callbacks.
	public FieldCallbackDispatcher firstCache;
	/**
	 * The listener fields hold the dispatchers wanted now. The cache fields hold those attached at
	 * the last full refresh.
	 */
	public FieldCallbackDispatcher firstListener;
	/**
	 * On a full refresh, each cache and listener pair is handed to setBindingInverseListener, the
	 * old one first and the new one second.
	 */
	public FieldCallbackDispatcher secondCache;
	public FieldCallbackDispatcher secondListener;
	public FieldCallbackDispatcher thirdCache;
	public FieldCallbackDispatcher thirdListener;

	// The pending changes.
	public long dirtyFlags;

	/**
	 * Shared by all instances and filled once by the static block when the class loads.
	 */
	public static final IncludedLayouts INCLUDES = new IncludedLayouts(6);

	/**
	 * Index 1 is the view that holds the three includes.
	 */
	static
	{
		// Slots 3, 4 and 5 all include the same layout and must stay in step with the three field
		// bindings.
		INCLUDES.setIncludes(1,
			new String[]{"ctrl_text_input", "ctrl_text_input", "ctrl_text_input"},
			new int[]{3, 4, 5},
			new int[]{R.layout.ctrl_text_input, R.layout.ctrl_text_input, R.layout.ctrl_text_input});
	}
}
