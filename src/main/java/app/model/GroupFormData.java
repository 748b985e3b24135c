package app.model;

import binding.ObservableString;

/**
 * The user card form that frgm_user_card binds two-way: e-mail (left), first name (right) and last
 * name (extra).
 */
public final class GroupFormData {
    public ObservableString leftValue;
    public ObservableString rightValue;
    public ObservableString extraValue;
}
