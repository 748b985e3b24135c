/*
 * Immutable holder pairing a ConstraintLayout root with a Button; both constructors set only these
 * two final fields.
 */
package app.databinding;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintHolder {
    public final Button actionButton;
    public final ConstraintLayout rootLayout;

    public ConstraintHolder(final ConstraintLayout rootLayout, final Button actionButton) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
    }

    public ConstraintHolder(final ConstraintLayout rootLayout, final Button actionButton, final Button secondButton) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
    }
}
