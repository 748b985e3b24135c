package app.core;

import android.content.ContentValues;
import android.view.View;

import androidx.work.impl.WorkDatabase;

import app.databinding.NotificationManager;
import app.db.DatabaseAccess;
import app.safety.DebugLog;
import app.safety.LayerType;
import format.MessageFormatter;
import bridge.FutureAdapter;
import callbacks.Closeable;
import coroutinecontext.ContextElement;
import coroutines.JobHandle;
import coroutines.Jobs;
import coroutines.StartMode;
import coroutines.TaskDispatcher;
import emoji.FontMetadataLoader;
import emoji.FontProviderHolder;
import emoji.FontRequestLoader;
import emoji.LoadCallback;
import emoji.MetadataLoader;
import exec.HandlerExecutor;
import fonts.FontProviders;
import fragments.AnimationInfo;
import fragments.EffectInfo;
import fragments.EffectOperation;
import fragments.EffectsController;
import futures.FutureCompleter;
import futures.FutureHolder;
import json.JsonUtils;
import helpers.WorkHelpers;
import lambdas.ValueTask;
import model.QueryStep;
import model.SpecQueries;
import model.WorkId;
import model.WorkSpecRecord;
import runnables.ErrorRunnable;
import work.ExecutionListener;
import work.WorkBlock;
import work.WorkManagerState;
import work.WorkProcessor;
import work.WorkSpecQuery;
import work.WorkToken;
import work.WorkWrapper;
import work.WorkerArgs;
import workcore.FutureLauncher;
import workcore.Logger;
import workutils.CancelHelper;
import workutils.VoidTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

import org.json.JSONObject;

/**
 * kind selects the job. owner, argument and extra are cast to different types for each kind, so a
 * caller passing another combination gets a ClassCastException.
 */
public final class WorkRunnable implements Runnable {
    public final Object owner;
    public final Object argument;
    public final Object extra;
    public final int kind;

