package forms;

import binding.ObservableString;

/**
 * The change-password form that dlg_change_pass binds two-way: the current PIN, the new one and
 * the new one again.
 */
public final class GroupFormData {
    public ObservableString firstValue;
    public ObservableString secondValue;
    public ObservableString thirdValue;
}
