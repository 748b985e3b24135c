package app.compat;

import workruntime.WorkerBase;

/**
 * Adds no members; every behaviour comes from WorkerBase, so change it there.
 */
public abstract class SyncWorker extends WorkerBase {
}
