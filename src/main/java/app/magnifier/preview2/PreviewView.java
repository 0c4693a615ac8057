/*
 * Contract a preview screen gives its presenter: presenter binding, toast handler, colour and
 * torch modes.
 */
package app.magnifier.preview2;

import android.os.Handler;

import base.PresenterBase;

public interface PreviewView {
    void setPresenter(PresenterBase presenter);

    Handler getPreviewToastHandler();

    void setColorMode(int colorMode);

    void setTorchMode(int torchMode);
}
