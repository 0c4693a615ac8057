/*
 * Immutable set of four integer inset edges, compared and hashed by value and printed with every
 * field named.
 */
package app.view.compat;

public final class ExtraInsets {

    /**
     * Shared all-zero instance that of() returns for zero input; the constructor is public, so
     * test for it with equals, not ==.
     */
    public static final ExtraInsets NONE = new ExtraInsets(0, 0, 0, 0);

    public final int left;

    public final int top;

    public final int right;

    public final int bottom;

    public ExtraInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static ExtraInsets of(int left, int top, int right, int bottom) {
        return (left == 0 && top == 0 && right == 0 && bottom == 0) ? NONE : new ExtraInsets(left, top, right, bottom);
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
        // Folds the edges with multiplier 31 in the order left, top, right, bottom: (1,2,3,4)
        // gives ((1*31+2)*31+3)*31+4 = 31810; large values wrap silently.
        return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
    }

    @Override
    public final String toString() {
        return "ExtraInsets{left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + '}';
    }
}
