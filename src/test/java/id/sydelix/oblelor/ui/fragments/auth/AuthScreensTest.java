/*
 * Runs the sign-in screens end to end: registration rules, a refused registration, login, forgot
 * password, and creating, entering and forgetting a PIN. Field checks show as the input's icon
 * resource and as the submit button's enabled state. Screens that finish signing in or out start a
 * new MainActivity, and restarted launches that intent as a new activity and waits for its startup
 * route. Text is typed by setting an EditText and idling the main looper. PIN digits are tapped by
 * finding keypad buttons by their first character.
 */
package id.sydelix.oblelor.ui.fragments.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.databinding.ButtonsBindingBase;
import app.databinding.FormBinding;
import app.databinding.InputFieldBinding;
import app.dialogs.UsernameInputDialog;
import app.ui.auth.BasePinFragment;

import id.sydelix.oblelor.R;
import id.sydelix.oblelor.ui.activity.MainActivity;

import java.time.Duration;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import support.AppTestBase;

/** The sign-in screens: login, forgot password, registration, create, enter and forget PIN. */
public class AuthScreensTest extends AppTestBase {

    @Test
    public void registrationWithValidFieldsSignsInTheNewUser() {
        // No intent and no session, so a fresh launch lands on login.
        MainActivity activity = start(null);
        FormBinding form = registration(activity);
        // The email has no '@', so only the email field shows the error icon, while the login name
        // shows the accept icon, and submit stays disabled.
        fill(form, "anna.example.org", "anna");
        assertEquals(R.drawable.down_third_icon, icon(form.firstInput));
        assertEquals(R.drawable.accept_icon, icon(form.sixthInput));
        assertFalse(form.submitButton.isEnabled());

        // Fixing the only bad field enables submit.
        type(form.firstInput, "anna@example.org");
        assertTrue(form.submitButton.isEnabled());
        form.submitButton.performClick();
        // Registration signs in the new user, who has no PIN yet, so the restarted activity routes
        // to create PIN.
        assertEquals(R.id.createPinFrgm, destination(restarted(activity)));
        assertEquals("anna@example.org", app().userManager.profile.contact.email);
    }

    @Test
    public void registrationFieldRules() {
        MainActivity activity = start(null);
        FormBinding form = registration(activity);
        fill(form, "bo@example.org", "Bo");
        // The login name: lower-case letters, digits and '_'; a name: a capital, then lower-case.
        assertEquals(R.drawable.down_third_icon, icon(form.sixthInput));
        type(form.sixthInput, "bo_2");
        // "anna" breaks the first-name rule by starting lower-case; "Anna" passes.
        type(form.secondInput, "anna");
        assertEquals(R.drawable.down_third_icon, icon(form.secondInput));
        type(form.secondInput, "Anna");
        assertTrue(form.submitButton.isEnabled());
        // A password of fewer than five characters; then a confirmation that differs marks it alone.
        type(form.fourthInput, "abc");
        // "abc" has three characters, fewer than five.
        assertEquals(R.drawable.down_third_icon, icon(form.fourthInput));
        type(form.fourthInput, "secret2");
        assertEquals(R.drawable.accept_icon, icon(form.fourthInput));
        // The confirmation still holds "secret1", which no longer matches, so only the
        // confirmation is marked.
        assertEquals(R.drawable.down_third_icon, icon(form.fifthInput));
        assertFalse(form.submitButton.isEnabled());
        type(form.fifthInput, "secret2");
        assertTrue(form.submitButton.isEnabled());
    }

