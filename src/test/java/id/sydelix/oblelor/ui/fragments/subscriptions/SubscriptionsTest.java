/*
 * Tests the subscriptions screens against the test backend with one MainActivity per test: the
 * pager with its own and requests pages, row and bulk actions, subscribing by username, and the
 * groups accordion. open builds the activity on first use, goes from the map to the side menu and
 * then to the chosen screen; later calls reuse that controller from the menu.
 * openPagerWithRequestsFrom signs in the receiving user, has a Phone per other username send a
 * request and keeps those phones in order so tests can query each sender's server view. page, row,
 * menuItem and dialogOf reach into the pager, its RecyclerView rows, the options menu and the
 * latest dialog, draining the main looper wherever the UI posts its work.
 */
package id.sydelix.oblelor.ui.fragments.subscriptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.databinding.CheckableItemBinding;
import app.databinding.RecyclerLoaderBinding;
import app.dialogs.UsernameInputDialog;
import app.subscriptions.SubscriptionViewHolder;
import app.subscriptions.SubscriptionsFragment;
import app.subscriptions.SubscriptionsPagerAdapter;
import com.google.android.material.tabs.TabLayout;
import events.EventBusListener;
import events.EventType;
import id.sydelix.oblelor.R;
import id.sydelix.oblelor.ui.activity.MainActivity;
import id.sydelix.oblelor.ui.fragments.MenuFrgm;
import id.sydelix.oblelor.ui.fragments.map.MapFrgm;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.AppTestBase;

/** Subscriptions: the pager with its pages, row and bulk actions, subscribe by username, the groups accordion. */
public class SubscriptionsTest extends AppTestBase {
    /**
     * Null until the first open; activity, current and destination all read it, so open must run
     * before them.
     */
    private ActivityController<MainActivity> controller;

    @Test
    public void pagerCountsTheWaitingRequestsAndListsThemThenBackLeaves() throws Exception {
        // Two requests exist before the pager opens, so the requests tab counts 2 and the own tab
        // 0.
        SubscriptionsPagerFrgm pager = openPagerWithRequestsFrom("bob", "carol");
        TabLayout tabs = (TabLayout) pager.binding.tabs;
        assertEquals("Subscriptions (0)", tabs.getTabAt(0).getText());
        assertEquals("Requests (2)", tabs.getTabAt(1).getText());
        CheckableItemBinding row = row(page(pager, 1), "carol@example.org");
        // dateText carries the sender's name, last then first, and titleText a date of the form
        // dd.dd.dd.
        assertEquals("Last First", row.dateText.getText().toString());
        assertTrue(row.titleText.getText().toString().matches("\\d\\d\\.\\d\\d\\.\\d\\d"));

        ((View) pager.binding.button).performClick();
        waitFor(() -> destination() == R.id.sliderMenu);
    }

    @Test
    public void aRequestArrivingAsBackLeavesThePagerIsCountedWhenItOpensAgain() throws Exception {
        SubscriptionsPagerFrgm pager = openPagerWithRequestsFrom("bob");
        // The latch opens when the event bus carries SUBSCRIPTION_UPDATED, so the late request is
        // known to be fetched before back is pressed.
        CountDownLatch updated = new CountDownLatch(1);
        app().eventBus.register((EventBusListener) event -> {
            if (event.type == EventType.SUBSCRIPTION_UPDATED) {
                updated.countDown();
            }
        });
        // A third phone sends its request after the pager is already open; fetchSubscriptions
        // pulls it in explicitly.
        new Phone("dave").call("POST", "/subscriptions?by_username=1", new JSONObject().put("user", "alice"));
        app().subscriptionManager.fetchSubscriptions();
        assertTrue(updated.await(10, TimeUnit.SECONDS));
        // Back before the main thread runs the title refresh that the update posted.
        ((View) pager.binding.button).performClick();
        waitFor(() -> destination() == R.id.sliderMenu);
        // The reopened pager must count the late request, giving 2, even though the refresh posted
        // before back never ran.
        SubscriptionsPagerFrgm again = (SubscriptionsPagerFrgm) open(R.id.subscriptionsPagerFrgm);
        assertEquals("Requests (2)", ((TabLayout) again.binding.tabs).getTabAt(1).getText());
    }

