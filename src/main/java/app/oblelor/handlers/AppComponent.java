/*
 * Holds the app-wide singleton that builds the object graph and then starts the managers. init
 * fills a DependencyGraph with sources wrapped by ObjectSources.cached, where each later source
 * takes earlier ones as inputs. It then reads the shared logger, database, managers and event bus
 * from those sources and opens the SQLite database. It also creates the session gate, registers
 * the notifier, websocket client and location tracker on the event bus, registers notification
 * channels and reads the package version. start uses the fields init sets, so it must come after
 * init; each method sets its flag before doing its work, so it does that work once per instance.
 */
package app.oblelor.handlers;

import binding.ChannelRegistry;
import app.safety.DebugLog;
import app.core.ComponentProvider;
import app.core.UserManager;
import app.core.UserLocationManager;
import app.core.ManagerProvider;
import app.core.ServiceFactory;
import app.core.SettingsHandler;
import app.core.StateConsumer;
import app.core.StateManager;
import app.core.SubscriptionManager;
import app.db.DatabaseAccess;
import app.db.DatabaseHelper;
import app.db.DatabaseProvider;
import app.location.LocationTracker;
import app.location.WebSocketClient;
import di.ProviderInstance;
import dispatch.SessionGate;
import events.EventBus;
import inject.ObjectSource;
import inject.ObjectSources;
import notify.Notifier;
import support.NotificationHelper;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import android.database.SQLException;

public final class AppComponent {
    /**
     * Static, so it can be read without the instance; it keeps this default unless the package
     * lookup at the end of init succeeds and replaces it with versionName.
     */
    public static String appVersion = "0.0.0";
    public static AppComponent instance;
    public boolean initialized;
    public boolean started;
    public DebugLog logger;
    public DatabaseAccess database;
    public UserLocationManager locationManager;
    public StateManager stateManager;
    public SubscriptionManager subscriptionManager;
    public UserManager userManager;
    public EventBus eventBus;
    public DependencyGraph graph;
    public Context context;
    public SessionGate sessionGate;
    public Notifier notifier;
    public ChannelRegistry channelRegistry;
    public NotificationHelper pushClient;

    /**
     * Creates the shared component on the first call and returns that same object afterwards; init
     * and start still have to be called on it separately.
     */
    public static AppComponent getInstance() {
        if (instance == null) {
            AppComponent ac = new AppComponent();
            ac.initialized = false;
            ac.started = false;
            instance = ac;
        }
        return instance;
    }

