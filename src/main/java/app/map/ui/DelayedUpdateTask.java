/*
 * Runnable that carries one delayed step of the map movement timing in MapUpdateScheduler, picked
 * by kind. Kind 0 sets enabled back to true. Kind 1 is the 250 ms scroll task, and kind 2 is the 1
 * s debounce task; both are scheduled on the scheduler's executor. Kind 3 is posted by kind 2 to
 * refresh the selected marker.
 */
package app.map.ui;

import util.StateBits;

public final class DelayedUpdateTask implements Runnable {
    public final int kind;
    public final MapUpdateScheduler scheduler;

    public DelayedUpdateTask(MapUpdateScheduler mapUpdateScheduler, int kind) {
        this.kind = kind;
        this.scheduler = mapUpdateScheduler;
    }

    @Override
    public final void run() {
        // Any kind other than 0, 1 or 2 falls to default, so the kind 3 task that case 2 posts
        // ends up here.
        switch (this.kind) {
            case 0:
                this.scheduler.enabled = true;
                return;
            case 1:
                MapUpdateScheduler mapUpdateScheduler = this.scheduler;
                // Runs 250 ms after scrolled(). The selection is cleared only when matches(updateFlags, 2) is
                // false.
                if (!StateBits.matches(mapUpdateScheduler.updateFlags, 2)) {
                    // selectedId is set inside post, so the change runs on the map view's thread
                    // and not on the executor thread.
                    mapUpdateScheduler.fragment.binding.mapView.post(() -> mapUpdateScheduler.fragment.formData.selectedId.set((String) null));
                    return;
                }
                return;
            case 2:
                MapUpdateScheduler mapUpdateScheduler2 = this.scheduler;
                // Clearing throttleFuture and the flags lets the next scrolled() schedule a new 250 ms
                // task.
                mapUpdateScheduler2.throttleFuture = null;
                mapUpdateScheduler2.updateFlags = 0;
                // The refresh is posted as a kind 3 task for the same reason.
                mapUpdateScheduler2.fragment.binding.mapView.post(new DelayedUpdateTask(mapUpdateScheduler2, 3));
                return;
            default:
                this.scheduler.fragment.refreshSelectedMarker();
                return;
        }
    }
}