    @Test
    public void aRequestIsConfirmedByItsRowAndTheSubscriptionRevokedByItsRow() throws Exception {
        SubscriptionsPagerFrgm pager = openPagerWithRequestsFrom("bob");
        SubscriptionsFragment requests = page(pager, 1);
        // On the requests page removeButton confirms the request once the dialog's yes is pressed;
        // the tab drops to 0 and the sender's own entry reads accept.
        row(requests, "bob@example.org").removeButton.performClick();
        pressYes();
        waitFor(() -> requests.items.isEmpty());
        assertEquals("Requests (0)", ((TabLayout) pager.binding.tabs).getTabAt(1).getText());
        // bob's own list: his subscription to alice, accepted
        assertEquals("accept", ((JSONArray) phones.get(0).call("GET", "/subscriptions", null)).getJSONObject(0).get("status"));

        SubscriptionsFragment own = page(pager, 0);
        // On the own page editButton revokes, leaving the sender with no subscriptions at all.
        row(own, "bob@example.org").editButton.performClick();
        pressYes();
        waitFor(() -> own.items.isEmpty());
        assertEquals(0, ((JSONArray) phones.get(0).call("GET", "/subscriptions", null)).length());
    }

    @Test
    public void bulkRejectAsksForASelectionThenRejectsTheSelectedAndShowsTheEmptyPanel() throws Exception {
        SubscriptionsPagerFrgm pager = openPagerWithRequestsFrom("bob", "carol");
        SubscriptionsFragment requests = page(pager, 1);
        // With nothing checked the bulk action only shows a toast and opens no dialog.
        menuItem("Reject selected").invoke();
        waitFor(() -> "Select at least one entry first".equals(ShadowToast.getTextOfLatestToast()));

        row(requests, "bob@example.org").checkBox.performClick();
        row(requests, "carol@example.org").checkBox.performClick();
        menuItem("Reject selected").invoke();
        pressYes();
        // Loading is awaited too, so panel visibility is read after the reload settles; an empty
        // page shows rightPanel and hides the list.
        waitFor(() -> requests.items.isEmpty() && !requests.loading.value);
        RecyclerLoaderBinding binding = (RecyclerLoaderBinding) requests.binding;
        assertEquals(View.VISIBLE, binding.rightPanel.getVisibility());
        assertEquals(View.GONE, binding.list.getVisibility());
        // phones.get(1) is the second sender, whose list is empty after the reject.
        assertEquals(0, ((JSONArray) phones.get(1).call("GET", "/subscriptions", null)).length());
    }

