/*
 * Holds the lower and upper SizeF corners of a fractional size range and compares by value. equals
 * and hashCode both combine fromRatio and toRatio, so two ranges with equal corners are equal and
 * hash alike, which lets them serve as the same map key.
 */
package app.widget.size;

import android.util.SizeF;

import kotlin.jvm.internal.Intrinsics;

public final class SizeRatio {
    public final SizeF fromRatio;
    public final SizeF toRatio;

    public SizeRatio(SizeF from, SizeF to) {
        this.fromRatio = from;
        this.toRatio = to;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SizeRatio)) return false;
        SizeRatio other = (SizeRatio) obj;
        if (!Intrinsics.areEqual(this.fromRatio, other.fromRatio)) return false;
        return Intrinsics.areEqual(this.toRatio, other.toRatio);
    }

    @Override
    public final int hashCode() {
        return this.toRatio.hashCode() + (this.fromRatio.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "AppWidgetSizeRatio(fromRatio=" + this.fromRatio + ", toRatio=" + this.toRatio + ")";
    }
}
