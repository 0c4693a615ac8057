package app.magnifier.view;

/**
 * The range a floating view's x and y may take while it is dragged, in its parent's
 * coordinates (FloatingView.getDragBounds).
 */
public final class DragBounds {
    public final float minX;
    public final float maxX;
    public final float minY;
    public final float maxY;

    public DragBounds(float minX, float maxX, float minY, float maxY) {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
    }
}