    public WorkRunnable(Object owner, Object argument, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                SettingsHandler handler = (SettingsHandler) owner;
                HashMap handlers = handler.handlers;
                LayerType type = (LayerType) argument;
                // This is the converter ComponentProvider registered for the type. A type without
                // one throws a NullPointerException here.
                Function converter = (Function) handlers.get(type);
                JSONObject json = (JSONObject) converter.apply(extra);

                // started is taken after conversion, so the logged time covers only the query and
                // the write.
                Date started = new Date();
                HashMap condition = new HashMap();
                condition.put("key", type.label);

                DatabaseAccess database = handler.settingsStore;
                // Inserts when no row has this key; otherwise only the value column of the
                // matching rows is updated. The key column is written only on insert.
                boolean empty = database.query("settings", condition).isEmpty();
                String key = type.label;

                if (empty) {
                    String value = json.toString();

                    ContentValues values = new ContentValues();
                    values.put("key", key);
                    if (value != null) {
                        values.put("value", value);
                    }

                    database.insert("settings", values);
                } else {
                    String value = json.toString();

                    ContentValues values = new ContentValues();
                    if (value != null) {
                        values.put("value", value);
                    }

                    database.update("settings", values, condition);
                }

                Date finished = new Date();
                String message = MessageFormatter.concat("Write config: ", key, "; time: ")
                        .append(finished.getTime() - started.getTime())
                        .append("; data: ").append(json.toString()).toString();
                DebugLog logger = handler.logger;
                logger.debug(message);
                // The entry for this type is cleared only after the write and the log have
                // finished.
                handler.pendingTasks.remove(type);
                return;
            }
            case 1: {
                FutureCompleter callback = (FutureCompleter) argument;
                VoidTask task = (VoidTask) extra;
                AtomicBoolean cancelled = (AtomicBoolean) owner;

                // If cancelled before starting, the task is skipped and the callback is not
                // completed here.
                boolean cancelledState = cancelled.get();
                if (!cancelledState) {
                    try {
                        task.run();
                        callback.set(null);
                    } catch (Throwable error) {
                        callback.setException(error);
                    }
                }
                return;
            }
            // Same as kind 1, except that the task's return value completes the callback.
            case 2: {
                FutureCompleter callback = (FutureCompleter) argument;
                ValueTask task = (ValueTask) extra;
                AtomicBoolean cancelled = (AtomicBoolean) owner;

                boolean cancelledState = cancelled.get();
                if (!cancelledState) {
                    try {
                        Object result = task.call();
                        callback.set(result);
                    } catch (Throwable error) {
                        callback.setException(error);
                    }
                }
                return;
            }
            case 3: {
                WorkProcessor scheduler = (WorkProcessor) owner;
                FutureHolder future = (FutureHolder) argument;
                WorkWrapper work = (WorkWrapper) extra;

                boolean success = true;
                try {
                    // lets the checked exceptions below be caught
                    if (false) {
                        throw (ExecutionException) null;
                    }
                    success = (Boolean) future.delegate.get();
                } catch (InterruptedException | ExecutionException error) {
                    // reschedule stays true
                }

                Object lock = scheduler.lock;
                synchronized (lock) {
                    WorkId spec = WorkHelpers.generationalId(work.workSpec);
                    String workId = spec.workSpecId;

                    // Removes the entry only while it still maps to this exact wrapper, so a newer
                    // wrapper under the same id is kept.
                    if (scheduler.findWrapper(workId) == work) {
                        scheduler.removeWrapper(workId);
                    }

                    Logger.get().debug(WorkProcessor.TAG, WorkProcessor.class.getSimpleName() + " " + workId + " executed; reschedule = " + success);

                    // Listeners are notified inside the lock, after the removal.
                    ArrayList<ExecutionListener> listeners = (ArrayList<ExecutionListener>) scheduler.listeners;
                    for (ExecutionListener listener : listeners) {
                        listener.onExecuted(spec, success);
                    }
                }
                return;
            }
            case 4: {
                NotificationManager manager = (NotificationManager) owner;
                WorkToken request = (WorkToken) argument;

                WorkProcessor scheduler = (WorkProcessor) manager.processor;
                WorkId spec = request.workId;
                String workId = spec.workSpecId;

                ArrayList list = new ArrayList();
                WorkSpecQuery callback = new WorkSpecQuery(scheduler, list, workId);
                Object databaseResult = scheduler.workDatabase.n(callback);
                WorkSpecRecord workInfo = (WorkSpecRecord) databaseResult;

                boolean enqueued = false;
                // With no stored spec, nothing is started and the request is passed to
                // ErrorRunnable kind 1 on the main executor.
                if (workInfo == null) {
                    Logger.get().warning(WorkProcessor.TAG, "Didn't find WorkSpec for id " + spec);
                    HandlerExecutor executor = (HandlerExecutor) scheduler.taskExecutors.mainExecutor;
                    ErrorRunnable runnable = new ErrorRunnable(1, scheduler, spec);
                    executor.execute(runnable);
                } else {
                    Object lock = scheduler.lock;
                    synchronized (lock) {
                        Object lockForEnqueue = scheduler.lock;
                        // Java monitors are reentrant, so taking the same lock again here does not
                        // block.
                        synchronized (lockForEnqueue) {
                            Object existing = scheduler.findWrapper(workId);
                            enqueued = existing != null;
                        }

                        if (enqueued) {
                            // Relies on runningWork and startTokens being filled together under
                            // this lock, as below. A missing or empty set would throw here.
                            Set set = (Set) scheduler.startTokens.get(workId);
                            WorkToken running = (WorkToken) set.iterator().next();

                            WorkId runningSpec = running.workId;
                            int generation = runningSpec.generation;
                            int currentGeneration = spec.generation;

                            // With the same generation, the request joins the running work's token
                            // set and no second worker starts. A different generation is rejected.
                            if (generation == currentGeneration) {
                                set.add(request);
                                Logger.get().debug(WorkProcessor.TAG, "Work " + spec + " is already enqueued for processing");
                            } else {
                                HandlerExecutor executor = (HandlerExecutor) scheduler.taskExecutors.mainExecutor;
                                ErrorRunnable runnable = new ErrorRunnable(1, scheduler, spec);
                                executor.execute(runnable);
                            }
                            return;
                        } else {
                            int workGeneration = workInfo.generation;
                            int requestGeneration = spec.generation;
                            // The stored spec has a different generation than the request, so the
                            // request is rejected and nothing starts.
                            if (workGeneration != requestGeneration) {
                                HandlerExecutor executor = (HandlerExecutor) scheduler.taskExecutors.mainExecutor;
                                ErrorRunnable runnable = new ErrorRunnable(1, scheduler, spec);
                                executor.execute(runnable);
                                return;
                            } else {
                                WorkerArgs args = new WorkerArgs(scheduler.appContext, scheduler.configuration, scheduler.taskExecutors, scheduler, scheduler.workDatabase, workInfo, list);
                                WorkWrapper wrapper = new WorkWrapper(args);

                                TaskDispatcher processor = (TaskDispatcher) wrapper.taskRunner.dispatcher;
                                JobHandle w = Jobs.create();

                                ContextElement inContext = WorkHelpers.contextFor(processor, w);
                                WorkBlock coroutineBlock = new WorkBlock(wrapper, null);
                                StartMode start = StartMode.DEFAULT;

                                FutureHolder future = FutureAdapter.launch(new FutureLauncher(inContext, start, coroutineBlock));
                                // Kind 3 runs on completion and takes this same lock. Because this
                                // thread holds the lock until the puts below are done, the wrapper
                                // cannot be removed before it is registered.
                                future.delegate.addListener(new WorkRunnable(scheduler, future, wrapper, 3), (HandlerExecutor) scheduler.taskExecutors.mainExecutor);
                                scheduler.runningWork.put(workId, wrapper);

                                HashSet newSet = new HashSet();
                                newSet.add(request);
                                // The new set holds only this request; later requests with the
                                // same generation are added to it above.
                                scheduler.startTokens.put(workId, newSet);
                            }
                        }
                    }
                    // Reached only when a new wrapper was launched, and logged after the lock is
                    // released.
                    Logger.get().debug(WorkProcessor.TAG, WorkProcessor.class.getSimpleName() + ": processing " + spec);
                }
                return;
            }
            case 5: {
                WorkDatabase wrapper = (WorkDatabase) owner;
                SpecQueries dao = wrapper.v();

                String name = (String) argument;

                QueryStep statement = new QueryStep(9, name);
                List jobs = (List) JsonUtils.query(dao.database, true, false, statement);

                // Each returned id is cancelled in turn. An empty result cancels nothing and never
                // casts extra.
                for (Object obj : jobs) {
                    String jobId = (String) obj;
                    WorkManagerState scheduler = (WorkManagerState) extra;
                    CancelHelper.cancel(scheduler, jobId);
                }
                return;
            }
            case 6: {
                FontRequestLoader font = (FontRequestLoader) owner;
                Closeable result = (Closeable) argument;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) extra;

