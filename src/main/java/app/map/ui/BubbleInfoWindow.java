package app.map.ui;

import android.content.Context;
import android.content.res.Configuration;


import app.databinding.HeaderBinding;
import app.safety.StateModel;
import app.safety.Contact;
import app.safety.UserLocation;

import util.StateBits;

import id.sydelix.oblelor.R;

import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.infowindow.MarkerInfoWindow;

import org.osmdroid.views.MapView;

/**
 * Info window to be displayed when a marker is tapped.
 */
public final class BubbleInfoWindow extends MarkerInfoWindow {
    public Context context;
    public int category;
    public MarkerOverlay overlay;
    public StateModel style;
    public HeaderBinding binding;
    public Contact marker;
    public UserLocation place;
    public MapActionConsumer selectListener;

    public BubbleInfoWindow(int layoutResId, MapView mapView) {
        super(layoutResId, mapView);
    }

    @Override
    public final void onClose() {
        // Clearing mMarkerRef makes isInfoWindowShown false for every marker, because that check
        // also requires mMarkerRef to be the marker itself.
        this.mMarkerRef = null;
    }

    @Override
    public final void onOpen(Object item) {
        this.mMarkerRef = (Marker) item;
        HeaderBinding headerBinding = this.binding;
        this.mView = headerBinding.root;
        headerBinding.actionButton.setOnClickListener(new MarkerClickListener(this, 0));
        headerBinding.root.setOnClickListener(new MarkerClickListener(this, 1));
    }

    /**
     * Stores state and place and pushes both into the binding. An open window is closed and
     * reopened so it sits above the marker at its current height.
     */
    public final void bindData(int state, UserLocation place) {
        this.category = state;
        this.place = place;
        HeaderBinding binding = this.binding;
        binding.setState(state);
        binding.setModel(this.place);

        boolean p = StateBits.matches(state, this.style.ping);
        Context context = this.context;
        // The title uses success when matches(state, style.ping) holds; otherwise night mode picks
        // bg_3_d and day mode picks pr_2.
        int resId = p ? R.color.success : (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_YES) == Configuration.UI_MODE_NIGHT_YES ? R.color.bg_3_d : R.color.pr_2;
        binding.titleView.setTextColor(context.getColor(resId));

        if (isOpen()) {
            close();
            MarkerOverlay overlay = this.overlay;
            // Reopen above the marker, offset by the height of the marker view
            int height = (overlay.layoutBinding.root.getHeight() + 20);
            // The offset is negative to move the window upward; a 60 px marker view gives -80.
            open(overlay, overlay.geoPoint, 0, (height * -1));
        }
    }
}
