/*
 * Main screen that hosts the navigation graph and runs the signed-in startup sequence. Creation
 * and every restart run the same chain: the session gate starts, then a PIN verification step,
 * then an activity action, with an exception handler attached at the end. On stop, the activity
 * leaves the event bus, announces UI_STOP and remembers the current route. A NOT_AUTHENTICATED
 * event stops the state, location and subscription managers, clears the shared device state and
 * posts a follow-up action on the UI thread.
 */
package id.sydelix.oblelor.ui.activity;

import inject.Provider;

import app.databinding.ConstraintRootBinding;

import app.safety.DebugLog;

import app.oblelor.handlers.AppComponent;
import app.oblelor.handlers.DependencyGraph;
import app.oblelor.handlers.ExceptionHandler;

import app.core.UserManager;
import app.core.DictionaryStore;
import app.core.UserLocationManager;
import app.core.PinVerificationTask;
import app.core.SettingsHandler;
import app.core.StateManager;
import app.core.SubscriptionManager;

import app.db.KeyValue;

import events.EventBusListener;
import events.Event;
import events.EventBus;
import events.EventType;

import app.state.DeviceState;

import app.ui.MainActivityAction;

import ui.InjectedFragment;

import id.sydelix.oblelor.R;

import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends BaseActivity implements EventBusListener {
  public NavHostFragment navHostFragment;
  public NavController navController = null;
  /** The route of the screen the user was on when the activity last stopped. */
  public String stoppedRoute;
  public final DebugLog authViewModel;
  public final EventBus authRepository;
  public final DictionaryStore dictionaryStore;
  public ConstraintRootBinding binding;

  /**
   * Dependencies are pulled from the component graph when the system constructs the activity, so
   * the graph must already be set up by then.
   */
  public MainActivity() {
    final DependencyGraph graph = AppComponent.getInstance().graph;
    authViewModel = (DebugLog) ((Provider) graph.loggerProvider).get();
    final UserManager userManager = (UserManager) ((Provider) graph.userManagerProvider).get();
    authRepository = (EventBus) ((Provider) graph.eventBusProvider).get();
    final SettingsHandler settingsHandler = (SettingsHandler) ((Provider) graph.settingsProvider).get();
    dictionaryStore = (DictionaryStore) ((Provider) graph.dictionaryProvider).get();
  }

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EdgeToEdge.enable(this);

    binding = ConstraintRootBinding.inflate(getLayoutInflater());
    navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);

    setContentView(binding.getRoot());
    loadStartup();
  }

  @Override
  public final void onRestart() {
    // The whole startup chain runs again on each return from stopped, and it runs before
    // super.onRestart.
    loadStartup();
    super.onRestart();
  }

  @Override
  public final void onStop() {
    super.onStop();
    // Leaving the bus before posting keeps this activity out of the listeners for its own UI_STOP
    // event.
    authRepository.unregister(this);
    authRepository.post(new Event(EventType.UI_STOP, null));
    // The screen to come back to. The splash, sign-in and PIN screens have no route and are not kept.
    final NavDestination destination = navHostFragment.getNavController().getCurrentDestination();
    if (destination != null && destination.getRoute() != null) {
      navController = navHostFragment.getNavController();
      stoppedRoute = destination.getRoute();
    }
  }

  /**
   * The steps are chained in this order, each after the previous one, with the exception handler
   * attached last so that a failure in the chain reaches it.
   */
  public final void loadStartup() {
    final AppComponent component = AppComponent.getInstance();
    component.sessionGate
        .start()
        .thenRun(new PinVerificationTask(1))
        .thenRun(new MainActivityAction(this, 0))
        .exceptionally(new ExceptionHandler(4, this));
  }

  public final void checkConfiguration() {
    final HashMap where = new HashMap<>();
    where.put("key", "is_configured");
    final ArrayList entries = dictionaryStore.database.query("dictionary", where);
    // Only the first matching row is read. Boolean.parseBoolean ignores case, so TRUE counts as
    // configured, while a missing row or a value such as yes does not.
    final boolean notConfigured = entries.isEmpty() || !Boolean.parseBoolean(((KeyValue) entries.get(0)).value);
    // not configured and the settings fragment is not the current one
    if (notConfigured && !(navHostFragment.getChildFragmentManager().getFragments().get(0) instanceof InjectedFragment)) {
      // Both actions go through the root view's queue and run on the UI thread in posting order,
      // so action 3, when posted, runs before action 1.
      binding.root.post(new MainActivityAction(this, 3));
    }
    binding.root.post(new MainActivityAction(this, 1));
  }

  @Override
  public final void onEvent(final Event event) {
    // Every other event type is ignored.
    if (event.type != EventType.NOT_AUTHENTICATED) {
      return;
    }
    final AppComponent component = AppComponent.getInstance();
    component.started = false;

    final StateManager stateManager = component.stateManager;
    stateManager.logger.info("State manager: stop");
    stateManager.eventBus.unregister(stateManager);

    final UserLocationManager locationManager = component.locationManager;
    locationManager.eventBus.unregister(locationManager);

    final SubscriptionManager subscriptionManager = component.subscriptionManager;
    subscriptionManager.logger.info("Subscription manager: stop");
    subscriptionManager.eventBus.unregister(subscriptionManager);

    // reset the stored device state
    final DeviceState deviceState = component.subscriptionManager.stateStore;
    // The fields are cleared on the subscription manager's own state object, so every holder of
    // that object sees the reset.
    deviceState.contact = null;
    deviceState.subscriptionMap = null;
    deviceState.ownLocation = null;
    deviceState.isMain = null;
    deviceState.entriesByUid.clear();

    // The activity leaves the bus before its follow-up action is posted to the UI thread.
    authRepository.unregister(this);
    binding.root.post(new MainActivityAction(this, 2));
  }
}
