/*
 * The three fields start null. The form itself checks nothing, such as whether the first and third
 * values agree.
 */
package forms;

import androidx.databinding.ObservableField;

/**
 * The change-PIN form that dlg_change_pass binds two-way: the new PIN (first), the current one
 * (second, shown on top) and the new one again (third).
 */
public final class ChangePinForm {
    public ObservableField firstValue;
    public ObservableField secondValue;
    public ObservableField thirdValue;
}