    @Test
    public void aFailingRowActionShowsTheError() throws Exception {
        SubscriptionsPagerFrgm pager = openPagerWithRequestsFrom("bob");
        // With the backend stopped the row action's request fails, and the failure surfaces as the
        // connection toast.
        backend.stop();
        row(page(pager, 1), "bob@example.org").removeButton.performClick();
        pressYes();
        waitFor(() -> "No connection to the server".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void subscribeByUsernameRefusesTheOwnNameShowsTheServersErrorThenAsks() throws Exception {
        Phone alice = new Phone("alice");
        signIn("bob");
        // alice asked bob too: both of bob's entries share her as the other user
        alice.call("POST", "/subscriptions?by_username=1", new JSONObject().put("user", "bob"));
        SubscriptionsPagerFrgm pager = (SubscriptionsPagerFrgm) open(R.id.subscriptionsPagerFrgm);
        SubscriptionsFragment own = page(pager, 0);
        // The own page starts empty, since the signed-in user has no own subscriptions yet.
        waitFor(() -> own.empty.value);

        own.binding.actionButton.performClick();
        // Idling lets the dialog fragment show before its dialog and field are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = ((UsernameInputDialog) activity().getSupportFragmentManager().findFragmentByTag("dialog"))
                .binding.field.editText;
        name.setText("bob");
        // The user's own name keeps the positive button disabled without contacting the server.
        assertFalse(dialog.getButton(Dialog.BUTTON_POSITIVE).isEnabled());
        // An unknown name reaches the server, whose error shows as a toast while the dialog stays
        // open for another try.
        name.setText("alicee");
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "User not found".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());

        name.setText("alice");
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals("alice@example.org", row(own, "alice@example.org").detailText.getText().toString());
        // The other user now holds two entries, her earlier request and the new one, and the
        // requests page lists her as well.
        assertEquals(2, ((JSONArray) alice.call("GET", "/subscriptions", null)).length());
        row(page(pager, 1), "alice@example.org");
    }

    @Test
    public void aNewGroupWithSosTakesTheMemberMovedIntoItThenBackLeaves() throws Exception {
        signIn("alice");
        String id = ((JSONObject) new Phone("bob").call("POST", "/subscriptions?by_username=1",
                new JSONObject().put("user", "alice"))).getString("id");
        // Confirming the request by group before the accordion opens places the member in the
        // default group, shown as "other (1)".
        app().subscriptionManager.apiClient.post("/subscriptions/confirm/group", new JSONArray().put(id)).join();
        ActiveSubscriptionsFrgm accordion = (ActiveSubscriptionsFrgm) open(R.id.activeSubscriptionsFrgm);
        ExpandableListView list = accordion.binding.list;
        waitFor(() -> list.getExpandableListAdapter() != null && !accordion.isVisible.value);
        assertEquals("other (1)", text(list.getChildAt(0)));

        // The editor names a new group; its SOS switch is checked when it opens and is kept, which
        // the server config confirms at the end.
        AlertDialog editor = dialogOf(R.id.menu_group_edit);
        find(editor.getWindow().getDecorView(), EditText.class).setText("family");
        assertTrue(find(editor.getWindow().getDecorView(), SwitchCompat.class).isChecked());
        editor.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> accordion.groupKeys.contains("family"));

        // Expanding group 1 puts its member at child position 2, after both group headers;
        // checking that row marks the member for the move dialog.
        list.expandGroup(1);
        shadowOf(Looper.getMainLooper()).idle();
        find(list.getChildAt(2), CheckBox.class).performClick();
        dialogOf(R.id.menu_group_move).getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "family (1)".equals(text(list.getChildAt(0))));
        // The server's config is keyed by group name, and the new group lists the moved
        // subscription id with sos still on.
        JSONObject family = ((JSONObject) app().subscriptionManager.apiClient.get("/subscriptions/config").join())
                .getJSONObject("family");
        assertEquals(id, family.getJSONArray("subscriptions").get(0));
        assertTrue(family.getJSONObject("transmitSignals").getBoolean("sos"));