    public final void init(Context context) {
        // The flag is set before any work, so a later call returns at once even if this one threw
        // partway, and nothing is rebuilt.
        if(this.initialized) return;
        this.initialized = true;
        this.context = context;

        // The order of the assignments below matters: the int constructor leaves every slot null,
        // and each provider is built from slots already filled above, so moving a line above one
        // it reads would pass null in.
        graph = new DependencyGraph(0);
        ProviderInstance a = new ProviderInstance(5);
        // Every source below takes this logger source as its first input.
        graph.loggerProvider = ObjectSources.cached(new ProviderInstance(6, a));
        graph.databaseProvider = ObjectSources.cached(new DatabaseProvider((ObjectSource) graph.loggerProvider, 0));
        graph.settingsProvider = ObjectSources.cached(new ComponentProvider((ObjectSource) graph.loggerProvider, (ObjectSource) graph.databaseProvider, 2));
        graph.eventBusProvider = ObjectSources.cached(new DatabaseProvider((ObjectSource) graph.loggerProvider, 1));
        graph.dictionaryProvider = ObjectSources.cached(new ComponentProvider((ObjectSource) graph.loggerProvider, (ObjectSource) graph.databaseProvider, 0));
        // The api client source needs the logger, database, event bus and dictionary sources, so
        // all four must already be assigned.
        graph.apiClientProvider = ObjectSources.cached(new ServiceFactory((ObjectSource) graph.loggerProvider, (ObjectSource) graph.databaseProvider, (ObjectSource) graph.eventBusProvider, (ObjectSource) graph.dictionaryProvider, 2));
        graph.deviceStateProvider = ObjectSources.cached(new DatabaseProvider((ObjectSource) graph.loggerProvider, 2));
        graph.userManagerProvider = ObjectSources.cached(new ServiceFactory((ObjectSource) graph.loggerProvider, (ObjectSource) graph.apiClientProvider, (ObjectSource) graph.databaseProvider, (ObjectSource) graph.deviceStateProvider, 1));
        graph.subscriptionManagerFactory = ObjectSources.cached(new ServiceFactory((ObjectSource) graph.loggerProvider, (ObjectSource) graph.apiClientProvider, (ObjectSource) graph.eventBusProvider, (ObjectSource) graph.deviceStateProvider, 0));
        // The location manager depends on the user manager and the subscription manager sources,
        // so both are assigned on the lines above.
        graph.locationManagerFactory = ObjectSources.cached(new ManagerProvider((ObjectSource) graph.loggerProvider, (ObjectSource) graph.apiClientProvider, (ObjectSource) graph.eventBusProvider, (ObjectSource) graph.userManagerProvider, graph.subscriptionManagerFactory, (ObjectSource) graph.deviceStateProvider, 0));
        graph.stateManagerFactory = ObjectSources.cached(new ManagerProvider((ObjectSource) graph.loggerProvider, (ObjectSource) graph.apiClientProvider, (ObjectSource) graph.eventBusProvider, graph.subscriptionManagerFactory, (ObjectSource) graph.deviceStateProvider, (ObjectSource) graph.dictionaryProvider, 1));
        graph.locationDependenciesFactory = ObjectSources.cached(new ComponentProvider((ObjectSource) graph.loggerProvider, (ObjectSource) graph.apiClientProvider, 1));

        // The values are read only after the whole graph is wired; the subscription manager read
        // here comes from the same subscriptionManagerFactory source that was passed into the
        // location and state providers.
        logger            = (DebugLog)               ((ObjectSource) graph.loggerProvider).get();
        database          = (DatabaseAccess)         ((ObjectSource) graph.databaseProvider).get();
        locationManager   = (UserLocationManager)       graph.locationManagerFactory.get();
        stateManager      = (StateManager)           graph.stateManagerFactory.get();
        subscriptionManager = (SubscriptionManager)  graph.subscriptionManagerFactory.get();
        userManager    = (UserManager)        ((ObjectSource) graph.userManagerProvider).get();
        eventBus          = (EventBus)               ((ObjectSource) graph.eventBusProvider).get();

        // создание базы данных
        DatabaseAccess db = database;
        // The database object's own logger is handed to the helper, so connection messages and
        // helper messages go to one log.
        DebugLog dbLogger = db.logger;
        try {
            // Only SQLException is caught: on failure db.database is not assigned, the error is
            // logged and init goes on with the remaining steps.
            DatabaseHelper dbHelper = new DatabaseHelper(context, "trauma.db", null, 6);
            dbHelper.logger = dbLogger;
            db.database = dbHelper.getWritableDatabase();
            dbLogger.info("Database connected.");
        } catch (SQLException e) {
            dbLogger.error("Database connect error. Error: " + e.getMessage());
        }

        // создание обработчика событий
        SessionGate gate = new SessionGate(4, (byte) 0);
        // The gate gets the shared logger and user manager, which it needs when it checks a
        // session.
        gate.logger = logger;
        gate.userManager = userManager;
        sessionGate = gate;

        // создание и регистрация notifier
        Notifier newNotifier = new Notifier();
        newNotifier.context = this.context;
        newNotifier.logger = logger;
        // The notifier is built with the application context and logger before it is registered,
        // so it is complete before the bus can hand it anything.
        eventBus.register(newNotifier);
        notifier = newNotifier;
        // The server's pushes come in while the app is in use.
        eventBus.register(new WebSocketClient(userManager, eventBus));
        // The settings handler is read from settingsProvider only here, when the location tracker
        // is created.
        eventBus.register(new LocationTracker(context, eventBus,
                (SettingsHandler) ((ObjectSource) graph.settingsProvider).get(), logger));

        ChannelRegistry registry = new ChannelRegistry(7, false);
        registry.context = this.context;
        // The same NotificationHelper is kept as pushClient below, so both fields refer to one
        // object.
        registry.helper = new NotificationHelper(this.context);
        // The channels of importance min to high are registered once, here.
        registry.registerChannel(NotificationManager.IMPORTANCE_MIN);
        registry.registerChannel(NotificationManager.IMPORTANCE_LOW);
        registry.registerChannel(NotificationManager.IMPORTANCE_DEFAULT);
        registry.registerChannel(NotificationManager.IMPORTANCE_HIGH);
        channelRegistry = registry;
        pushClient = registry.helper;

        try {
            // If the package lookup throws NameNotFoundException, appVersion keeps its previous
            // value and only an error is logged.
            PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            appVersion = packageInfo.versionName;
            ApplicationInfo app = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e) {
           logger.error("Error determining the version. " + e.getMessage());
        }
    }

    /**
     * Relies on the fields init assigns; if called before init, subscriptionManager is null and
     * the first call throws NullPointerException.
     */
    public final void start() {
        if(started) return;
        started = true;

        // join blocks the caller until subscriptions are loaded and CallbackConsumer kind 0 has
        // finished its own four requests. Any failure goes to ExceptionHandler kind 0, which logs
        // the cause and returns null, so join returns normally and start goes on.
        subscriptionManager.fetchSubscriptions()
                .thenAccept(new CallbackConsumer(0, this))
                .exceptionally(new ExceptionHandler(0, this))
                .join();

        StateManager state = stateManager;
        state.logger.info("State manager: start");
        // The state model load is also joined; on failure ExceptionHandler kind 2 logs, schedules
        // a retry and returns null, so start continues without the model.
        state.apiClient.get("/state/model")
                .thenAccept(new StateConsumer(state, 2))
                .exceptionally(new ExceptionHandler(2, state))
                .join();
        // The state manager is registered on the bus only after its model request has finished.
        state.eventBus.register(state);

        UserLocationManager location = locationManager;
        location.eventBus.register(location);

        // The subscription manager is registered last, after both blocking loads above have
        // returned.
        SubscriptionManager subscriptions = subscriptionManager;
        subscriptions.logger.info("Subscription manager: start");
        subscriptions.eventBus.register(subscriptions);
    }
}
