/*
 * Checks that the freeze view's two buttons save and share the frozen picture. In freeze mode
 * zoomInButton saves a JPEG under DCIM/Magnifier, and zoomOutButton writes one into the cache's
 * my_images folder and offers it through a chooser. Free storage is faked through ShadowStatFs, so
 * freeSpace must be called before a save to decide whether it goes ahead. FreezeTest supplies the
 * frozen activity, either by shutter on a started Magnifier or through frozen().
 */
package com.sec.android.app.magnifier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.view.Surface;
import android.view.View;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import app.magnifier.binding.MainMenuBinding;

/** Jobs 12 and 13: save and share the frozen image. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class SaveShareTest {
    /** 10 MB in ShadowStatFs blocks: saving needs more than this. */
    private static final int TEN_MB_BLOCKS = 10 * 1024 * 1024 / ShadowStatFs.BLOCK_SIZE;

    /**
     * The folder a save writes to, under the external storage root.
     */
    private static File savedDir() {
        return new File(Environment.getExternalStorageDirectory(), "DCIM/Magnifier");
    }

    /**
     * Registers 10 * TEN_MB_BLOCKS total blocks, that is 100 MB, with the given count as both the
     * free and the available blocks.
     */
    private static void freeSpace(int blocks) {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10 * TEN_MB_BLOCKS, blocks, blocks);
    }

    @Test
    public void saveWritesTheShownCropWithTheExifOrientationAndScansIt() throws Exception {
        Magnifier magnifier = MagnifierHost.start().get();
        // display turned a quarter: the frozen frame is shown rotated, letterboxed in the view
        shadowOf(magnifier.getDisplay()).setRotation(Surface.ROTATION_90);
        FreezeTest.shutter(magnifier);
        MainMenuBinding freeze = magnifier.binding.freezeModeView.binding;
        // The rectangle the bitmap takes inside the image view; the next assertion proves it is
        // letterboxed, so its height differs from the view's.
        RectF shown = freeze.freezeImage.getBitmapDisplayedRect();
        assertTrue(shown.height() < freeze.freezeImage.getHeight());
        // One block over 10 MB, the smallest free space that lets the save go ahead.
        freeSpace(TEN_MB_BLOCKS + 1);

        freeze.zoomInButton.performClick();

        File[] saved = savedDir().listFiles();
        assertEquals(1, saved.length);
        // The name is a timestamp pattern of eight digits, an underscore and six digits; the name
        // itself is the failure message.
        assertTrue(saved[0].getName(), saved[0].getName().matches("\\d{8}_\\d{6}\\.jpg"));
        BufferedImage jpeg = ImageIO.read(saved[0]);
        // The JPEG has the shown rectangle's size, truncated to ints, so the letterbox bars are
        // not part of the saved image.
        assertEquals((int) shown.width(), jpeg.getWidth());
        assertEquals((int) shown.height(), jpeg.getHeight());
        // The display's quarter turn is recorded as EXIF ROTATE_270; the default 0 would mean the
        // tag is missing.
        assertEquals(ExifInterface.ORIENTATION_ROTATE_270, new ExifInterface(saved[0].getPath())
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
        assertEquals(View.VISIBLE, freeze.modeLayout.getVisibility());
    }

    @Test
    public void saveRefusesWithAToastWhenOnly10MbAreFree() {
        Magnifier magnifier = FreezeTest.frozen();
        // Exactly TEN_MB_BLOCKS free: the limit is strict, so this save is refused.
        freeSpace(TEN_MB_BLOCKS);

        magnifier.binding.freezeModeView.binding.zoomInButton.performClick();

        // Passes both when the folder was never created and when it exists but is empty.
        assertFalse(savedDir().exists() && savedDir().list().length > 0);
        assertEquals(magnifier.getString(R.string.failsave_insufficient_space), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    @Test
    public void shareSendsTheWrittenJpegThroughTheChooserAsAContentUri() throws Exception {
        Magnifier magnifier = FreezeTest.frozen();
        // A share writes into my_images under the external cache dir; a stale file is planted
        // there, and only one file remains afterwards, which shows sharing clears the folder.
        File shareDir = new File(magnifier.getExternalCacheDir(), "my_images");
        assertTrue(shareDir.mkdirs());
        File stale = new File(shareDir, "IMAGE_old.jpg");
        assertTrue(stale.createNewFile());

        magnifier.binding.freezeModeView.binding.zoomOutButton.performClick();

        Intent chooser = shadowOf(magnifier).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent, which carries the grant-read flag so the
        // receiving app can open the content URI.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals("content", uri.getScheme());
        assertEquals("com.sec.android.app.magnifier.provider", uri.getAuthority());

        File[] written = shareDir.listFiles();
        assertEquals(1, written.length);
        assertTrue(written[0].getName().matches("IMAGE_\\d{8}_\\d{6}\\.jpg"));
        assertNotNull(ImageIO.read(written[0]));
        // Reading through the content resolver must give exactly the written file's bytes, which
        // ties the provider authority to the my_images file.
        try (InputStream in = magnifier.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(written[0].toPath()), in.readAllBytes());
        }
    }
}
