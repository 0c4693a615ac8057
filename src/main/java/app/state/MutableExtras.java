/*
 * Builds an Extras that starts with all entries of another Extras; a null source throws.
 */
package app.state;

import app.check.NullChecks;

public final class MutableExtras extends Extras {
    public MutableExtras(Extras initialExtras) {
        NullChecks.checkParameterNotNull(initialExtras, "initialExtras");
        this.map.putAll(initialExtras.map);
    }
}
