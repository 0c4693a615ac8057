package app.view.compat;

public final class ExtraInsets {

    public static final ExtraInsets NONE = new ExtraInsets(0, 0, 0, 0);

    public final int left;

    public final int top;

    public final int right;

    public final int bottom;

    public ExtraInsets(int i, int i2, int i3, int i4) {
        this.left = i;
        this.top = i2;
        this.right = i3;
        this.bottom = i4;
    }

    /**
     * All-zero insets return the shared NONE, so no new object is built. Equality is still by
     * value, so compare with equals, not ==.
     */
    public static ExtraInsets of(int i, int i2, int i3, int i4) {
        return (i == 0 && i2 == 0 && i3 == 0 && i4 == 0) ? NONE : new ExtraInsets(i, i2, i3, i4);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ExtraInsets extraInsets = (ExtraInsets) obj;
        return this.bottom == extraInsets.bottom && this.left == extraInsets.left && this.right == extraInsets.right && this.top == extraInsets.top;
    }

    @Override
    public final int hashCode() {
        // Example: (1, 2, 3, 4) gives ((1*31+2)*31+3)*31+4 = 31810. Large values wrap silently.
        return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
    }

    @Override
    public final String toString() {
        return "ExtraInsets{left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + '}';
    }
}
