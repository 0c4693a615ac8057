/*
 * Mutable image node that the ImagePropertySetter setters fill in: image provider, tint
 * parameters, modifier and content scale. copy builds a new node holding the same field values,
 * and toString prints all four for debugging.
 */
package app.ui.core;

import scale.ContentScale;

public class EmittableImage implements EmittableImageNode {
    public AndroidResourceImageProvider provider;
    public TintColorFilterParams colorFilterParams;
    public Modifier modifier = EmptyModifier.INSTANCE;
    /**
     * Holds the int value of a ContentScale, since SET_CONTENT_SCALE copies .value; toString
     * renders it through ContentScale.describe.
     */
    public int contentScale = 1;

    @Override
    public EmittableImageNode copy() {
        EmittableImage newNode = new EmittableImage();
        // Shallow copy: the provider, the params and the modifier objects are shared, not
        // duplicated.
        newNode.modifier = getModifier();
        newNode.provider = this.provider;
        newNode.colorFilterParams = this.colorFilterParams;
        newNode.contentScale = this.contentScale;
        return newNode;
    }

    @Override
    public Modifier getModifier() {
        return modifier;
    }

    @Override
    public void setModifier(Modifier value) {
        modifier = value;
    }

    @Override
    public String toString() {
        return "EmittableImage(" +
               "modifier=" + String.valueOf(getModifier()) + ", " +
               "provider=" + String.valueOf(provider) + ", " +
               "colorFilterParams=" + String.valueOf(colorFilterParams) + ", " +
               "contentScale=" + ContentScale.describe(contentScale) +
               ")";
    }
}
