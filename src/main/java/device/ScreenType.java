/*
 * Value wrapper for an int screen type, compared and hashed by that int. Its toString names 1
 * Home, 2 LockAndAOD and 4 Cover.
 */
package device;

public final class ScreenType
{
    public final int value;
    
    public ScreenType(final int value) {
        super();
        this.value = value;
    }
    
    @Override
    public final boolean equals(Object obj) {
        // Null or non-ScreenType arguments give false.
        final boolean b = false;
        ScreenType other;
        if (obj instanceof ScreenType) {
            other = (ScreenType) obj;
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
        // The hash matches equals, since both are taken from value alone.
        return Integer.hashCode(this.value);
    }
    
    @Override
    public final String toString() {
        final int value = this.value;
        String s;
        // Only the exact values 1, 2 and 4 are named; combinations such as 3, and 0, read Unknown.
        if (value != 1) {
            if (value != 2) {
                if (value != 4) {
                    s = "Unknown";
                }
                else {
                    s = "Cover";
                }
            }
            else {
                s = "LockAndAOD";
            }
        }
        else {
            s = "Home";
        }
        return s;
    }
}
