/*
 * Inflates a static layout with no binding or listeners and returns its root, unattached to the
 * container.
 */
package id.sydelix.oblelor.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import fragment.BaseFragment;

public class SplashFrgm extends BaseFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492944, container, false);
        // A null root fails at once, and a root of another type fails on the cast below.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return (ConstraintLayout) view;
    }
}
