package app.work.constraints;

import M0.x_2;

import U0.p_2;

/**
 * kind selects both the work-spec flag that is matched and how the tracked value is read.
 */
public final class TypedConstraintController extends ConstraintController {
    public final int kind;
    public final int maxCount;

    /**
     * With S0.f trackers, kind 4 gets 9 and any other kind gets 6.
     */
    public TypedConstraintController(S0.f tracker, int kind) {
        super(tracker);
        this.kind = kind;
        switch (kind) {
            case 4:
                this.maxCount = 9;
                break;
            default:
                this.maxCount = 6;
                break;
        }
    }

    /**
     * S0.a_2 trackers always use kind 1 with a count of 5.
     */
    public TypedConstraintController(S0.a_2 tracker) {
        super(tracker);
        this.kind = 1;
        this.maxCount = 5;
    }

    /**
     * S0.i_2 trackers get 7 whatever the kind.
     */
    public TypedConstraintController(S0.i_2 tracker, int kind) {
        super(tracker);
        this.kind = kind;
        switch (kind) {
            case 3:
                this.maxCount = 7;
                break;
            default:
                this.maxCount = 7;
                break;
        }
    }

    @Override
    public final boolean matchesWorkSpec(p_2 workSpec) {
        // Kinds 2 and 3 compare the network requirement; kind 4 and unknown kinds read flag f.
        switch (kind) {
            case 0:
                return workSpec.j.c;
            case 1:
                return workSpec.j.e;
            case 2:
                return workSpec.j.a == x_2.CONNECTED;
            case 3:
                return workSpec.j.a == x_2.UNMETERED;
            default:
                return workSpec.j.f;
        }
    }

    /**
     * Every kind returns the count fixed in the constructor.
     */
    @Override
    public final int getMaxTrackedCount() {
        switch (kind) {
            case 0:
                return maxCount;

            case 1:
                return maxCount;

            case 2:
                return maxCount;

            case 3:
                return maxCount;

            default:
                return maxCount;

        }
    }

    @Override
    public final boolean isConstraintMet(Object obj) {
        // Kinds 0, 1 and 4 expect a Boolean and report met when it is false. Kinds 2 and 3 expect
        // a Q0.i_2. A value of the wrong type throws ClassCastException.
        switch (kind) {
            case 0: {
                return !((Boolean) obj);
            }
            case 1: {
                return !((Boolean) obj);
            }
            case 2: {
                Q0.i_2 networkState = (Q0.i_2) obj;
                return networkState.e || !networkState.a || !networkState.b;
            }
            case 3: {
                Q0.i_2 networkState = (Q0.i_2) obj;
                return !networkState.a || networkState.c || networkState.e;
            }
            default: {
                return !((Boolean) obj);
            }
        }
    }
}
