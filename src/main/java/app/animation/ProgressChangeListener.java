/*
 * Callback a BaseSlider holds for reporting a progress value as an int.
 */
package app.animation;

public interface ProgressChangeListener {
    void onProgressChanged(int progress);
}
