/*
 * Screen size classes as bit flags: seven single-bit sizes from 1 to 64, with ALL as their union.
 * sizeName labels a single bit by name, 0 as unknown, the full union as all and any other
 * combination as mixed, and toString uses it for an instance's bits. compareSize orders raw ints
 * numerically, and equality and hashing go by the bits.
 */
package device;

import java.util.Arrays;
import java.util.Iterator;


public final class ScreenSize
{
    /**
     * Equals 127, since 1 + 2 + 4 + 8 + 16 + 32 + 64 = 127.
     */
    public static final int ALL;
    public final int bits;
    
    // ALL is the union of every size bit.
    static {
        // These instances exist only to collect their bits into ALL.
        final ScreenSize tiny = new ScreenSize(1);
        final ScreenSize small = new ScreenSize(2);
        final ScreenSize widesmall = new ScreenSize(4);
        final ScreenSize medium = new ScreenSize(8);
        final ScreenSize large = new ScreenSize(16);
        final ScreenSize extralarge = new ScreenSize(32);
        final ScreenSize extralargelong = new ScreenSize(64);
        final Iterator iterator = Arrays.asList(new ScreenSize[] { tiny, small, widesmall, medium, large, extralarge, extralargelong }).iterator();
        int allBits = 0;
        while (iterator.hasNext()) {
            allBits |= ((ScreenSize) iterator.next()).bits;
        }
        ALL = allBits;
    }
    
    public ScreenSize(final int bits) {
        super();
        this.bits = bits;
    }
    
    public static final int compareSize(final int first, final int second) {
        int result = -1;
        // Returns -1, 0 or 1 by plain numeric order; for example, compareSize(8, 16) is -1, and it
        // does not test whether one set of bits contains the other.
        if (first <= second) {
            if (first >= second) {
                result = 0;
            }
            else {
                result = -1;
            }
        }
        else {
            result = 1;
        }
        return result;
    }
    
    public static final boolean sameSize(final int first, final int second) {
        return first == second;
    }
    
    public static String sizeName(final int size) {
        String s;
        if (size == 0) {
            s = "unknown";
        }
        else if (size == 1) {
            s = "tiny";
        }
        else if (size == 2) {
            s = "small";
        }
        else if (size == 4) {
            s = "widesmall";
        }
        else if (size == 8) {
            s = "medium";
        }
        else if (size == 16) {
            s = "large";
        }
        else if (size == 32) {
            s = "extralarge";
        }
        else if (size == 64) {
            s = "extralargelong";
        }
        else {
            // For example, 6 (small plus widesmall) is mixed, as are negative values and values
            // above 127.
            s = "mixed";
            // Checked after the single bits, so only the exact full set 127 reads all.
            if (size == ScreenSize.ALL) {
                s = "all";
            }
        }
        return s;
    }
    
    @Override
    public final boolean equals(Object obj) {
        final boolean b = false;
        ScreenSize other;
        if (obj instanceof ScreenSize) {
            other = (ScreenSize) obj;
        }
        else {
            other = null;
        }
        boolean b2 = b;
        if (other != null) {
            b2 = b;
            if (this.bits == other.bits) {
                b2 = true;
            }
        }
        return b2;
    }
    
    @Override
    public final int hashCode() {
        return Integer.hashCode(this.bits);
    }
    
    @Override
    public final String toString() {
        return sizeName(this.bits);
    }
}
