/*
 * Exercises the user card and its change-PIN dialog through a running MainActivity, reading back
 * the server state through the Phone that signIn returns. Edits are judged field by field: a valid
 * value gets the valid icon and reaches both the server contact and the local profile after a
 * delay, while an invalid one gets the invalid icon and is never sent, even when the card is left.
 * The PIN test changes the PIN, then relaunches the app and types the new PIN on the keypad to
 * prove it unlocks. The helpers chain: openCard goes through the menu, openChangePin through the
 * card, and message, key and icon read dialogs, keypad buttons and field icons.
 */
package id.sydelix.oblelor.ui.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.databinding.InputFieldBinding;
import app.dialogs.ChangePasswordDialog;
import id.sydelix.oblelor.R;
import id.sydelix.oblelor.ui.activity.MainActivity;
import id.sydelix.oblelor.ui.fragments.MenuFrgm;
import id.sydelix.oblelor.ui.fragments.ScreenTestBase;
import id.sydelix.oblelor.ui.fragments.auth.EnterPinFrgm;

import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The user card: its fields' rules and autosave, change PIN and PIN reset. */
public class UserCardTest extends ScreenTestBase {

    @Test
    public void aValidEditIsSavedTwoSecondsLaterAndABadOneIsMarkedAndNotSaved() throws Exception {
        Phone phone = signIn("ella");
        MainActivity activity = home();
        UserCardFrgm card = openCard(activity);
        assertEquals("First", card.binding.rightOption.editText.getText().toString());
        assertEquals("ella@example.org", card.binding.leftOption.editText.getText().toString());

        card.binding.extraOption.editText.setText("Smith");
        assertEquals(R.drawable.ic_input_valid, icon(card.binding.extraOption));
        // Right after the edit the server still holds the old last name, so the save is not
        // immediate; the wait then needs both the server and the in-memory profile to show the new
        // value.
        assertEquals("Last", contact(phone).getString("lastName"));
        waitFor(() -> "Smith".equals(contact(phone).optString("lastName"))
                && "Smith".equals(app().userManager.profile.contact.lastName));

        // Two invalid values are entered before leaving, to show that marked fields are left
        // unsaved even though the valid edit above was sent.
        card.binding.rightOption.editText.setText("anna");
        assertEquals(R.drawable.ic_input_invalid, icon(card.binding.rightOption));
        card.binding.leftOption.editText.setText("ella@nowhere");
        assertEquals(R.drawable.ic_input_invalid, icon(card.binding.leftOption));
        // Leaving through the card's button lands on the menu, whose title carries the saved last
        // name while the server keeps the old first name and e-mail.
        MenuFrgm menu = (MenuFrgm) tap(activity, card.binding.button, R.id.sliderMenu);
        assertEquals("First Smith", menu.binding.titleView.getText().toString());
        assertEquals("ella@example.org", contact(phone).getString("email"));
        assertEquals("First", contact(phone).getString("firstName"));
    }

    @Test
    public void changePinSavesOnlyValidFieldsRefusesAWrongCurrentPinAndTheNewOneOpensTheApp() throws Exception {
        signIn("fred");
        MainActivity activity = home();
        ChangePasswordDialog dialog = openChangePin(activity);
        // Save stays disabled until every field passes: a three-digit new PIN marks the first
        // field, and a confirmation that differs marks the third.
        Button save = dialog.dialog.getButton(Dialog.BUTTON_POSITIVE);
        assertFalse(save.isEnabled());
        // The current-PIN field gets a wrong value, so the first save passes the field rules and
        // is refused by the PIN check instead.
        dialog.binding.secondField.editText.setText("9999");
        dialog.binding.firstField.editText.setText("567");
        dialog.binding.thirdField.editText.setText("567");
        assertEquals(R.drawable.ic_cancel_black_24dp, icon(dialog.binding.firstField));
        assertFalse(save.isEnabled());
        dialog.binding.firstField.editText.setText("5678");
        assertEquals(R.drawable.ic_cancel_black_24dp, icon(dialog.binding.thirdField));
        assertFalse(save.isEnabled());
        dialog.binding.thirdField.editText.setText("5678");
        assertTrue(save.isEnabled());

        // A wrong current PIN brings a toast and leaves the dialog open with save still enabled,
        // so the same dialog retries once the right PIN is typed.
        save.performClick();
        waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.error_wrong_pin)));
        assertTrue(save.isEnabled());
        dialog.binding.secondField.editText.setText("1234");
        save.performClick();
        // A successful change closes the dialog and shows its message under the pass_changed tag.
        assertEquals(activity.getString(R.string.all_pin_changed_message), message(activity, "pass_changed"));
        assertFalse(dialog.isAdded());

        // Moving the last enter time six minutes back makes the relaunch stop at the PIN screen,
        // as the wait below asserts.
        app().userManager.setLastEnterTime(new Date(System.currentTimeMillis() - 6 * 60_000));
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> destination(again) == R.id.enterPinFrgm);
        ViewGroup pad = ((EnterPinFrgm) current(again)).binding.container;
        // Each digit of the new PIN is tapped on the on-screen pad; reaching the map proves the
        // new PIN was accepted.
        for (char digit : "5678".toCharArray()) {
            key(pad, String.valueOf(digit)).performClick();
        }
        waitFor(() -> destination(again) == R.id.mapFrgm);
    }

    @Test
    public void aPinResetRequestShowsItsMessage() throws Exception {
        signIn("gail");
        MainActivity activity = home();
        // The change-PIN dialog's own button starts the reset, whose message appears under the
        // text_dialog tag.
        openChangePin(activity).binding.button.performClick();
        assertEquals(activity.getString(R.string.login_reset_pin_message), message(activity, "text_dialog"));
    }

    private static UserCardFrgm openCard(MainActivity activity) {
        return (UserCardFrgm) tap(activity, openMenu(activity).binding.firstItem.root, R.id.userCardFrgm);
    }

    private static ChangePasswordDialog openChangePin(MainActivity activity) {
        openCard(activity).binding.confirmButton.performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("change_pass") != null);
        return (ChangePasswordDialog) activity.getSupportFragmentManager().findFragmentByTag("change_pass");
    }

    /** Waits for the message dialog under that tag and gives its text. */
    private static String message(MainActivity activity, String tag) {
        // The dialog is added by a posted transaction, so its presence is polled before its text
        // is read.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).requireDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Walks the pad two levels deep, rows and then their children, returning the first Button
     * whose text equals the digit; other child types are skipped and a missing digit fails the
     * test.
     */
    private static View key(ViewGroup pad, String digit) {
        for (int i = 0; i < pad.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) pad.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                if (row.getChildAt(j) instanceof Button && digit.equals(((Button) row.getChildAt(j)).getText().toString())) {
                    return row.getChildAt(j);
                }
            }
        }
        throw new AssertionError("no key " + digit);
    }

    /**
     * Compares icons by the resource id Robolectric recorded when the drawable was created, since
     * the view holds only the Drawable.
     */
    private static int icon(InputFieldBinding field) {
        return shadowOf(field.iconView.getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads the contact as the server stores it through the phone's own call, so assertions see
     * what was saved rather than what the screen shows; any failure becomes an AssertionError.
     */
    private static JSONObject contact(Phone phone) {
        try {
            return (JSONObject) phone.call("GET", "/user/contact", null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
