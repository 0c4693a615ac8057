package app.magnifier.listener

import com.sec.android.app.magnifier.Magnifier

/**
 * CommonLayout's listener, registered by Magnifier.initMagnifierActivity: when the UI is
 * counter-rotated it turns the preview panels by the reported angle so their text stays upright.
 */
class RotationListener(private val magnifier: Magnifier) : OrientationListener {
    override fun onRotationChanged(rotation: Int) {
        val binding = magnifier.binding!!
        val previewView = binding.previewModeView
        previewView.screenRotation = rotation
        previewView.layoutRotatedPanel()
        previewView.layoutRotatedPanels()
    }
}
