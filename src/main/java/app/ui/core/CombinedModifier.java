/*
 * Joins two modifiers into one node of a chain. Every operation visits outer before inner, so
 * folding a chain built by then sees the elements in the order they were chained, and two chains
 * are equal only if both halves are equal.
 */
package app.ui.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class CombinedModifier implements Modifier {
    public final Modifier outer;
    public final Modifier inner;

    public CombinedModifier(Modifier outer, Modifier inner) {
        this.outer = outer;
        this.inner = inner;
    }

    @Override
    public final Object foldIn(Object initial, Function2 operation) {
        // Outer's result seeds inner's fold; e.g. with JOIN_ELEMENTS, outer A and inner B give "A"
        // and then "A, B".
        Object intermediate = outer.foldIn(initial, operation);
        return inner.foldIn(intermediate, operation);
    }

    @Override
    public final boolean any(Function1 predicate) {
        // Short-circuits: inner is not tested once outer matches.
        return outer.any(predicate) || inner.any(predicate);
    }

    @Override
    public final boolean isEmpty() {
        // Empty only when both halves report empty.
        return outer.isEmpty() && inner.isEmpty();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof CombinedModifier) {
            CombinedModifier combined = (CombinedModifier) obj;
            if (Intrinsics.areEqual(outer, combined.outer) && Intrinsics.areEqual(inner, combined.inner)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Order-sensitive: swapping outer and inner usually changes the hash.
        return outer.hashCode() + 31 * inner.hashCode();
    }

    @Override
    public final String toString() {
        // Prints the elements joined by JOIN_ELEMENTS, e.g. "[A, B]".
        return "[" + foldIn("", ImagePropertySetter.JOIN_ELEMENTS) + "]";
    }
}
