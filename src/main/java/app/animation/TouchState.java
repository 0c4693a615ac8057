/*
 * Touch phases a slider records in BaseSlider.touchState, starting at IDLE.
 */
package app.animation;

public enum TouchState {
    IDLE,
    TRACKING,
    READY_TO_TRACKING
}
