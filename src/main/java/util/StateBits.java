/*
 * Any-bit test: matches(6, 4) is true, matches(6, 1) is false, and a zero mask never matches.
 */
package util;

/**
 * Bit tests on the state bits the back end gives each user.
 */
public final class StateBits {
    private StateBits() {
    }

    /** Whether {@code state} has a bit of {@code mask} set. */
    public static boolean matches(int state, int mask) {
        return (state & mask) != 0;
    }
}