    @Test
    public void fieldsTheServerRefusesAreMarked() throws Exception {
        // Registers the name first, so registering it again is refused by the server.
        new Phone("taken");
        MainActivity activity = start(null);
        FormBinding form = registration(activity);
        fill(form, "taken@example.org", "taken");
        form.submitButton.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.error_invalid_fields), ShadowToast.getTextOfLatestToast());
        // The server refuses both the login name and the email, and each is marked; the first name
        // it accepted keeps the accept icon.
        assertEquals(R.drawable.down_third_icon, icon(form.sixthInput));
        assertEquals(R.drawable.down_third_icon, icon(form.firstInput));
        assertEquals(R.drawable.accept_icon, icon(form.secondInput));
        assertFalse(form.submitButton.isEnabled());
        // A refused registration starts no activity, so the user is not signed in.
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void createPinAsksAgainAfterAMismatchThenSavesIt() throws Exception {
        new Phone("carl");
        // Logs in without saving a PIN, so the start goes to create PIN.
        app().userManager.login("carl", "secret1").join();
        setConfigured();
        MainActivity activity = start(null);
        assertEquals(R.id.createPinFrgm, destination(activity));
        CreatePinFrgm pin = (CreatePinFrgm) fragment(activity);
        // The dots are round: each clips to its oval outline.
        assertTrue(pin.binding.extraContainer.getChildAt(0).getClipToOutline());
        // The first four digits are kept, and the label asks for them again.
        tap(pin, "1234");
        assertEquals(activity.getString(R.string.create_pin_code_again), pin.binding.labelView.getText().toString());
        // A mismatch discards both entries and returns to the first prompt without finishing.
        tap(pin, "1235");
        assertEquals(activity.getString(R.string.enter_pin_code), pin.binding.labelView.getText().toString());
        assertNull(shadowOf(activity).peekNextStartedActivity());

        tap(pin, "5678");
        tap(pin, "5678");
        // Saving the PIN finishes sign-in; with setup done, the restart goes to the map.
        assertEquals(R.id.mapFrgm, destination(restarted(activity)));
        // The back end confirms that the saved PIN is "5678".
        assertEquals(true, ((JSONObject) app().userManager.client.post("/user/credentials/pin/check",
                new JSONObject(Map.of("pin", "5678"))).join()).get("data"));
    }

    @Test
    public void enterPinShowsAWrongPinThenGoesHomeOnTheRightOne() throws Exception {
        signIn("dora");
        setConfigured();
        app().userManager.setLastEnterTime(new Date(System.currentTimeMillis() - 6 * 60_000));
        MainActivity activity = start(null);
        assertEquals(R.id.enterPinFrgm, destination(activity));
        EnterPinFrgm pin = (EnterPinFrgm) fragment(activity);
        // "1234" is accepted below, so "1111" is wrong.
        tap(pin, "1111");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.pin_wrong), ShadowToast.getTextOfLatestToast());
        // A wrong PIN turns the dots the error colour at once.
        assertEquals(activity.getColor(R.color.error), dotColor(pin, 0));
        // After 1.5 s of looper time the dots return to the border colour, and the dots stay shown
        // for another try.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(activity.getColor(R.color.border), dotColor(pin, 3));
        assertEquals(View.VISIBLE, pin.binding.extraContainer.getVisibility());

        tap(pin, "1234");
        waitFor(() -> destination(activity) == R.id.mapFrgm);
    }

    @Test
    public void comingBackAfterFiveMinutesAsksThePinThenReturnsToTheScreenLeft() throws Exception {
        signIn("fred");
        setConfigured();
        // The controller is kept so that the activity can be stopped and resumed, like leaving the
        // app and returning to it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        waitFor(() -> destination(activity) == R.id.mapFrgm);
        activity.navHostFragment.getNavController().navigate(R.id.configFrgm);
        waitFor(() -> destination(activity) == R.id.configFrgm);

        // While the activity is stopped, the last entry is moved six minutes back, so the resume
        // asks for the PIN.
        controller.pause().stop();
        app().userManager.setLastEnterTime(new Date(System.currentTimeMillis() - 6 * 60_000));
        controller.restart().resume();
        waitFor(() -> destination(activity) == R.id.enterPinFrgm);
        // Leaving Enter PIN keeps the screen left before it.
        Fragment asked = fragment(activity);
        // A second stop and resume on the PIN screen shows a new EnterPinFrgm. The right PIN still
        // returns to the config screen left before the first prompt.
        controller.pause().stop().restart().resume();
        waitFor(() -> fragment(activity) != asked && fragment(activity) instanceof EnterPinFrgm);
        tap((EnterPinFrgm) fragment(activity), "1234");
        waitFor(() -> destination(activity) == R.id.configFrgm);
    }

    @Test
    public void forgetPinSignsOutToTheLoginScreen() throws Exception {
        signIn("emil");
        app().userManager.setLastEnterTime(new Date(System.currentTimeMillis() - 6 * 60_000));
        MainActivity activity = start(null);
        ((EnterPinFrgm) fragment(activity)).binding.secondIconButton.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The restart intent carries CLEAR_TOP, so activities above MainActivity are closed
        // instead of kept.
        assertTrue((shadowOf(activity).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // With the session ended, the restarted activity routes to login.
        assertEquals(R.id.authFrgm, destination(restarted(activity)));
    }

    @Test
    public void loginShowsAWrongPasswordThenSignsIn() throws Exception {
        // Registers the user whose password is "secret1".
        new Phone("lena");
        MainActivity activity = start(null);
        ButtonsBindingBase login = login(activity);
        // Login stays disabled until both fields have text.
        assertFalse(login.firstButton.isEnabled());
        type(login.secondInput, "lena");
        type(login.firstInput, "wrong");
        assertTrue(login.firstButton.isEnabled());
        login.firstButton.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.error_wrong_credentials), ShadowToast.getTextOfLatestToast());
        // A wrong password leaves the button enabled for another try.
        assertTrue(login.firstButton.isEnabled());

        type(login.firstInput, "secret1");
        login.firstButton.performClick();
        // No PIN is saved yet, so sign-in leads to create PIN.
        assertEquals(R.id.createPinFrgm, destination(restarted(activity)));
    }

    @Test
    public void forgotPasswordClosesOnlyForAKnownUser() throws Exception {
        new Phone("mila");
        MainActivity activity = start(null);
        // The login screen's second button opens the forgot-password dialog, which is found by its
        // fragment tag.
        login(activity).secondButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        UsernameInputDialog dialog = (UsernameInputDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("forgot_password");
        Button ok = dialog.dialog.getButton(android.app.Dialog.BUTTON_POSITIVE);
        assertFalse(ok.isEnabled());
        // The capital keeps OK disabled, as with the registration login name.
        type(dialog.binding.field, "Mila");
        assertFalse(ok.isEnabled());
        type(dialog.binding.field, "nobody");
        ok.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.error_user_not_found), ShadowToast.getTextOfLatestToast());
        // An unknown user gets a toast and the dialog stays open.
        assertTrue(dialog.dialog.isShowing());

        type(dialog.binding.field, "mila");
        ok.performClick();
        // A known user closes the dialog.
        waitFor(() -> !dialog.dialog.isShowing());
    }

    private static ButtonsBindingBase login(MainActivity activity) {
        // The login fragment's binding is read from the dataBinding tag on its root view.
        return (ButtonsBindingBase) fragment(activity).getView().getTag(R.id.dataBinding);
    }

    private static FormBinding registration(MainActivity activity) {
        // The login screen's third button opens registration.
        login(activity).thirdButton.performClick();
        waitFor(() -> destination(activity) == R.id.registrationFrgm);
        return ((RegistartionFrgm) fragment(activity)).binding;
    }

    /**
     * Fills every field with valid values except the email and login name passed in, so that a
     * test can make exactly one field invalid.
     */
    private static void fill(FormBinding form, String email, String username) {
        type(form.firstInput, email);
        type(form.secondInput, "Anna");
        type(form.thirdInput, "Smith");
        type(form.fourthInput, "secret1");
        type(form.fifthInput, "secret1");
        type(form.sixthInput, username);
    }

    private static void type(InputFieldBinding field, String text) {
        field.editText.setText(text);
        // Idling lets any validation posted to the main looper finish before icons or buttons are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int icon(InputFieldBinding field) {
        // Icons are compared by the resource id the drawable was created from.
        return shadowOf(field.iconView.getDrawable()).getCreatedFromResId();
    }

    /**
     * Each digit's key is found by its label's first character across every keypad row. The looper
     * is idled once after all taps, so the PIN's completion runs only after the last digit.
     */
    private static void tap(BasePinFragment pin, String digits) {
        for (char digit : digits.toCharArray()) {
            for (int row = 0; row < pin.binding.container.getChildCount(); row++) {
                ViewGroup keys = (ViewGroup) pin.binding.container.getChildAt(row);
                for (int i = 0; i < keys.getChildCount(); i++) {
                    if (((Button) keys.getChildAt(i)).getText().charAt(0) == digit) {
                        keys.getChildAt(i).performClick();
                    }
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int dotColor(BasePinFragment pin, int index) {
        // The dots are read as ColorDrawable backgrounds.
        return ((ColorDrawable) pin.binding.extraContainer.getChildAt(index).getBackground()).getColor();
    }

    /** The MainActivity a screen started, as the system starts it. */
    private static MainActivity restarted(MainActivity activity) {
        // Waits until the flow starts MainActivity again, then launches that same intent as a new
        // activity.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return start(shadowOf(activity).getNextStartedActivity());
    }

    private static MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Waits past the splash destination so that callers see the route the startup chain chose.
        waitFor(() -> destination(activity) != R.id.splashFrgm);
        return activity;
    }

    private static int destination(MainActivity activity) {
        return activity.navHostFragment.getNavController().getCurrentDestination().getId();
    }

    private static Fragment fragment(MainActivity activity) {
        return activity.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
