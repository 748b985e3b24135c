/*
 * osmdroid marker that draws a contact as a bitmap rendered from an inflated layout. The bitmap is
 * a circle tinted by the contact's state bits, behind the contact's initials or behind a fixed
 * string when anonymous. The constructor builds that layout and a BubbleInfoWindow bound to the
 * contact, then calls buildIcon to render the bitmap. draw projects geoPoint to the screen,
 * computes the drawn and touch rectangles, and records whether the marker is visible; hitTest uses
 * those values for taps. The bubble is this marker's info window: a tap opens it above the icon,
 * and onDetach closes it.
 */
package app.map.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.databinding.HeaderBinding;
import app.databinding.MarkerBinding;
import app.databinding.TimestampBinding;
import app.safety.StateModel;
import app.safety.Contact;
import app.safety.UserLocation;

import id.sydelix.oblelor.R;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.util.RectL;
import org.osmdroid.views.MapViewRepository;
import org.osmdroid.views.Projection;

import org.osmdroid.views.overlay.Marker;

import org.osmdroid.views.overlay.infowindow.MarkerInfoWindow;

import org.osmdroid.tileprovider.BitmapPool;

import androidx.databinding.DataBindingUtil;

import util.StateBits;

import org.osmdroid.views.MapView;

public final class MarkerOverlay extends Marker {
    /**
     * Icon rectangle in screen pixels, as of the last draw.
     */
    public final Rect bounds = new Rect();
    /**
     * The drawn rectangle, grown to enclose the rotated icon. hitTest checks taps against it, so
     * taps use the geometry of the last draw.
     */
    public final Rect touchBounds = new Rect();
    /**
     * Multiplied by 255 to give the drawable alpha; it is fixed at 1, so the icon is fully opaque.
     */
    public final float alpha;
    /**
     * Horizontal anchor of the info window, as a fraction of icon width. With offsetX also 0.5,
     * the window's x offset is 0.
     */
    public final float anchorX;
    public final Point screenPoint;
    public final Context context;
    public final StateModel palette;
    public final MarkerBinding layoutBinding;
    public final BubbleInfoWindow bubble;
    public MapViewRepository repository;
    public Drawable icon;
    public UserLocation place;
    public MarkerInfoWindow infoWindow;
    /**
     * Starts at 0, 0. draw, the tap animation and the info window all place themselves relative to
     * this point.
     */
    public GeoPoint geoPoint;
    public String label;
    /**
     * offsetX and offsetY are fractions of the icon's width and height. With 0.5 and 1, the bottom
     * center of the icon sits on the projected point.
     */
    public float offsetX;
    public float offsetY;
    /**
     * State bit word, matched against the palette masks in buildIcon.
     */
    public int category;
    /**
     * Set on every draw; hitTest rejects taps while it is false.
     */
    public boolean onScreen;
    public final boolean centerOnTap;

