/*
 * Inflates the last setup screen and checks that five required child views exist. It then keeps
 * the root and the button, records is_configured as "true" in the dictionary table and wires the
 * button. If any view is missing, it throws instead of returning. The database write runs every
 * time a view is created.
 */
package id.sydelix.oblelor.ui.fragments.settings;

import app.databinding.ConstraintHolder;

import work.ViewBindings;

import app.dialogs.ViewClickHandler;

import ui.InjectedFragment;

import app.core.DictionaryStore;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.HashMap;

public class MCDoneFrmg extends InjectedFragment {
    public ConstraintHolder binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492936, container, false);
        // id of the view being looked up, reported when it is missing
        int id = 2131296365;
        // id is updated before each lookup, so when a lookup fails, id holds the view that was
        // missing. The checks stop at the first miss.
        if ((LinearLayoutCompat) ViewBindings.findChildViewById(view, 2131296365) != null) {
            id = 2131296395;
            Button button = (Button) ViewBindings.findChildViewById(view, 2131296395);
            if (button != null) {
                id = 2131296401;
                if ((LinearLayoutCompat) ViewBindings.findChildViewById(view, 2131296401) != null) {
                    id = 2131296589;
                    if ((TextView) ViewBindings.findChildViewById(view, 2131296589) != null) {
                        id = 2131296820;
                        if ((TextView) ViewBindings.findChildViewById(view, 2131296820) != null) {
                            // Only the root layout and the button are kept. The other views are
                            // only checked for being present.
                            this.binding = new ConstraintHolder((ConstraintLayout) view, button);

                            // mark setup as configured
                            DictionaryStore store = this.tileCache;
                            // value is always the string "true", so the null check below always
                            // stores it.
                            String value = String.valueOf(true);
                            HashMap<String, Object> where = new HashMap<>();
                            where.put("key", "is_configured");
                            ContentValues values = new ContentValues();
                            if (value != null) {
                                values.put("value", value);
                            }
                            // The update targets rows whose key column equals is_configured, using
                            // the where map built above.
                            store.database.update("dictionary", values, where);

                            // The handler uses index 6 to pick its action.
                            this.binding.actionButton.setOnClickListener(new ViewClickHandler(6, this));

                            return this.binding.rootLayout;
                        }
                    }
                }
            }
        }
        // The message reports the resource name of the first view that was not found.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
