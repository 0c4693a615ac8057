/*
 * Single-element modifier: foldIn applies the operation once to itself, any tests only itself, and
 * isEmpty is true unless the element is a MarkerElement.
 */
package app.ui.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import modifiers.MarkerElement;

public interface ModifierDelegate extends Modifier {
    @Override
    default Object foldIn(Object initial, Function2 operation) {
        return operation.invoke(initial, this);
    }

    @Override
    default boolean any(Function1 predicate) {
        return (Boolean) predicate.invoke(this);
    }

    @Override
    default boolean isEmpty() {
        return !(this instanceof MarkerElement);
    }
}