    public MarkerOverlay(Context context, Contact contact, boolean anonymous, int state, MapView mapView, StateModel palette, MapActionConsumer consumer) {
        super(mapView);
        this.alpha = 1f;
        this.geoPoint = new GeoPoint(0.0, 0.0);
        this.offsetX = 0.5f;
        this.offsetY = 0.5f;
        this.anchorX = 0.5f;
        this.screenPoint = new Point();
        this.centerOnTap = true;
        // The repository supplies the default icon and the default info window; onDetach drops it.
        this.repository = mapView.getRepository();
        mapView.getContext().getResources();
        MapViewRepository resourceStore = this.repository;
        // The default icon is loaded once per repository; buildIcon below replaces it.
        this.icon = resourceStore.getDefaultMarkerIcon();
        this.offsetX = 0.5f;
        this.offsetY = 1f;
        MapViewRepository bubbleStore = this.repository;
        // Replaced by the BubbleInfoWindow once both required views are found.
        this.infoWindow = bubbleStore.getDefaultMarkerInfoWindow();

        this.context = context;
        this.category = state;
        this.palette = palette;
        // Inflated with no parent, so its size comes from buildIcon's own measure and layout pass.
        View inflated = LayoutInflater.from(context).inflate(R.layout.marker, null, false);
        // id tracks the view being checked, so the exception at the end names whichever required
        // view was missing.
        int id = R.id.icon;
        AppCompatTextView iconView = (AppCompatTextView) inflated.findViewById(R.id.icon);
        if (iconView != null) {
            id = R.id.icon_shadow;
            ConstraintLayout shadow = (ConstraintLayout) inflated.findViewById(R.id.icon_shadow);
            if (shadow != null) {
                this.layoutBinding = new MarkerBinding((ConstraintLayout) inflated, iconView, shadow);
                if (anonymous) {
                    iconView.setText(R.string.marker_aside);
                } else {
                    // Initials come from the first character of each name; names starting with A
                    // and L give AL. An empty name would make charAt throw.
                    iconView.setText("" + contact.firstName.charAt(0) + contact.lastName.charAt(0));
                }

                BubbleInfoWindow bubble = new BubbleInfoWindow(R.layout.cmp_map_info_window, mapView);
                bubble.marker = contact;
                bubble.context = context;
                bubble.overlay = this;
                bubble.style = palette;
                bubble.category = state;
                bubble.place = null;
                bubble.selectListener = consumer;
                // The bubble inflates its own data-bound layout; in onOpen, BubbleInfoWindow makes
                // this binding's root its view.
                HeaderBinding bubbleBinding = (HeaderBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.cmp_map_info_window, null, false, null);
                bubble.binding = bubbleBinding;
                // The same binding is cast to TimestampBinding so item and summary can be set
                // directly. Each one sets a pending-flag bit under the binding's lock, notifies a
                // property id and requests a rebind.
                TimestampBinding binding = (TimestampBinding) bubbleBinding;
                binding.item = contact;
                synchronized (binding) {
                    binding.pendingFlags |= 4L;
                }
                binding.notifyPropertyChanged(27);
                binding.requestRebind();
                binding.summary = palette;
                synchronized (binding) {
                    binding.pendingFlags |= 1L;
                }
                binding.notifyPropertyChanged(20);
                binding.requestRebind();
                // place is still null here, so the bubble shows no location until bindData
                // supplies one.
                bubbleBinding.setState(bubble.category);
                bubbleBinding.setModel(bubble.place);
                this.bubble = bubble;
                // From now on the bubble replaces the default window for taps and for
                // isInfoWindowShown.
                this.infoWindow = bubble;
                this.label = contact.firstName + " " + contact.lastName;
                this.offsetX = 0.5f;
                this.offsetY = 1f;
                buildIcon();
                return;
            }
        }
        // Reached only when icon or icon_shadow is missing from the inflated layout; the message
        // gives that view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflated.getResources().getResourceName(id)));
    }

