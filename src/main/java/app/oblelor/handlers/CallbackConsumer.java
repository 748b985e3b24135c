/*
 * Provides one Consumer class for many callbacks: kind, fixed at construction, picks the branch in
 * accept, and target is the object that branch works on. Kind 0 runs after subscriptions load: it
 * collects accepted contact ids and waits for four parallel requests. Kinds 1 to 7 continue screen
 * flows, mostly by posting a UiTask to a view. Kind 8 checks a boolean against the stored last
 * enter time. Any other kind parses an incoming websocket message and posts it on the event bus.
 */
package app.oblelor.handlers;

import app.ui.LogoutTask;
import auth.InvalidStateException;
import auth.SessionExpiredException;
import app.safety.DebugLog;
import app.safety.DeviceIdentity;
import app.safety.Notification;
import app.safety.TaggedValue;
import app.core.UserManager;
import app.core.LocationErrorHandler;
import app.core.LocationEventHandler;
import app.core.UserLocationManager;
import core.NoOpTask;
import app.core.StateConsumer;
import app.core.StateManager;
import app.db.KeyValue;
import app.dialogs.UsernameInputDialog;
import dispatch.SessionGate;
import events.Event;
import events.EventType;
import app.state.DeviceState;
import app.state.SubscriptionEntry;
import app.location.WebSocketClient;
import support.UiTask;

import android.content.Intent;

