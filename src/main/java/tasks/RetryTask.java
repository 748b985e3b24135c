/*
 * Runs a deferred step whose target's type is fixed by the kind. Kind 2 fetches GET /state/model
 * again, hands the answer to StateConsumer kind 2 and sends failures to ExceptionHandler kind 2.
 * Kind 5 restarts MainActivity from the registration fragment. Kind 6 saves the edited user card's
 * contact. Any other kind does nothing.
 */
package tasks;

import app.core.StateConsumer;
import app.core.StateManager;
import app.oblelor.handlers.ExceptionHandler;
import id.sydelix.oblelor.ui.activity.MainActivity;
import id.sydelix.oblelor.ui.fragments.auth.RegistartionFrgm;
import id.sydelix.oblelor.ui.fragments.settings.UserCardFrgm;
import ui.ActionCallback;
import ui.ErrorRunnable;

import android.content.Intent;

import org.json.JSONException;

/**
 * A step run later, chosen by kind: 2 asks the state model again (StateManager), 5 goes on after
 * a registration (RegistartionFrgm), 6 saves the user card after an edit (ActionCallback).
 */
public final class RetryTask implements Runnable {
    public final int kind;
    public final Object target;

    public RetryTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                StateManager state = (StateManager) target;
                state.apiClient.get("/state/model")
                        .thenAccept(new StateConsumer(state, 2))
                        .exceptionally(new ExceptionHandler(2, state));
                break;
            }
            case 5: {
                // Signed in as the new user: MainActivity starts again, and its startup chain
                // routes on (to PIN creation, as the new user has none).
                RegistartionFrgm fragment = (RegistartionFrgm) target;
                Intent intent = new Intent(fragment.requireActivity(), MainActivity.class);
                // CLEAR_TOP finishes the activities above an existing MainActivity in the task, so
                // the registration screens don't stay behind it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.startActivity(intent);
                break;
            }
            case 6: {
                // The card is reached through the callback that scheduled this task, as that
                // callback's target.
                UserCardFrgm card = (UserCardFrgm) ((ActionCallback) target).target;
                try {
                    card.deviceApi.saveContact(card.userInfo);
                } catch (JSONException e) {
                    // A JSON failure while saving goes to ErrorRunnable kind 15, posted through
                    // the card's root view so it runs on the main thread.
                    card.binding.root.post(new ErrorRunnable(15, card, e));
                }
                break;
            }
            default:
                break;
        }
    }
}
