package com.sec.android.app.magnifier;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command: Magnifier from the launcher, a screenshot and a line of what it shows. The
 * screenshot has pixels in Robolectric's native graphics mode (-Drobolectric.graphicsMode=NATIVE,
 * which Robolectric ships for x86_64 Linux, macOS and Windows).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class StartExample {
    @Test
    public void start() throws Exception {
        Magnifier magnifier = MagnifierHost.start().get();
        View root = magnifier.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File("target/magnifier-start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Magnifier started: camera " + magnifier.cameraController.state
                + ", preview " + magnifier.surfaceManager.previewSize
                + ", control panel " + (magnifier.binding.previewModeView.getVisibility() == View.VISIBLE ? "shown" : "hidden")
                + ", freeze view " + (magnifier.binding.freezeModeView.getVisibility() == View.VISIBLE ? "shown" : "hidden")
                + "; screenshot " + file.getAbsolutePath());
    }
}
