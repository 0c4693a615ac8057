/*
 * Presenter for the freeze screen: it snapshots the freeze view to a bitmap, leaves freeze mode by
 * restoring the live preview and hiding freeze controls, and writes an EXIF orientation into saved
 * JPEGs. The capture reads the view through FreezeHost, while dismissal casts it to FreezeModeView
 * for its binding, icon and visibility. Dismissal and EXIF writing both need the magnifier field
 * set first, and throw an uninitialized-property exception otherwise.
 */
package app.freeze;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.ExifInterface;
import android.view.View;

import com.sec.android.app.magnifier.Magnifier;
import com.sec.android.app.magnifier.view.freezemode.FreezeModeView;

import analytics.AnalyticsConfig;
import app.magnifier.binding.MainMenuBinding;
import app.magnifier.util.SALogUtil;
import kotlin.jvm.internal.Intrinsics;
import events.SALogEvent;
import app.magnifier.context.MagnifierContext;
import app.log.Logger;
import salog.SALogHelper;

public final class FreezePresenter implements FreezeContract {

    public final Logger logger;

    /**
     * Assigned from outside; FreezeClickListener also reads it for storage folders, intents and
     * its pendingRestart flag.
     */
    public MagnifierContext magnifier;

    public final Context context;

    /**
     * Declared as FreezeHost but only ever filled from a FreezeModeView, which dismissFreezeMode
     * relies on when it casts.
     */
    public final FreezeHost view;

    public FreezePresenter(Context context, FreezeModeView view) {
        super();

        this.context = context;
        this.view = view;
        this.logger = new Logger(FreezePresenter.class.getSimpleName());
    }

    /**
     * Draws the freeze view's current content onto a new ARGB_8888 bitmap of its size; a view with
     * zero width or height, such as one not yet laid out, makes createBitmap throw. The caller
     * owns the result.
     */
    public final Bitmap createFreezeBitmap() {
        int width = view.getFreezeView().getWidth();
        int height = view.getFreezeView().getHeight();

        Bitmap freezeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(freezeBitmap);

        view.getFreezeView().draw(c);

        return freezeBitmap;
    }


    /**
     * The 0021 event is sent first, so it is logged even when a pending restart makes the method
     * return without changes.
     */
    public final void dismissFreezeMode() {
        AnalyticsConfig saLogConfig = SALogHelper.logEvent("sendSALog screenID = ", SALogUtil.screenId,
                ", eventId = 0021", "SALogUtil");
        SALogHelper.sendEvent(new SALogEvent(1), SALogUtil.screenId, "0021", saLogConfig);
        MagnifierContext magnifier = this.magnifier;
        if (magnifier == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
            throw null;
        }
        // A pending restart, set by the share action, leaves everything as it is. Otherwise the
        // preview is unhidden, the zoom slider is reset to 0, and the side and mode layouts are
        // made INVISIBLE so they keep their space. Then the freeze icon is cleared and the freeze
        // view is set GONE.
        if (((Magnifier) magnifier).pendingRestart) {
            return;
        }
        ((Magnifier) magnifier).setPreviewHidden(false);

        MainMenuBinding bind = ((FreezeModeView) view).binding;
        if (bind == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        bind.zoomSlider.setProgress(0);

        bind = ((FreezeModeView) view).binding;
        if (bind == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        bind.sideLayout.setVisibility(View.INVISIBLE);

        bind = ((FreezeModeView) view).binding;
        if (bind == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        bind.modeLayout.setVisibility(View.INVISIBLE);

        ((FreezeModeView) this.view).setFreezeIcon(false);
        ((FreezeModeView) this.view).setVisibility(View.GONE);
    }


    /**
     * Sets TAG_ORIENTATION of the file at imgPath from SALogUtil.exifOrientations, indexed by the
     * magnifier's lastRotation, then rewrites the file's EXIF data. A rotation outside the array's
     * range, a null entry or an I/O error all escape through sneakyThrow without being declared.
     */
    public final void setExifOrientation(String imgPath) {
        try {
            ExifInterface exifInterface = new ExifInterface(imgPath);
            Integer[] exifOrientations = SALogUtil.exifOrientations;
            MagnifierContext magnifier = this.magnifier;
            if (magnifier == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mContext");
                throw null;
            }
            Integer exifOrientation = exifOrientations[((Magnifier) magnifier).lastRotation];
            exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(exifOrientation.intValue()));
            exifInterface.saveAttributes();
        } catch (Throwable throwable) {
            // sneakyThrow throws itself, so this outer throw is never reached; it only marks the
            // branch as ending.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
