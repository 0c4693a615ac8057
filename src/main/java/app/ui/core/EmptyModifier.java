package app.ui.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * A modifier without elements, used as the start of modifier chains.
 */
public final class EmptyModifier implements Modifier {
    public static final EmptyModifier INSTANCE = new EmptyModifier();

    @Override
    public final Object foldIn(Object initial, Function2 operation) {
        // Folding over no elements returns the initial value unchanged.
        return initial;
    }

    @Override
    public final boolean any(Function1 predicate) {
        // With no elements, no predicate can match.
        return false;
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final Modifier then(Modifier modifier) {
        // Chaining with an empty modifier returns the other modifier.
        return modifier;
    }

    @Override
    public final String toString() {
        return "Modifier";
    }
}
