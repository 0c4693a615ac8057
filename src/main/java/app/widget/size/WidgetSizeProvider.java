/*
 * Declares five float getters for the small, medium, large, minimum and maximum sizes.
 */
package app.widget.size;

public interface WidgetSizeProvider {
    float getSmallSize();
    float getMediumSize();
    float getLargeSize();
    float getMinSize();
    float getMaxSize();
}
