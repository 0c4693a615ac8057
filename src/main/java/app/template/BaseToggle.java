/*
 * Base type holding one immutable boolean, fixed when constructed.
 */
package app.template;

public abstract class BaseToggle {
    
    public final boolean value;

    public BaseToggle(boolean value) {
        this.value = value;
    }

}
