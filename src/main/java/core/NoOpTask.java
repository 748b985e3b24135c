/*
 * run does nothing; kind is stored but never read.
 */
package core;

/**
 * Does nothing: a placeholder step where a chain needs a future.
 */
public final class NoOpTask implements Runnable {
    public final int kind;

    public NoOpTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
