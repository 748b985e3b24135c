package databinding;

import binding.ObservableString;

/**
 * The login form that frgm_auth binds two-way: the login name and the password.
 */
public final class LoginFormBinding {
    public ObservableString username;
    public ObservableString password;
}
