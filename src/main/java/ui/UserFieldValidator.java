/*
 * Checks one user card text value per mode and throws a RuntimeException with a short message when
 * the value fails. This matches how ActionCallback's default branch logs the message of a thrown
 * RuntimeException. Modes 0 and 1 test the value against a capitalised-word pattern in Cyrillic
 * and one in Latin letters, and any other mode tests it against an email pattern. On success, a
 * field of the fragment's userInfo is set from the view model.
 */
package ui;

import json.JsonUtils;

import id.sydelix.oblelor.ui.fragments.settings.UserCardFrgm;

import java.util.function.Consumer;

public final class UserFieldValidator implements Consumer {

    /**
     * Selects the check and the userInfo field: 0 sets firstName, 1 sets lastName, and any other
     * value sets email.
     */
    public final int mode;
    public final UserCardFrgm fragment;


    public UserFieldValidator(UserCardFrgm fragment, int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
    }


    @Override
    public final void accept(Object arg) {
        String value = (String) arg;
        switch (this.mode) {
            case 0: {
                UserCardFrgm userCard = this.fragment;

                // Null and empty values are rejected first with their own message, before any
                // pattern test runs.
                if (value == null || value.equals("")) {
                    throw new RuntimeException("Value: empty");
                } else if (!(JsonUtils.matches(value, "[А-Я]{1}[а-я]+")) && (!(JsonUtils.matches(value, "[A-Z]{1}[a-z]+")))) {
                    throw new RuntimeException("Not valid");
                }

                // The stored name is taken from viewModel.rightValue, not from the argument that
                // was just checked.
                userCard.userInfo.firstName = (String) userCard.viewModel.rightValue.value;
                break;
            }
            case 1: {
                UserCardFrgm userCard = this.fragment;

                if (value == null || value.equals("")) {
                    throw new RuntimeException("Value: empty");
                } else if (!(JsonUtils.matches(value, "[А-Я]{1}[а-я]+")) && (!(JsonUtils.matches(value, "[A-Z]{1}[a-z]+")))) {
                    throw new RuntimeException("Not valid");
                }

                // The last name is taken from viewModel.extraValue, while mode 0 uses rightValue.
                userCard.userInfo.lastName = (String) userCard.viewModel.extraValue.value;
                break;
            }
            default: {
                UserCardFrgm userCard = this.fragment;

                if (value == null || value.equals("")) {
                    throw new RuntimeException("Value: empty");
                } else if (!(JsonUtils.matches(value, "^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$"))) {
                    throw new RuntimeException("Not valid: email");
                } else {
                    userCard.userInfo.email = (String) userCard.viewModel.leftValue.value;
                }
                break;
            }
        }
    }
}
