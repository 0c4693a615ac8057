/*
 * Holds a ResourceSource together with a width, a height and a label, exposed through the
 * MapBuilder type.
 */
package app.resources;

import app.model.ResourceSource;

public final class TypedResource implements MapBuilder {
    public final ResourceSource source;
    public final int width;
    public final int height;
    public final String label;

    public TypedResource(ResourceSource source, int width, int height, String label) {
        this.source = source;
        this.width = width;
        this.height = height;
        this.label = label;
    }

}
