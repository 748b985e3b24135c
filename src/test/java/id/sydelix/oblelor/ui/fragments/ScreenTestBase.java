/*
 * Reaches screens the way a user does. home marks setup done, starts MainActivity and waits for
 * the map. openMenu taps the map's footer. tap clicks any view and waits until the NavController
 * reaches the expected destination, then returns the nav host's primary fragment. Subclasses use
 * that fragment to reach a screen's binding.
 */
package id.sydelix.oblelor.ui.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;

import id.sydelix.oblelor.R;
import id.sydelix.oblelor.ui.activity.MainActivity;
import id.sydelix.oblelor.ui.fragments.map.MapFrgm;

import org.robolectric.Robolectric;

import support.AppTestBase;

/** Reaches the screens as the user does: the app started to home, the side menu, a tap that opens a screen. */
public abstract class ScreenTestBase extends AppTestBase {

    /** Starts the app, set up, and waits for home (the map). */
    protected static MainActivity home() {
        // Setup must be marked done first; otherwise the startup chain stops at the setup prompt
        // instead of the map.
        setConfigured();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> destination(activity) == R.id.mapFrgm);
        return activity;
    }

    protected static MenuFrgm openMenu(MainActivity activity) {
        return (MenuFrgm) tap(activity, ((MapFrgm) current(activity)).binding.footerLayout, R.id.sliderMenu);
    }

    /** Taps the view, waits for the screen it opens and gives that screen. */
    protected static Fragment tap(MainActivity activity, View view, int screen) {
        view.performClick();
        // The returned fragment is read only after the destination matches, so it is the newly
        // opened screen and not the one tapped from.
        waitFor(() -> destination(activity) == screen);
        return current(activity);
    }

    protected static Fragment current(MainActivity activity) {
        // The primary navigation fragment is the screen the nav host is showing now.
        return activity.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    protected static int destination(MainActivity activity) {
        return activity.navHostFragment.getNavController().getCurrentDestination().getId();
    }
}
