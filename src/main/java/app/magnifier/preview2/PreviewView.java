package app.magnifier.preview2;

import android.os.Handler;

/**
 * The presenter reaches the view only through these members and collapse().
 */
public interface PreviewView {
    Handler getPreviewToastHandler();

    void setColorMode(int colorMode);

    void setTorchMode(int torchMode);
}
