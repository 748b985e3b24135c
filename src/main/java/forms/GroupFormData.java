package forms;

import binding.ObservableString;

/**
 * The change-PIN form that dlg_change_pass binds two-way: the new PIN (first), the current one
 * (second, shown on top) and the new one again (third).
 */
public final class GroupFormData {
    public ObservableString firstValue;
    public ObservableString secondValue;
    public ObservableString thirdValue;
}
