/*
 * Both fields are public and unassigned, so they stay null until set.
 */
package databinding;

import androidx.databinding.ObservableField;

/**
 * The login form that frgm_auth binds two-way: the login name and the password.
 */
public final class LoginForm {
    public ObservableField username;
    public ObservableField password;
}
