/*
 * Holds the three views of one marker layout together, so code can reach the root, the initials
 * text view and its shadow container without looking them up again.
 */
package app.databinding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of the marker layout: its root, the initials and the shadow behind them.
 */
public final class MarkerBinding {
    public final ConstraintLayout root;
    public final AppCompatTextView icon;
    public final ConstraintLayout iconShadow;

    public MarkerBinding(ConstraintLayout root, AppCompatTextView icon, ConstraintLayout iconShadow) {
        this.root = root;
        this.icon = icon;
        this.iconShadow = iconShadow;
    }
}
