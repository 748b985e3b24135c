/*
 * Inflates a form layout, checks that five required child views exist, and builds a
 * ConstraintHolder from the root and two buttons. Lookups run in a fixed nested order, and id is
 * updated before each one, so the NullPointerException thrown for an absent view names that view's
 * resource. Two MasterConfigClickListener instances, with indexes 0 and 1, handle the clicks.
 */
package id.sydelix.oblelor.ui.fragments.settings;

import app.databinding.ConstraintHolder;

import work.ViewBindings;

import ui.InjectedFragment;
import ui.MasterConfigClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import id.sydelix.oblelor.R;

public class MasterConfigFragment extends InjectedFragment {

    public ConstraintHolder binding;

    @Override
    public final View onCreateView(
            LayoutInflater il,
            ViewGroup parent,
            Bundle savedInstanceState) {

        View view = il.inflate(
                R.layout.form_three_inputs, parent, false);

        // Each required view is looked up in turn; the first one missing is reported
        int id = 2131296365;

        // The views checked here only by a null test are confirmed to exist but are not kept; only
        // the two buttons are passed to the holder.
        if ((LinearLayoutCompat)
                ViewBindings.findChildViewById(view, 2131296365) != null) {

            id = 2131296368;
            Button firstButton = (Button) ViewBindings.findChildViewById(view, 2131296368);

            if (firstButton != null) {
                id = 2131296395;
                Button secondButton = (Button) ViewBindings.findChildViewById(view, 2131296395);

                if (secondButton != null) {
                    id = 2131296401;

                    if ((LinearLayoutCompat)
                            ViewBindings.findChildViewById(view, 2131296401) != null) {
                        id = 2131296820;

                        if ((TextView)
                                ViewBindings.findChildViewById(view, 2131296820) != null) {

                            // The inflated root is cast to ConstraintLayout, so the layout's top
                            // element must be one, or a ClassCastException is thrown.
                            binding = new ConstraintHolder(
                                    (ConstraintLayout) view, firstButton, secondButton);


                            // secondButton gets the index 0 listener directly. The index 1
                            // listener goes on the holder's actionButton.
                            View.OnClickListener onClickListener =
                                    new MasterConfigClickListener(this, 0);


                            secondButton.setOnClickListener(onClickListener);

                            // actionButton is read from the holder, so which button it is depends
                            // on how ConstraintHolder assigns its constructor arguments.
                            binding.actionButton.setOnClickListener(
                                    new MasterConfigClickListener(this, 1));

                            return binding.rootLayout;
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. id still holds that lookup's resource ID, so
        // getResourceName reports it; if the first lookup failed, the first ID is named.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view
                        .getResources()
                        .getResourceName(id)));
    }


}
