/*
 * Holds the root and four child views of the pager layout, all set once in the constructor.
 */
package bindings;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * The views of fragment_sources_pager (the subscriptions pager).
 */
public final class SourcesPagerViews {
    public final ConstraintLayout root;
    public final AppCompatImageButton button;
    public final ViewPager2 pager;
    public final TabLayout tabs;
    public final Toolbar toolbar;

    public SourcesPagerViews(ConstraintLayout root, AppCompatImageButton button, ViewPager2 pager, TabLayout tabs, Toolbar toolbar) {
        this.root = root;
        this.button = button;
        this.pager = pager;
        this.tabs = tabs;
        this.toolbar = toolbar;
    }

    /**
     * Gives the ConstraintLayout typed only as a View.
     */
    public View getRoot() {
        return root;
    }
}