                try {
                    // A missing provider, or any failure while setting up the load, fails result
                    // and shuts the executor down. On success the executor stays running and is
                    // stored on the loader under its lock.
                    FontProviderHolder provider = FontProviders.find(font.context);
                    if (provider == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }

                    FontMetadataLoader state = (FontMetadataLoader) ((MetadataLoader) provider.loader);
                    Object lock = state.lock;
                    synchronized (lock) {
                        state.executor = executor;
                    }
                    ((MetadataLoader) provider.loader).load(new LoadCallback(result, executor));
                } catch (Throwable error) {
                    result.fail(error);
                    executor.shutdown();
                }
                return;
            }
            case 7: {
                ArrayList completing = (ArrayList) owner;
                EffectOperation info = (EffectOperation) argument;

                // The contains check makes a second run for the same operation a no-op, so the
                // view state is applied only once.
                boolean needsCleanup = completing.contains(info);
                if (needsCleanup) {
                    completing.remove(info);

                    View view = info.fragment.view;
                    int type = info.finalState;

                    MessageFormatter.applyViewState(view, type);
                }
                return;
            }
            default: {
                EffectsController fragment = (EffectsController) owner;

                EffectInfo animationInfo = (AnimationInfo) extra;

                View view = (View) argument;
                // Ends the container's transition for this view before completing the animation
                // info.
                fragment.container.endViewTransition(view);

                animationInfo.complete();
            }
        }
    }
}
