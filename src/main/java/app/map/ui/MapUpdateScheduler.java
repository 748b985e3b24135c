/*
 * Turns osmdroid scroll and zoom events into delayed tasks on a single-thread executor. A 250 ms
 * task is scheduled only for the first scroll of a burst, and a 1 s debounce task is restarted by
 * every scroll or zoom. The two are linked through updateFlags: scrolling sets bit 1 and zooming
 * sets bit 2. The 250 ms task clears the selection only when bit 2 is unset, so a burst that
 * includes a zoom keeps it.
 */
package app.map.ui;

import app.viewmodel.MapViewForm;

import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;


import id.sydelix.oblelor.ui.fragments.map.MapFrgm;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Debounces map movement. Each scroll or zoom restarts a 1 s timer, and only the last call within that
 * second resets the flags and refreshes the selected marker.
 */
public final class MapUpdateScheduler implements MapListener {
    public final MapFrgm fragment;
    /**
     * A single worker thread runs the delayed tasks one at a time.
     */
    public final ScheduledThreadPoolExecutor executor;
    /**
     * Bit 1 comes from scrolled and bit 2 from zoomed; only the debounce task sets it back to 0.
     */
    public int updateFlags;
    public ScheduledFuture throttleFuture;
    public ScheduledFuture debounceFuture;
    public ScheduledFuture pending;
    /**
     * When false, scrolled returns at once, but zoomed does not check this flag. A kind 0
     * DelayedUpdateTask sets it back to true.
     */
    public boolean enabled;

    public MapUpdateScheduler(MapFrgm fragment) {
        this.fragment = fragment;
        this.updateFlags = 0;
        this.executor = new ScheduledThreadPoolExecutor(1);
        this.throttleFuture = null;
        this.debounceFuture = null;
        this.pending = null;
        this.enabled = true;
    }

    public final void scrolled() {
        if (!this.enabled) return;

        // The 250 ms task is scheduled only for the first scroll after a reset. If a zoom already
        // set bit 2, or a task is still recorded in throttleFuture, no new one is scheduled.
        if (this.updateFlags == 0 && this.throttleFuture == null) {
            this.throttleFuture = this.executor.schedule(new DelayedUpdateTask(this, 1), 250L, TimeUnit.MILLISECONDS);
        }
        this.updateFlags |= 1;

        if (this.debounceFuture != null) {
            // cancel(true) drops the waiting debounce task, so the new one starts a full second
            // later. For example, scrolls at 0, 0.4 and 0.9 s give a single reset at 1.9 s.
            this.debounceFuture.cancel(true);
            this.debounceFuture = null;
        }

        this.debounceFuture = this.executor.schedule(new DelayedUpdateTask(this, 2), 1L, TimeUnit.SECONDS);
    }

    public final void zoomed(ZoomEvent event) {
        this.updateFlags |= 2;
        MapViewForm groupFormData = this.fragment.formData;
        double zoom = event.getZoomLevel();
        // Zoom is rounded to three decimals: 12.34567 times 1000 is 12345.67, which rounds to
        // 12346 and divides back to 12.346.
        double pow = Math.pow(10.0d, 3.0d);
        double round = (double) Math.round(zoom * pow);
        groupFormData.zoom.set(Double.valueOf(round / pow));

        if (this.debounceFuture != null) {
            this.debounceFuture.cancel(true);
            this.debounceFuture = null;
        }

        this.debounceFuture = this.executor.schedule(new DelayedUpdateTask(this, 2), 1L, TimeUnit.SECONDS);
    }

    @Override
    public final boolean onScroll(ScrollEvent event) {
        scrolled();
        return false;
    }

    @Override
    public final boolean onZoom(ZoomEvent event) {
        zoomed(event);
        return false;
    }
}
