/*
 * Runs one UI-thread follow-up to a background result. run() switches on kind, casts target to the
 * screen that kind belongs to and argument to the payload that kind carries, then updates that
 * screen, navigates or shows a message. Most failure branches pass ApiException payloads to
 * SmwApp.showError and either leave other throwables unshown or only log them. The three fields
 * are fixed at construction, so an instance always takes the same branch. A kind and target that
 * do not match make the cast in run() throw ClassCastException.
 */
package ui;

import android.content.DialogInterface;
import android.widget.Toast;

import api.ApiException;
import app.databinding.InputFieldBinding;
import app.dialogs.ChangePasswordDialog;
import app.dialogs.UsernameInputDialog;
import auth.InvalidStateException;
import auth.SessionExpiredException;
import events.Event;
import id.sydelix.oblelor.R;
import id.sydelix.oblelor.SmwApp;
import id.sydelix.oblelor.ui.activity.MainActivity;
import id.sydelix.oblelor.ui.fragments.auth.EnterPinFrgm;
import id.sydelix.oblelor.ui.fragments.auth.RegistartionFrgm;
import id.sydelix.oblelor.ui.fragments.map.MapFrgm;
import id.sydelix.oblelor.ui.fragments.settings.UserCardFrgm;

/**
 * A step posted to the UI thread after a background result, chosen by kind. Kind 3 routes a
 * failed startup chain (MainActivity); 5 and 6 end a change-PIN request (ChangePasswordDialog);
 * 7 and 8 a username request (UsernameInputDialog); 11 a PIN check (EnterPinFrgm); 12 and 13 a
 * registration (RegistartionFrgm); 14 a bus event on the map (MapFrgm); 15 a user-card save
 * (UserCardFrgm).
 */
public final class ErrorRunnable implements Runnable {
    /**
     * Selects the branch in run(). Values without a case, such as 1 or 9, do nothing.
     */
    public final int kind;
    /**
     * The screen or dialog the branch casts to, so its type must match kind.
     */
    public final Object target;
    /**
     * The payload for the branch: a Throwable, an InputFieldBinding or an Event, depending on
     * kind.
     */
    public final Object argument;

    public ErrorRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                // A failed startup chain: no PIN yet, a stale session, or no session at all.
                MainActivity activity = (MainActivity) target;
                Throwable cause = (Throwable) argument;
                // Walks down the cause chain until it reaches one of the three known failure types
                // or a throwable with no cause. For example, a CompletionException wrapping a
                // SessionExpiredException stops at the latter, while a lone IllegalStateException
                // stays as it is.
                while (cause.getCause() != null && !(cause instanceof ApiException)
                        && !(cause instanceof InvalidStateException) && !(cause instanceof SessionExpiredException)) {
                    cause = cause.getCause();
                }
                // A back-end error other than not_authenticated is only reported, and no
                // navigation happens. not_authenticated falls through to the routing below.
                if (cause instanceof ApiException && !((ApiException) cause).code.equals("not_authenticated")) {
                    ((SmwApp) activity.getApplication()).showError((ApiException) cause);
                    break;
                }
                // InvalidStateException goes to PIN creation and SessionExpiredException goes to
                // PIN entry. Anything else, including a not_authenticated ApiException or an
                // unknown root cause, goes to logout.
                int route = cause instanceof InvalidStateException ? R.id.to_create_pin
                        : cause instanceof SessionExpiredException ? R.id.to_enter_pin : R.id.menu_logout;
                activity.navHostFragment.getNavController().navigate(route);
                break;
            }
            case 5: {
                // The PIN reset request failed; the argument is the CompletionException.
                ChangePasswordDialog dialog = (ChangePasswordDialog) target;
                showError(dialog, ((Throwable) argument).getCause());
                break;
            }
            case 6: {
                // The PIN change failed (a wrong current PIN, say): Save works again.
                ChangePasswordDialog dialog = (ChangePasswordDialog) target;
                // The flag is cleared before the button reads it, so the positive button comes
                // back enabled.
                dialog.progress.set(false);
                dialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!dialog.progress.value);
                showError(dialog, (Throwable) argument);
                break;
            }
            case 7: {
                // The password-reset request failed: the dialog stays open for another try.
                UsernameInputDialog dialog = (UsernameInputDialog) target;
                dialog.setBusy(false);
                // Only an ApiException payload produces a message. Any other failure just ends the
                // busy state.
                if (argument instanceof ApiException) {
                    ((SmwApp) dialog.requireActivity().getApplication()).showError((ApiException) argument);
                }
                break;
            }
            case 8: {
                // The subscription request failed: the same, for the subscribe-by-username dialog.
                UsernameInputDialog dialog = (UsernameInputDialog) target;
                dialog.setLoading(false);
                if (argument instanceof ApiException) {
                    ((SmwApp) dialog.requireActivity().getApplication()).showError((ApiException) argument);
                }
                break;
            }
            case 11: {
                // The PIN check failed (the screen itself has reset the dots and the loader).
                EnterPinFrgm fragment = (EnterPinFrgm) target;
                if (argument instanceof ApiException) {
                    ((SmwApp) fragment.requireActivity().getApplication()).showError((ApiException) argument);
                }
                break;
            }
            case 12: {
                // A field the back end refused.
                RegistartionFrgm fragment = (RegistartionFrgm) target;
                // Clears the refused field's selection first, then recomputes whether Submit may
                // be enabled, so the button reflects the changed field.
                RegistartionFrgm.setFieldUnselected(fragment, (InputFieldBinding) argument);
                RegistartionFrgm.updateSubmitEnabled(fragment);
                break;
            }
            case 13: {
                RegistartionFrgm fragment = (RegistartionFrgm) target;
                // ExceptionHandler 9 posts this only when the cause is an ApiException.
                ApiException error = (ApiException) ((Throwable) argument).getCause();
                ((SmwApp) fragment.requireActivity().getApplication()).showError(error);
                break;
            }
            case 14: {
                // The map's handler for the bus event, on the UI thread.
                MapFrgm map = (MapFrgm) target;
                Event event = (Event) argument;
                // The handler is looked up by the event's type, so every type posted with kind 14
                // needs a handler in eventHandlers. The handler receives only the payload, not the
                // event.
                map.eventHandlers.get(event.type).accept(event.payload);
                break;
            }
            case 15: {
                // The user card's copy could not be put into a request.
                UserCardFrgm card = (UserCardFrgm) target;
                // The throwable's message goes to the log, while the user sees a fixed string from
                // resources rather than that message.
                card.prefs.error(((Throwable) argument).getMessage());
                Toast.makeText(card.binding.root.getContext(), R.string.request_build_error, Toast.LENGTH_LONG).show();
                break;
            }
            default:
                break;
        }
    }

    /** Shows a back-end error's message; other failures are only logged. */
    private static void showError(ChangePasswordDialog dialog, Throwable cause) {
        if (cause instanceof ApiException) {
            ((SmwApp) dialog.requireActivity().getApplication()).showError((ApiException) cause);
        } else {
            // String.valueOf turns a null cause into the text null instead of throwing.
            dialog.logger.error(String.valueOf(cause));
        }
    }
}
