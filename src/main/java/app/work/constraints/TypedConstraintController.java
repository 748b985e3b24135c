package app.work.constraints;

import android.app.job.JobParameters;

import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.constraints.trackers.NetworkStateTracker;
import androidx.work.impl.model.WorkSpec;

/**
 * kind selects both the work-spec flag that is matched and how the tracked value is read.
 */
public final class TypedConstraintController extends ConstraintController {
    public final int kind;
    public final int reason;

    /**
     * With other trackers, kind 4 gets 9 and any other kind gets 6.
     */
    public TypedConstraintController(ConstraintTracker tracker, int kind) {
        super(tracker);
        this.kind = kind;
        switch (kind) {
            case 4:
                this.reason = JobParameters.STOP_REASON_CONSTRAINT_STORAGE_NOT_LOW;
                break;
            default:
                this.reason = JobParameters.STOP_REASON_CONSTRAINT_CHARGING;
                break;
        }
    }

    /**
     * A BatteryNotLowTracker always uses kind 1 with reason 5.
     */
    public TypedConstraintController(BatteryNotLowTracker tracker) {
        super(tracker);
        this.kind = 1;
        this.reason = JobParameters.STOP_REASON_CONSTRAINT_BATTERY_NOT_LOW;
    }

    /**
     * A NetworkStateTracker gets 7 whatever the kind.
     */
    public TypedConstraintController(NetworkStateTracker tracker, int kind) {
        super(tracker);
        this.kind = kind;
        switch (kind) {
            case 3:
                this.reason = JobParameters.STOP_REASON_CONSTRAINT_CONNECTIVITY;
                break;
            default:
                this.reason = JobParameters.STOP_REASON_CONSTRAINT_CONNECTIVITY;
                break;
        }
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpec workSpec) {
        // Kinds 2 and 3 compare the network requirement; kind 4 and unknown kinds read the storage flag.
        switch (kind) {
            case 0:
                return workSpec.constraints.requiresCharging();
            case 1:
                return workSpec.constraints.requiresBatteryNotLow();
            case 2:
                return workSpec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
            case 3:
                return workSpec.constraints.getRequiredNetworkType() == NetworkType.UNMETERED;
            default:
                return workSpec.constraints.requiresStorageNotLow();
        }
    }

    /**
     * Every kind returns the reason fixed in the constructor.
     */
    @Override
    public final int getReason() {
        switch (kind) {
            case 0:
                return reason;

            case 1:
                return reason;

            case 2:
                return reason;

            case 3:
                return reason;

            default:
                return reason;

        }
    }

    @Override
    public final boolean isConstrained(Object obj) {
        // Kinds 0, 1 and 4 expect a Boolean and are constrained when it is false. Kinds 2 and 3
        // expect a NetworkState. A value of the wrong type throws ClassCastException.
        switch (kind) {
            case 0: {
                return !((Boolean) obj);
            }
            case 1: {
                return !((Boolean) obj);
            }
            case 2: {
                NetworkState networkState = (NetworkState) obj;
                return networkState.isNotRoaming() || !networkState.isConnected() || !networkState.isValidated();
            }
            case 3: {
                NetworkState networkState = (NetworkState) obj;
                return !networkState.isConnected() || networkState.isMetered() || networkState.isNotRoaming();
            }
            default: {
                return !((Boolean) obj);
            }
        }
    }
}