import id.sydelix.oblelor.ui.activity.MainActivity;
import id.sydelix.oblelor.ui.activity.SplashActivity;
import id.sydelix.oblelor.ui.fragments.auth.AuthFrgm;
import id.sydelix.oblelor.ui.fragments.settings.MainDeviceMCFrmg;
import id.sydelix.oblelor.ui.fragments.subscriptions.SubscriptionsPagerFrgm;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CallbackConsumer implements Consumer {
    /**
     * target must have the class that the chosen branch casts it to, or accept throws
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    public CallbackConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                AppComponent appComponent = (AppComponent) this.target;
                UserLocationManager locationManager = appComponent.locationManager;
                // ids of all accepted subscriptions
                JSONArray ownerIds = new JSONArray();
                // Only entries whose status is exactly "accept" add their contact id, so pending
                // or rejected contacts get no location request.
                for (SubscriptionEntry subscription : locationManager.locationStore.getEntries()) {
                    if (!subscription.info.status.equals("accept")) {
                        continue;
                    }
                    ownerIds.put(subscription.contact.id);
                }
                // An empty id list skips the network call and uses a runAsync future instead, so
                // the array below still has four non-null futures.
                CompletableFuture locationFuture = ownerIds.length() == 0
                        ? CompletableFuture.runAsync(new NoOpTask(0))
                        : locationManager.apiClient.post("/location/last", ownerIds)
                                .thenAccept(new LocationEventHandler(locationManager, 2))
                                .exceptionally(new LocationErrorHandler(locationManager, 0));
                CompletableFuture[] futures = new CompletableFuture[4];
                futures[0] = locationFuture;
                futures[1] = appComponent.subscriptionManager.fetchConfig();
                StateManager stateManager = appComponent.stateManager;
                // The /state reply goes to StateConsumer kind 1, while start sends /state/model to
                // kind 2.
                futures[2] = stateManager.apiClient.get("/state").thenAccept(new StateConsumer(stateManager, 1));
                UserManager userManager = appComponent.userManager;
                // ExceptionHandler kind 3 is used here as a success mapper: it reads the boolean
                // "data" field into profile.isMain.
                futures[3] = userManager.client.get("/devices/is_main").thenApply(new ExceptionHandler(3, userManager));
                // Waits for all four requests; if any of them failed, join throws
                // CompletionException out of accept, which fails the thenAccept stage in
                // AppComponent.start, where ExceptionHandler kind 0 logs its cause.
                CompletableFuture.allOf(futures).join();
                return;
            case 1:
                ((SplashActivity) this.target).proceedToNext();
                return;
            case 2:
                UsernameInputDialog usernameInputDialog = (UsernameInputDialog) this.target;
                ((DebugLog) usernameInputDialog.callback).info("Запрос на сброс отправлен");
                // Follow-up work is posted to the dialog's root view so that it runs on that
                // view's thread.
                usernameInputDialog.binding.root.post(new UiTask(2, usernameInputDialog));
                return;
            case 3:
                ((UsernameInputDialog) this.target).binding.root.post(new UiTask(3, (UsernameInputDialog) this.target));
                return;
            case 4:
                ((LogoutTask) this.target).dialog.dismiss();
                // the logged-out device leaves the list
                ((LogoutTask) this.target).owner.fragment.loadDevices();
                return;
            case 5:
                AuthFrgm authFrgm = (AuthFrgm) this.target;
                authFrgm.viewModel.setLastEnterTime(new Date());
                Intent intent = new Intent(authFrgm.requireActivity(), MainActivity.class);
                intent.addFlags(67108864);
                authFrgm.startActivity(intent);
                return;
            case 6:
                MainDeviceMCFrmg mainDeviceMCFrmg = (MainDeviceMCFrmg) this.target;
                // The busy flag is cleared before the lookup, so the page is usable again even if
                // the request below throws.
                mainDeviceMCFrmg.isBusy.set(false);
                UserManager deviceApi = mainDeviceMCFrmg.deviceApi;
                DeviceState deviceState = deviceApi.profile;
                Boolean isMain = deviceState.isMain;
                // A null flag means the main-device state is not known yet: it is fetched and
                // joined here, ExceptionHandler kind 3 writes profile.isMain, and the value is
                // read again from the same profile.
                if (isMain == null) {
                    deviceApi.client.get("/devices/is_main").thenApply(new ExceptionHandler(3, deviceApi)).join();
                    isMain = deviceState.isMain;
                }
                mainDeviceMCFrmg.isMainDevice.set(isMain);
                return;
            case 7:
                SubscriptionsPagerFrgm subscriptionsPagerFrgm = (SubscriptionsPagerFrgm) this.target;
                subscriptionsPagerFrgm.binding.tabs.post(new UiTask(7, subscriptionsPagerFrgm));
                return;
            case 8:
                SessionGate sessionGate = (SessionGate) this.target;
                // obj must be a Boolean; false throws InvalidStateException at once, and true goes
                // on to the time check.
                if (((Boolean) obj).booleanValue()) {
                    UserManager manager = (UserManager) sessionGate.userManager;
                    HashMap where = new HashMap();
                    where.put("key", "last_time_enter");
                    ArrayList rows = manager.database.query("dictionary", where);
                    // Only the first matching row is used; no row means no last enter time, which
                    // ends in SessionExpiredException below.
                    String lastEnter = rows.isEmpty() ? null : ((KeyValue) rows.get(0)).value;
                    Date date = new Date();
                    if (lastEnter != null) {
                        // The stored text must be in the ISO-8601 instant form that Instant.parse
                        // reads, or DateTimeParseException is thrown.
                        Date lastEnterDate = Date.from(Instant.parse(lastEnter));
                        // the last enter must be at most five minutes old
                        if (date.getTime() - lastEnterDate.getTime() <= 300000) {
                            manager.setLastEnterTime(date);
                            return;
                        }
                    }
                    throw new SessionExpiredException();
                }
                throw new InvalidStateException();
            default:
                // Every kind above 8 lands here, and obj must be the received JSONObject.
                WebSocketClient webSocketClient = (WebSocketClient) this.target;
                try {
                    webSocketClient.logger.debug(webSocketClient.prefix + "receive message - " + ((JSONObject) obj).toString());
                    Notification fromJson = Notification.fromJson((JSONObject) obj);
                    DeviceIdentity deviceIdentity = fromJson.sender;
                    EventType eventType = fromJson.type;
                    // own messages are skipped, except state changes
                    if (webSocketClient.userManager.matches(deviceIdentity.userId)) {
                        if (webSocketClient.dictionary.getDeviceUid().equals(deviceIdentity.deviceUid) && eventType != EventType.STATE_CHANGE) {
                            return;
                        }
                    }
                    HashMap handlers = webSocketClient.pendingMessages;
                    // pendingMessages maps an event type to a parser for its payload; a type
                    // without a parser is still posted, but with a null value.
                    TaggedValue value = handlers.containsKey(eventType)
                            ? new TaggedValue(deviceIdentity, ((Function) handlers.get(eventType)).apply(fromJson.payload))
                            : null;
                    webSocketClient.eventBus.post(new Event(eventType, value));
                    return;
                } catch (RuntimeException e) {
                    webSocketClient.logger.error(webSocketClient.prefix + "Handle received message error. Error: " + e.getMessage());
                    return;
                }
        }
    }
}
