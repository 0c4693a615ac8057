/*
 * Value wrapper for an int color mode, compared and hashed by that int. Its toString names 2 as
 * monotone, 3 as colorful|monotone and any other value as colorful.
 */
package device;

public final class ColorMode
{
    /**
     * Compares raw ints without wrapping them.
     */
    public static final boolean sameMode(final int first, final int second) {
        return first == second;
    }
    
    public final int value;
    
    public ColorMode(final int value) {
        super();
        this.value = value;
    }
    
    @Override
    public final boolean equals(Object obj) {
        final boolean b = false;
        ColorMode other;
        // Null or non-ColorMode arguments fall through to false.
        if (obj instanceof ColorMode) {
            other = (ColorMode) obj;
        }
        else {
            other = null;
        }
        boolean b2 = b;
        if (other != null) {
            b2 = b;
            if (this.value == other.value) {
                b2 = true;
            }
        }
        return b2;
    }
    
    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }
    
    @Override
    public final String toString() {
        final int value = this.value;
        String s;
        if (value != 2 && value != 3) {
            s = "colorful";
        }
        else {
            s = "monotone";
            // Here value is 2 or 3; only 3 gets the combined label.
            if (value != 2) {
                s = "colorful|monotone";
            }
        }
        return s;
    }
}
