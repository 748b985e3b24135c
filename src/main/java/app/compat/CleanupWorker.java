package app.compat;

import workruntime.WorkerBase;

/**
 * Adds no members; all behaviour is inherited from WorkerBase unchanged.
 */
public abstract class CleanupWorker extends WorkerBase {
}
