/*
 * Three untyped observable fields and no logic; each field stays null until assigned.
 */
package app.model;

import androidx.databinding.ObservableField;

/**
 * The user card form that frgm_user_card binds two-way: e-mail (left), first name (right) and last
 * name (extra).
 */
public final class UserCardForm {
    public ObservableField leftValue;
    public ObservableField rightValue;
    public ObservableField extraValue;
}
