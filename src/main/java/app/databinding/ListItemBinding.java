/*
 * Fills a list row from a subscription record and a contact. The record's response date goes to
 * the date view, the contact's email to the heading, and first plus last name to the name view.
 * The constructor maps the views, clears their tags and forces a full rebind. executeBindings then
 * applies only the parts whose dirty bits are set, with 0x4 standing for everything.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Objects;

import app.safety.Contact;
import app.safety.SubscriptionRecord;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Observable;
import id.sydelix.oblelor.R;

// A list row with an edit button, a check box, a name, a heading and a date.
public final class ListItemBinding extends TitledCheckBinding
{
	// The heading of the list item.
	public final TextView titleView;

	// The date of the list item.
	public final TextView dateView;

	// The pending changes.
	public long dirtyFlags = -1L;

	// Constructs a list entry view.
	// Root must be a linear layout.
	public ListItemBinding(View root)
	{
		// mapBindings fills an array of NUM_BINDINGS views, and the ids in viewIdMap land in slots
		// 4 to 7.
		this(root, ViewDataBinding.mapBindings(root, NUM_BINDINGS, null, viewIdMap));
	}

	private ListItemBinding(View root, Object[] bindings)
	{
		// The base class takes the button, check box and name view.
		super(null, root, (AppCompatImageButton)bindings[7], (AppCompatCheckBox)bindings[4], (TextView)bindings[1]);

		LinearLayoutCompat productColumn = (LinearLayoutCompat)bindings[6];
		AppCompatImageButton editButton = (AppCompatImageButton)bindings[7];
		AppCompatCheckBox checkBox = (AppCompatCheckBox)bindings[4];
		TextView nameView = (TextView)bindings[1];
		LinearLayoutCompat idColumn = (LinearLayoutCompat)bindings[5];

		((LinearLayoutCompat)bindings[0]).setTag(null);
		this.titleView = (TextView)bindings[2];
		this.titleView.setTag(null);
		this.dateView = (TextView)bindings[3];
		this.dateView.setTag(null);
		this.textView.setTag(null);

		setRootTag(root);

		// Narrows the initial all-ones flags to the full-refresh bit 0x4 and schedules the first
		// bind.
		invalidateAll();
	}

	@Override
	public final void invalidateAll()
	{
		synchronized (this)
		{
			dirtyFlags = 0x4L;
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

		SubscriptionRecord entry = this.entry;
		Contact detail = this.detail;

		String dateString = null;
		// Mask 5 covers the record bit 0x1 and the full refresh. With no record or no response
		// date, the date view is set to null. LocalDate.parse expects an ISO year-month-day string
		// and throws on anything else. The result is written as two-digit day, month and year
		// joined by dots.
		if ((dirtyFlags & 5) != 0 && entry != null && entry.responseDate != null)
		{
			dateString = LocalDate.parse(entry != null ? entry.responseDate : null).
				format(DateTimeFormatter.ofPattern("dd.MM.yy", new Locale("ru")));
		}

		String firstName = null;
		String lastName = null;
		String email = null;

		CharSequence fullName = null;
		if ((dirtyFlags & 6) != 0)
		{
			if (detail != null)
			{
				firstName = detail.firstName;
				lastName = detail.lastName;
				email = detail.email;
			}

			// Null names become empty strings. A missing contact therefore yields a single space,
			// and a contact with only a first name yields that name followed by a space.
			fullName = TextUtils.concat(Objects.toString(firstName, ""), " ", Objects.toString(lastName, ""));
		}

		if ((dirtyFlags & 6) != 0)
		{
			TextViewBindingAdapter.setText(this.titleView, email);
			TextViewBindingAdapter.setText(this.textView, fullName);
		}

		if ((dirtyFlags & 5) != 0)
		{
			TextViewBindingAdapter.setText(this.dateView, dateString);
		}
	}

	public static final int NUM_BINDINGS = 8;

	public static final SparseIntArray viewIdMap = new SparseIntArray();

	static
	{
		viewIdMap.put(R.id.sender_col, 4);
		viewIdMap.put(R.id.id_col, 5);
		viewIdMap.put(R.id.productCol, 6);
		viewIdMap.put(R.id.edit, 7);
	}
}
