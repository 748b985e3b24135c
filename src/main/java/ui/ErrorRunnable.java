package ui;

import api.ApiException;
import app.databinding.InputFieldBinding;
import app.dialogs.UsernameInputDialog;

import id.sydelix.oblelor.SmwApp;
import id.sydelix.oblelor.ui.fragments.auth.EnterPinFrgm;
import id.sydelix.oblelor.ui.fragments.auth.RegistartionFrgm;

/**
 * A step posted to the UI thread after a background result, chosen by kind. Kind 3 routes a
 * failed startup chain (MainActivity); 5 and 6 end a change-PIN request (ChangePasswordDialog);
 * 7 and 8 a username request (UsernameInputDialog); 11 a PIN check (EnterPinFrgm); 12 and 13 a
 * registration (RegistartionFrgm); 14 a bus event on the map (MapFrgm); 15 a user-card save
 * (UserCardFrgm).
 */
public final class ErrorRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ErrorRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7: {
                // The password-reset request failed: the dialog stays open for another try.
                UsernameInputDialog dialog = (UsernameInputDialog) target;
                dialog.setBusy(false);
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
            default:
                break;
        }
    }
}
