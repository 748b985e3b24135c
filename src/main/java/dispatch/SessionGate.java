/*
 * start is synchronized, so concurrent callers get one task. A new check begins only when there is
 * none yet or the last one has finished, and failures pass through ExceptionHandler kind 12.
 */
package dispatch;

import app.core.UserManager;
import app.oblelor.handlers.ExceptionHandler;

import java.util.concurrent.CompletableFuture;

/**
 * The session gate the startup chain begins with: start() loads the signed-in user, which fails
 * when nobody is signed in. A start that is still running is shared.
 */
public final class SessionGate {
    public Object logger;
    public Object userManager;
    public CompletableFuture pendingTask;

    public SessionGate(int kind, byte flags) {
    }

    public final synchronized CompletableFuture start() {
        if (pendingTask == null || pendingTask.isDone()) {
            // userManager must be assigned before start, because it is cast and used directly.
            UserManager manager = (UserManager) userManager;
            // The check runs on the common pool through runAsync, so start returns without
            // waiting.
            pendingTask = CompletableFuture.runAsync(manager::checkRegistration)
                    .exceptionally(new ExceptionHandler(12, this));
        }
        return pendingTask;
    }
}
