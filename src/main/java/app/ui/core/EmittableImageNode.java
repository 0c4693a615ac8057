/*
 * Image-node contract of copy plus modifier access; EmittableImage and EmittableContainer declare
 * it.
 */
package app.ui.core;

public interface EmittableImageNode {
    EmittableImageNode copy();

    Modifier getModifier();

    void setModifier(Modifier modifier);
}