        accordion.binding.button.performClick();
        waitFor(() -> destination() == R.id.sliderMenu);
    }

    @Test
    public void thePagesGoWithThePagerSoARecreatedActivityStarts() throws Exception {
        SubscriptionsPagerFrgm pager = openPagerWithRequestsFrom("bob");
        ((View) pager.binding.button).performClick();
        waitFor(() -> destination() == R.id.sliderMenu);
        // After back no SubscriptionsFragment may stay in the activity's fragment manager;
        // recreating with the pager open must then start again and land on the map.
        for (Fragment fragment : activity().getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof SubscriptionsFragment);
        }
        open(R.id.subscriptionsPagerFrgm);
        controller.recreate();
        waitFor(() -> destination() == R.id.mapFrgm);
    }

    /**
     * Senders in the order given, so phones.get(i) is the phone of the i-th username.
     */
    private final ArrayList<Phone> phones = new ArrayList<>();

    /** alice's app on the pager's requests page, with a request from each of these phones. */
    private SubscriptionsPagerFrgm openPagerWithRequestsFrom(String... usernames) throws Exception {
        signIn("alice");
        for (String username : usernames) {
            Phone phone = new Phone(username);
            phone.call("POST", "/subscriptions?by_username=1", new JSONObject().put("user", "alice"));
            phones.add(phone);
        }
        SubscriptionsPagerFrgm pager = (SubscriptionsPagerFrgm) open(R.id.subscriptionsPagerFrgm);
        ((TabLayout) pager.binding.tabs).getTabAt(1).select();
        waitFor(() -> page(pager, 1).items.size() == usernames.length);
        return pager;
    }

    /** Starts the app home and opens the screen through the side menu. */
    private Fragment open(int screen) {
        setConfigured();
        // Only the first call builds the activity and walks from the map to the menu; later calls
        // start from the menu that back returns to.
        if (controller == null) {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            waitFor(() -> destination() == R.id.mapFrgm);
            ((MapFrgm) current()).binding.footerLayout.performClick();
            waitFor(() -> destination() == R.id.sliderMenu);
        }
        MenuFrgm menu = (MenuFrgm) current();
        (screen == R.id.subscriptionsPagerFrgm ? menu.binding.thirdItem : menu.binding.fourthItem).root.performClick();
        waitFor(() -> destination() == screen);
        return current();
    }

    private MainActivity activity() {
        return controller.get();
    }

    private Fragment current() {
        return activity().navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private int destination() {
        return activity().navHostFragment.getNavController().getCurrentDestination().getId();
    }

    /**
     * Switching without smooth scroll and draining the looper creates the page fragment before the
     * adapter's fragments list is read.
     */
    private static SubscriptionsFragment page(SubscriptionsPagerFrgm pager, int position) {
        ((ViewPager2) pager.binding.pager).setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        return ((SubscriptionsPagerAdapter) ((ViewPager2) pager.binding.pager).getAdapter()).fragments.get(position);
    }

    /** The row of the page that shows this e-mail, once it is there. */
    private static CheckableItemBinding row(SubscriptionsFragment page, String email) {
        // A one-element array lets the lambda hand back its result; only rows laid out in the
        // RecyclerView are searched, and the last match wins.
        CheckableItemBinding[] found = new CheckableItemBinding[1];
        waitFor(() -> {
            RecyclerView list = page.binding.list;
            for (int i = 0; i < list.getChildCount(); i++) {
                CheckableItemBinding row = ((SubscriptionViewHolder) list.getChildViewHolder(list.getChildAt(i))).binding;
                if (email.equals(row.detailText.getText().toString())) {
                    found[0] = row;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private MenuItemImpl menuItem(String title) {
        // Matches the options menu by its shown title, so the strings must equal the labels
        // exactly.
        Menu menu = shadowOf(activity()).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(menu.getItem(i).getTitle().toString())) {
                return (MenuItemImpl) menu.getItem(i);
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** The accordion's toolbar menu item, and the dialog it opens. */
    private AlertDialog dialogOf(int item) {
        // Clicks the item on the activity's shadow, then idles so the dialog it opens is the
        // latest one recorded.
        shadowOf(activity()).clickMenuItem(item);
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Idles first so a dialog shown by a posted task is the latest one before its positive button
     * is clicked.
     */
    private static void pressYes() {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
    }

    private static String text(View row) {
        // A null row gives null, so waitFor conditions can be polled before the list has children.
        return row == null ? null : find(row, TextView.class).getText().toString();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search returning the first match; a CheckBox is a TextView, so it is skipped
        // when looking for a TextView so the row's label is found instead.
        if (type.isInstance(view) && !(view instanceof CheckBox && type == TextView.class)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
