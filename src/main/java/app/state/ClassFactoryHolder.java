/*
 * Pairs a class with a factory function; the constructor always takes the static field j of G_2 as
 * that factory, whatever class is given.
 */
package app.state;

import androidx.lifecycle.G_2;

import app.function.UnaryFunction;

public final class ClassFactoryHolder {

    public final Class type;

    public final UnaryFunction factory;

    public ClassFactoryHolder(Class cls) {
        G_2 defaultFactory = G_2.j;
        this.type = cls;
        this.factory = defaultFactory;
    }
}
