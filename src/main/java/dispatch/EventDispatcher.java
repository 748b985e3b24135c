package dispatch;

import app.core.UserManager;
import app.oblelor.handlers.ExceptionHandler;

import java.util.concurrent.CompletableFuture;

/**
 * The session gate the startup chain begins with: start() loads the signed-in user, which fails
 * when nobody is signed in. A start that is still running is shared.
 */
public final class EventDispatcher {
    public Object logger;
    public Object viewModel;
    public CompletableFuture pendingTask;

    public EventDispatcher(int kind, byte flags) {
    }

    public final synchronized CompletableFuture start() {
        if (pendingTask == null || pendingTask.isDone()) {
            UserManager userManager = (UserManager) viewModel;
            pendingTask = CompletableFuture.runAsync(userManager::checkRegistration)
                    .exceptionally(new ExceptionHandler(12, this));
        }
        return pendingTask;
    }
}
