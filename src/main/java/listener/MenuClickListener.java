/*
 * Routes each side-menu control's click by the fixed kind it was built with. The close button goes
 * back through the activity's back dispatcher. The sign-out button asks the back end to end this
 * device's session; on success it clears the stored token and posts NOT_AUTHENTICATED on the app
 * event bus. The other kinds navigate from the menu fragment to their screens. The listener keeps
 * the fragment only to reach its activity, view model and nav controller.
 */
package listener;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import app.core.UserManager;
import app.oblelor.handlers.AppComponent;
import app.oblelor.handlers.ExceptionHandler;
import events.Event;
import events.EventType;
import id.sydelix.oblelor.R;
import id.sydelix.oblelor.ui.fragments.MenuFrgm;

/**
 * The side menu's clicks, by kind: 0 the close button goes back; 1 the action button signs this
 * device out; 2 to 6 open the menu items' screens (settings, subscriptions, subscribers, profile,
 * devices).
 */
public final class MenuClickListener implements View.OnClickListener {
    public final MenuFrgm fragment;
    public final int kind;

    public MenuClickListener(MenuFrgm fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Going through the dispatcher lets any registered back callbacks run first, as a
                // system Back press would.
                fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1: {
                // The back end ends this device's session, the token is dropped, and the app's
                // sign-out (MainActivity on NOT_AUTHENTICATED) stops the managers and opens login.
                UserManager users = fragment.viewModel;
                // The device uid from the client's dictionary names the session to end. The token
                // is cleared only in thenAccept, so a failed logout goes to ExceptionHandler kind
                // 8 and the token stays stored.
                users.client.get("/auth/logout/device/" + users.client.dictionary.getDeviceUid())
                        .thenAccept(answer -> {
                            users.client.putSetting("token", null);
                            AppComponent.getInstance().eventBus.post(new Event(EventType.NOT_AUTHENTICATED, null));
                        })
                        .exceptionally(new ExceptionHandler(8, fragment));
                return;
            }
            case 2:
                NavHostFragment.findNavController(fragment).navigate(R.id.configFrgm);
                return;
            case 3:
                NavHostFragment.findNavController(fragment).navigate(R.id.activeSubscriptionsFrgm);
                return;
            case 4:
                NavHostFragment.findNavController(fragment).navigate(R.id.subscriptionsPagerFrgm);
                return;
            case 5:
                NavHostFragment.findNavController(fragment).navigate(R.id.userCardFrgm);
                return;
            // Any kind other than 0 to 5, not only 6, opens the devices screen.
            default:
                NavHostFragment.findNavController(fragment).navigate(R.id.devicesFrgm);
        }
    }
}
