/*
 * Holds two unrelated uses selected by kind. Kind 0, made with a stream id, counts total and
 * acknowledged units under the object's lock, checks them on each update and reports the gap. Kind
 * 1, made with no arguments, is filled by computeSunWindow: the sunrise time goes into
 * acknowledged, the sunset time into total, and streamId becomes a day/night flag. toString
 * describes only kind 0.
 */
package app.time.window;

// Used either as a stream window counter (kind 0) or as a day/night window (kind 1).
public final class WindowCounter {

    public static WindowCounter instance;
    public int streamId;
    public long total;
    public long acknowledged;
    public final int kind;

    public WindowCounter() {
        kind = 1;
    }

    public WindowCounter(int streamId) {
        kind = 0;
        this.streamId = streamId;
    }

    /**
     * Flag bit 1 drops sentDelta and bit 2 drops ackDelta. Example: total 10, acknowledged 4,
     * addCounts(c, 5, 3, 0) gives 15 and 7, while flags 1 gives 10 and 7. Both fields are written
     * before the last check, so a failing check leaves the new values in place.
     */
    public static void addCounts(WindowCounter counter, long sentDelta, long ackDelta, int flags) {
        long totalDelta = ((flags) & 1) != 0 ? 0L : sentDelta;
        long ackDeltaAdjusted = ((flags) & 2) != 0 ? 0L : ackDelta;
        synchronized (counter) {
            // A negative delta throws before any field changes.
            if (!(totalDelta >= 0)) {
                throw new IllegalStateException("Check failed.");
            }
            if (!(ackDeltaAdjusted >= 0)) {
                throw new IllegalStateException("Check failed.");
            }
            counter.total = counter.total + totalDelta;
            long ack = counter.acknowledged + ackDeltaAdjusted;
            counter.acknowledged = ack;
            // Unacknowledged units can never go negative: acknowledged must not exceed total.
            if (!(ack <= counter.total)) {
                throw new IllegalStateException("Check failed.");
            }
        }
    }

    // Sets acknowledged to the sunrise and total to the sunset time (epoch millis);
    // streamId becomes 0 while the sun is up and 1 otherwise.
    public void computeSunWindow(long timeMillis, double latitude, double longitude) {
        // Days since the J2000 epoch
        float L1f = ((float) (timeMillis - 946728000000L) / 86400000.0f);
        // Mean anomaly in radians, advancing about 0.0172 rad per day from its value at the epoch.
        float M = (0.01720197f * L1f) + 6.24006f;
        float Mr = M;
        // Equation of centre as a sine series of the anomaly. Adding the perihelion term and PI
        // gives the ecliptic longitude L.
        double c = Math.sin(Mr) * 0.03341960161924362 + Mr;
        c = Math.sin(2.0f * Mr) * 0.00034906598739326 + c;
        double perihelion = 1.796593063;
        double L = Math.sin(3.0f * Mr) * 5.236000106378924E-6 + c + perihelion + Math.PI;
        double longitudeOffset = -longitude / 360.0;
        // Solar noon in days since the epoch. The day count is rounded after a longitude shift of
        // longitude/360 day, and the shift is added back, so a larger eastern longitude moves noon
        // earlier.
        double transitBase = Math.round(L1f - 0.0009f - longitudeOffset) + 0.0009f + longitudeOffset;
        double transitCorrected = Math.sin(Mr) * 0.0053 + transitBase;
        // The two sine terms correct noon for orbital eccentricity and the tilt of the axis.
        double transit = Math.sin(2.0 * L) * -0.0069 + transitCorrected;
        double M3 = Math.sin(L);
        double delta = Math.asin(Math.sin(0.4092797040939331) * M3);
        double latRad = 0.01745329238474369 * latitude;
        double omega = -0.10471975803375244;
        double den = Math.cos(latRad) * Math.cos(delta);
        // Standard hour-angle form: cos w0 = (sin a - sin lat * sin dec) / (cos lat * cos dec),
        // where a is the fixed altitude in omega.
        double sin = Math.sin(omega) - (Math.sin(latRad) * Math.sin(delta));
        double cosOmegaArg = sin / den;
        // A value of 1 or more means the sun never reaches the altitude that day, so it is night
        // with no times (-1).
        if (cosOmegaArg >= 1.0) {
            streamId = 1;
            total = -1;
            acknowledged = -1;
            return;
        }
        // A value of -1 or less means the sun stays above the altitude all day, so it is day with
        // no times (-1).
        if (cosOmegaArg <= -1.0) {
            streamId = 0;
            total = -1;
            acknowledged = -1;
            return;
        }
        // Half the time the sun spends above the altitude, as a fraction of a day. Example:
        // transit 100.0 and omega0 0.25 give sunrise at 99.75 days and sunset at 100.25 days,
        // times 86400000 ms, after the epoch.
        float omega0 = (float) (Math.acos(cosOmegaArg) / (Math.PI * 2.0));
        long jSet = Math.round((transit + omega0) * 8.64E7) + 946728000000L;
        acknowledged = Math.round((transit - omega0) * 8.64E7) + 946728000000L;
        // Day only when now lies strictly between sunrise and sunset; equal times count as night.
        if (acknowledged < timeMillis && jSet > timeMillis) {
            streamId = 0;
        } else {
            streamId = 1;
        }
        total = jSet;
    }

    /**
     * Synchronized on the same lock as addCounts, so it never sees total and acknowledged from
     * different updates.
     */
    public synchronized long getUnacknowledged() {
        return total - acknowledged;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                // Calls getUnacknowledged, which takes the lock, so the printed gap is consistent
                // even though the other fields are read without it.
                return "WindowCounter(streamId=" + streamId
                        + ", total=" + total
                        + ", acknowledged=" + acknowledged
                        + ", unacknowledged=" + getUnacknowledged() + ")";
            default:
                return super.toString();
        }
    }
}
