package app.ui.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface Modifier {
    int NONE = 0;

    Object foldIn(Object initial, Function2 operation);

    boolean any(Function1 predicate);

    boolean isEmpty();

    /**
     * Chains two modifiers: this one is placed on the outside, {@code other} on the inside.
     */
    default Modifier then(Modifier other) {
        // The identity check against the empty instance returns this, so chains gain no empty
        // wrappers.
        return other != EmptyModifier.INSTANCE ? new CombinedModifier(this, other) : this;
    }
}
