package app.magnifier.util

/**
 * The floating menu position shared by the preview and freeze views: the freeze view stores its
 * menu's position in SALogUtil.touchOffset when it closes, and the preview menu is put back there.
 */
object FloatingViewState {
    val position: Pair<Float, Float>
        get() = SALogUtil.touchOffset
}