    @Override
    public void draw(Canvas canvas, Projection projection) {
        if (this.icon == null) {
            return;
        }
        // screenPoint is recomputed from the current projection, so the bounds follow panning and
        // zooming.
        projection.toPixels(this.geoPoint, this.screenPoint);
        // The negated map orientation, in degrees; canvas.rotate uses it directly, and the rotated
        // branch converts it to radians.
        float rotation = -projection.getOrientation() - 0.0f;
        int i = this.screenPoint.x;
        int i2 = this.screenPoint.y;
        int intrinsicWidth = this.icon.getIntrinsicWidth();
        int intrinsicHeight = this.icon.getIntrinsicHeight();
        // Example: point (100, 200) with a 40 by 60 icon and offsets 0.5 and 1 gives left 80 and
        // top 140, so bounds are (80, 140, 120, 200).
        int left = i - Math.round(intrinsicWidth * this.offsetX);
        int top = i2 - Math.round(intrinsicHeight * this.offsetY);
        this.bounds.set(left, top, left + intrinsicWidth, top + intrinsicHeight);
        Rect rect = this.touchBounds;
        if (rect == null) {
            rect = new Rect();
        }
        // Unrotated, the touch area equals the drawn bounds. Rotated, each corner goes through
        // RectL.getRotatedX and getRotatedY, and rect grows to enclose all four results; 90 degrees becomes about
        // 1.5708 radians.
        if (((double) rotation) == 0.0d) {
            rect.top = this.bounds.top;
            rect.left = this.bounds.left;
            rect.bottom = this.bounds.bottom;
            rect.right = this.bounds.right;
        } else {
            double d2 = (double) rotation;
            double d3 = d2 * 3.141592653589793d;
            double d4 = 180.0d;
            double d5 = d3 / d4;
            double cos = Math.cos(d5);
            double sin = Math.sin(d5);
            // The top-left corner sets all four edges first, so the min and max checks that follow
            // have a starting value.
            int i4 = (int) RectL.getRotatedX((long) this.bounds.left, (long) this.bounds.top, (long) i, (long) i2, cos, sin);
            rect.top = (int) RectL.getRotatedY((long) this.bounds.left, (long) this.bounds.top, (long) i, (long) i2, cos, sin);
            rect.bottom = rect.top;
            rect.left = i4;
            rect.right = i4;
            i4 = (int) RectL.getRotatedX((long) this.bounds.right, (long) this.bounds.top, (long) i, (long) i2, cos, sin);
            int b = (int) RectL.getRotatedY((long) this.bounds.right, (long) this.bounds.top, (long) i, (long) i2, cos, sin);
            if (rect.top > b) {
                rect.top = b;
            }
            if (rect.bottom < b) {
                rect.bottom = b;
            }
            if (rect.left > i4) {
                rect.left = i4;
            }
            if (rect.right < i4) {
                rect.right = i4;
            }
            i4 = (int) RectL.getRotatedX((long) this.bounds.right, (long) this.bounds.bottom, (long) i, (long) i2, cos, sin);
            b = (int) RectL.getRotatedY((long) this.bounds.right, (long) this.bounds.bottom, (long) i, (long) i2, cos, sin);
            if (rect.top > b) {
                rect.top = b;
            }
            if (rect.bottom < b) {
                rect.bottom = b;
            }
            if (rect.left > i4) {
                rect.left = i4;
            }
            if (rect.right < i4) {
                rect.right = i4;
            }
            i4 = (int) RectL.getRotatedX((long) this.bounds.left, (long) this.bounds.bottom, (long) i, (long) i2, cos, sin);
            b = (int) RectL.getRotatedY((long) this.bounds.left, (long) this.bounds.bottom, (long) i, (long) i2, cos, sin);
            if (rect.top > b) {
                rect.top = b;
            }
            if (rect.bottom < b) {
                rect.bottom = b;
            }
            if (rect.left > i4) {
                rect.left = i4;
            }
            if (rect.right < i4) {
                rect.right = i4;
            }
        }
        // The touch area is tested against the canvas clip, so a marker that is only partly in
        // view still counts as on screen.
        this.onScreen = Rect.intersects(rect, canvas.getClipBounds());
        if (this.onScreen) {
            if (this.alpha != 0.0f) {
                if (rotation != 0.0f) {
                    // Rotation happens around the projected point, the same pivot used for
                    // touchBounds. save and restore keep the rotation from carrying over to
                    // whatever is drawn next on this canvas.
                    canvas.save();
                    canvas.rotate(rotation, (float) i, (float) i2);
                }
                this.icon.setAlpha((int) (this.alpha * 255f));
                this.icon.setBounds(this.bounds);
                this.icon.draw(canvas);
                if (rotation != 0.0f) {
                    canvas.restore();
                }
            }
        }
        // The window is drawn only while it is open for this marker.
        if (isInfoWindowShown()) {
            MarkerInfoWindow window = this.infoWindow;
            if (window.isOpen()) {
                try {
                    window.draw();
                } catch (Exception iae) {
                    // A failure while drawing the window is rethrown on the main thread and
                    // ignored on any other thread.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        throw iae;
                    }
                }
            }
        }
    }

    /**
     * After release, icon is null, so draw() draws nothing and hitTest returns false. The window is
     * closed before its reference is dropped.
     */
    @Override
    public void onDetach(MapView mapView) {
        // The icon bitmap goes to osmdroid's BitmapPool for recycling before the field is cleared.
        BitmapPool.getInstance().asyncRecycle(this.icon);
        this.icon = null;
        if (isInfoWindowShown() && this.infoWindow != null) {
            this.infoWindow.close();
        }
        this.repository = null;
        this.infoWindow = null;
    }

    @Override
    public boolean onLongPress(MotionEvent motionEvent, MapView mapView) {
        // A long press only reports whether the icon was hit; it neither opens the window nor
        // moves the map.
        return hitTest(motionEvent);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent, MapView mapView) {
        boolean hitTest = hitTest(motionEvent);
        if (hitTest) {
            // A hit opens the info window at the icon. With centerOnTap set, the map also animates
            // to the marker's point.
            updateInfoWindowPosition();
            if (this.centerOnTap) {
                mapView.getController().animateTo(this.geoPoint, null, null);
            }
        }
        return hitTest;
    }

    public boolean hitTest(MotionEvent motionEvent) {
        if (this.icon == null) {
            return false;
        }
        if (!this.onScreen) {
            return false;
        }
        // The touch coordinates are truncated to ints to match the pixel rectangle from the last
        // draw.
        return this.touchBounds.contains((int) motionEvent.getX(), (int) motionEvent.getY());
    }

    /**
     * True only while infoWindow is open and its marker reference is this marker.
     */
    public boolean isInfoWindowShown() {
        boolean shown = false;
        if (this.infoWindow != null) {
            if (this.infoWindow != null && this.infoWindow.isOpen() && this.infoWindow.getMarkerReference() == this) {
                shown = true;
            }
            return shown;
        } else if (this.infoWindow != null && this.infoWindow.isOpen()) {
            return true;
        } else {
            return shown;
        }
    }

    public void updateInfoWindowPosition() {
        if (this.infoWindow != null) {
            // icon must not be null here. After onDetach, infoWindow is also null, so the guard
            // skips this block.
            int intrinsicWidth = this.icon.getIntrinsicWidth();
            int intrinsicHeight = this.icon.getIntrinsicHeight();
            // Both offsets are in pixels: x is (anchorX - offsetX) times the width, and y is
            // -offsetY times the height. A 40 by 60 icon with 0.5, 0.5 and 1 gives x 0 and y -60,
            // which is the icon's top edge.
            this.infoWindow.open(this, this.geoPoint, (int) ((this.anchorX - this.offsetX) * ((float) intrinsicWidth)), (int) ((0.0f - this.offsetY) * ((float) intrinsicHeight)));
        }
    }

    /**
     * The tint is accent by default and warning when matches(category, sos) holds. Otherwise, under
     * ping, it is success or success_shadow depending on locationTransmit. The layout is then rendered
     * offscreen into a bitmap.
     */
    public void buildIcon() {
        Context context = this.context;
        Drawable drawable = context.getResources().getDrawable(R.drawable.circle, null);
        drawable.setColorFilter(context.getColor(R.color.accent), PorterDuff.Mode.SRC_IN);
        if (StateBits.matches(this.category, this.palette.sos)) {
            drawable.setColorFilter(context.getColor(R.color.warning), PorterDuff.Mode.SRC_IN);
        } else if (StateBits.matches(this.category, this.palette.ping)) {
            if (StateBits.matches(this.category, this.palette.locationTransmit)) {
                drawable.setColorFilter(context.getColor(R.color.success), PorterDuff.Mode.SRC_IN);
            } else {
                drawable.setColorFilter(context.getColor(R.color.success_shadow), PorterDuff.Mode.SRC_IN);
            }
        }
        this.layoutBinding.iconShadow.setBackground(drawable);
        ConstraintLayout constraintLayout = this.layoutBinding.root;
        // measure(0, 0) passes UNSPECIFIED specs, so the layout takes the size it asks for. layout
        // then places it at the origin with that size, which getWidth and getHeight report.
        constraintLayout.measure(0, 0);
        constraintLayout.layout(0, 0, constraintLayout.getMeasuredWidth(), constraintLayout.getMeasuredHeight());
        // createBitmap needs a positive width and height, so a layout that measures to zero would
        // throw here.
        Bitmap createBitmap = Bitmap.createBitmap(constraintLayout.getWidth(), constraintLayout.getHeight(), Bitmap.Config.ARGB_8888);
        constraintLayout.draw(new Canvas(createBitmap));
        // Each call replaces icon with a new drawable; draw takes its intrinsic size for the
        // bounds.
        this.icon = new BitmapDrawable(context.getResources(), createBitmap);
    }
}
