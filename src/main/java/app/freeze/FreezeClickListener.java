/*
 * Handles clicks on the freeze screen, with the constructor's action code choosing one of five
 * branches. Code 0 leaves freeze mode; on tablets it first copies the floating menu's position
 * into SALogUtil. Code 1 captures the frozen view to a JPEG in a cleared cache folder and opens a
 * share chooser. Code 2 saves a centre-cropped capture under DCIM/Magnifier when more than 10 MB
 * is free. Code 3, and any other code, steps the zoom through stepZoomCoarse. The non-zoom
 * branches reach FreezePresenter through freezeView.presenter and, for sharing and saving, its
 * magnifier context; either being null throws an uninitialized-property exception.
 */
package app.freeze;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.sec.android.app.magnifier.Magnifier;
import com.sec.android.app.magnifier.R;
import com.sec.android.app.magnifier.view.freezemode.FreezeModeView;

import analytics.AnalyticsConfig;
import app.feature.DeviceFlags;
import app.magnifier.binding.MainMenuBinding;
import app.magnifier.util.MagnifierUtil;
import app.magnifier.util.SALogUtil;
import kotlin.jvm.internal.Intrinsics;
import events.SALogEvent;
import floating.FloatingPresenter;
import app.magnifier.context.MagnifierContext;
import app.log.LogUtil;
import app.log.Logger;
import kotlin.Pair;
import kotlin.io.FileTreeWalk;
import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;
import salog.SALogHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

/**
 * Each instance is bound to one action code at construction; onClick ignores the clicked view and
 * always acts on freezeView.
 */
public final class FreezeClickListener implements View.OnClickListener {

    /**
     * 0 dismiss, 1 share, 2 save, 3 stepZoomCoarse(true), and any other value, negatives included,
     * stepZoomCoarse(false).
     */
    public final int action;
    public final FreezeModeView freezeView;

    public FreezeClickListener(FreezeModeView freezeView, int action) {
        this.action = action;
        this.freezeView = freezeView;
    }


    @Override
    public final void onClick(View view) {
        try {
            switch (action) {
                case 0:
                    // Throws if freezeView is null; every branch opens with the same check.
                    Intrinsics.checkNotNullParameter(freezeView, "this$0");
                    // Only on tablets: the floating presenter must already be set, and its menu
                    // position is stored in SALogUtil.touchOffset after SALogUtil.debugEnabled is
                    // cleared.
                    if (DeviceFlags.isTablet) {
                        FloatingPresenter floatingPresenter = freezeView.floatingPresenter;
                        if (floatingPresenter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("floatingPresenter");
                            // Never reached, since the preceding call always throws; the same
                            // pattern follows each uninitialized-property check below.
                            throw null;
                        }
                        SALogUtil.debugEnabled = false;
                        Pair<Float, Float> menuPositions = floatingPresenter.floatingView.getMenuPositions();
                        SALogUtil.touchOffset = menuPositions;
                    }
                    // The presenter must be set; dismissal then logs event 0021 and stops early
                    // while the magnifier's pendingRestart flag is set.
                    FreezeContract contract = freezeView.presenter;
                    if (contract == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
                        throw null;
                    }
                    ((FreezePresenter) contract).dismissFreezeMode();
                    return;
                case 1:
                    Intrinsics.checkNotNullParameter(freezeView, "this$0");
                    contract = freezeView.presenter;
                    if (contract == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
                        throw null;
                    }

                    FreezePresenter freezePresenter = (FreezePresenter) contract;
                    AnalyticsConfig saLogConfig = SALogHelper.logEvent("sendSALog screenID = ", SALogUtil.screenId,
                            ", eventId = 0022", "SALogUtil");
                    // Event 0022 is recorded before any capture or write, so a share that later
                    // fails is still counted.
                    SALogHelper.sendEvent(new SALogEvent(1), SALogUtil.screenId, "0022", saLogConfig);
                    // Once this check passes, pendingRestart is set to true before the capture and
                    // is not cleared here; while it stays true, dismissFreezeMode returns without
                    // restoring the preview.
                    MagnifierContext magnifierContext = freezePresenter.magnifier;
                    if (magnifierContext == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mContext");
                        throw null;
                    }
                    ((Magnifier) magnifierContext).pendingRestart = true;
                    // The bitmap is the freeze view drawn at its current width and height.
                    Bitmap createFreezeBitmap = freezePresenter.createFreezeBitmap();
                    magnifierContext = freezePresenter.magnifier;
                    if (magnifierContext == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mContext");
                        throw null;
                    }
                    File file = new File(((Magnifier) magnifierContext).getExternalCacheDir(), "my_images/");
                    // The walk is top-down, visiting each folder before its contents, so the root
                    // and any non-empty subfolder fail to delete when reached and remain as empty
                    // folders, while the files inside them are deleted.
                    FileTreeWalk fileTree = FilesKt.walk(file, FileWalkDirection.TOP_DOWN);
                    Iterator<File> itr = fileTree.iterator();

                    // Clear the share cache folder before writing the new image.
                    while (itr.hasNext()) {
                        File cachedFile = (File) itr.next();
                        // Delete results are ignored: a file that cannot be removed is skipped and
                        // the loop goes on.
                        if (cachedFile.delete() || !cachedFile.exists()) {
                            // Nothing to do
                        }
                    }

                    // Recreates the folder when the walk removed it, which happens if it was
                    // already empty, or when it never existed.
                    file.mkdirs();
                    // Locale.ENGLISH keeps ASCII digits on any device locale; names come out as
                    // IMAGE_yyyyMMdd_HHmmss.jpg with a 24-hour clock.
                    String format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
                    Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                    File imageFile = new File(file, SALogHelper.concat("IMAGE_", format, ".jpg"));
                    // Write failures are printed and end the share, so no chooser gets the URI of a
                    // missing or partial file.
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                        // Quality 100 is the highest JPEG setting; any transparency in the capture
                        // is lost because JPEG has no alpha channel.
                        createFreezeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    } catch (IOException e3) {
                        e3.printStackTrace();
                        return;
                    }
                    magnifierContext = freezePresenter.magnifier;
                    if (magnifierContext == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mContext");
                        throw null;
                    }

                    // The authority is "<package>.provider" and must match the FileProvider the
                    // app declares. The content URI is built from the most specific configured
                    // root containing the file; a file under no root makes this throw.
                    Uri uriForFile = FileProvider.getUriForFile((Magnifier) magnifierContext,
                            magnifierContext.getApplicationContext().getPackageName() + ".provider", imageFile);

                    // FLAG_GRANT_READ_URI_PERMISSION gives the receiving app temporary read access
                    // to the content URI.
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                    intent.setType("image/jpg");

                    magnifierContext = freezePresenter.magnifier;
                    if (magnifierContext == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mContext");
                        throw null;
                    }

                    var contentResolver = ((Magnifier) magnifierContext).getContentResolver();
                    Intrinsics.checkNotNull(contentResolver);
                    // The grant flag covers URIs in the intent's data and ClipData but not extras,
                    // so the URI is repeated here as ClipData so the receiver can open
                    // EXTRA_STREAM.
                    intent.setClipData(ClipData.newUri(contentResolver, "image", uriForFile));

                    // The chooser titled "Share with" then lets the user pick a target each time,
                    // and startActivity gets no launch options.
                    magnifierContext = freezePresenter.magnifier;
                    if (magnifierContext == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mContext");
                        throw null;
                    }

                    ((Magnifier) magnifierContext).startActivity(Intent.createChooser(intent, "Share with"), null);
                    return;
                case 2:
                    Intrinsics.checkNotNullParameter(freezeView, "this$0");
                    contract = freezeView.presenter;
                    if (contract == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
                        throw null;
                    }

                    freezePresenter = (FreezePresenter) contract;

                    saLogConfig = SALogHelper.logEvent("sendSALog screenID = ", SALogUtil.screenId,
                            ", eventId = 0020", "SALogUtil");
                    SALogHelper.sendEvent(new SALogEvent(1), SALogUtil.screenId, "0020", saLogConfig);

                    Logger logger = MagnifierUtil.logger;
                    String externalSD = Environment.getExternalStorageDirectory().toString();
                    Intrinsics.checkNotNullExpressionValue(externalSD, "toString(...)");
                    StatFs statFs = new StatFs(externalSD);
                    // Free space is available blocks times block size. For example, 3000 blocks of
                    // 4096 bytes give 12,288,000 bytes, which exceeds 10,485,760 (10 × 1024 ×
                    // 1024) by 1,802,240, so the save goes ahead. With 2500 blocks the total is
                    // 10,240,000 and the insufficient-space toast is shown.
                    long bytesAvailable = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
                    // freezeHost gets setFreezeIcon(true) after both a save attempt and a
                    // low-space refusal.
                    FreezeHost freezeHost = freezePresenter.view;
                    // Saving needs more than 10 MB of free space.
                    if (bytesAvailable - 10485760L > 0) {
                        Logger storeImageLogger = freezePresenter.logger;
                        String currentTime = DateFormat.format("yyyyMMdd_kkmmss", System.currentTimeMillis()).toString();

                        // Names are the local time plus .jpg inside DCIM/Magnifier on primary
                        // external storage.
                        String initialFileName = currentTime + ".jpg";
                        String directoryPath = Environment.getExternalStorageDirectory().toString() + "/DCIM/Magnifier";
                        String filePath = null;

                        FileOutputStream fileOutputStream = null;
                        int fileCounter = 0;
                        Bitmap freezeImageBitmap = null;

                        // Stays true unless the catch below runs; it alone decides between media
                        // scanning and the failure log.
                        boolean saved = true;

                        String timeStamp = currentTime;
                        String fileName = initialFileName;
                        File fileToStore;
                        try {
                            fileToStore = new File(directoryPath);
                            // The mkdirs result is not checked; if the folder cannot be made,
                            // opening the stream throws and is handled as a failed save.
                            if (!fileToStore.exists()) {
                                fileToStore.mkdirs();
                            }
                            filePath = directoryPath + "/" + fileName;
                            fileToStore = new File(filePath);
                            // Each clash appends the counter to the already-suffixed stamp, so
                            // with stamp T the names tried are T.jpg, T[0].jpg, T[0][1].jpg,
                            // T[0][1][2].jpg and so on until one is free.
                            while (fileToStore.exists()) {
                                timeStamp = timeStamp + "[" + fileCounter + "]";
                                fileName = timeStamp + ".jpg";
                                filePath = directoryPath + "/" + fileName;
                                fileToStore = new File(filePath);
                                ++fileCounter;
                            }

                            fileOutputStream = new FileOutputStream(fileToStore);
                            freezeImageBitmap = freezePresenter.createFreezeBitmap();

                            MainMenuBinding binding = ((FreezeModeView) freezeHost).binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                                throw null;
                            }
                            // A null rect skips cropping and the whole capture is written.
                            RectF rect = binding.freezeImage.getBitmapDisplayedRect();

                            // Crop the captured view to the centered area where the image is displayed.
                            if (rect != null) {
                                // The float sizes are truncated toward zero; a side that becomes 0
                                // makes createBitmap throw, which the catch below turns into a
                                // failed save.
                                int width = (int) rect.width();
                                int height = (int) rect.height();
                                int bmpWidth = freezeImageBitmap.getWidth();
                                int bmpHeight = freezeImageBitmap.getHeight();
                                // Cropping runs when the capture is at least as wide or as tall as
                                // the rect. Each axis where the capture is larger is offset by
                                // half the excess, and each rect side larger than the capture is
                                // cut to it, so createBitmap stays in bounds. For a 1000×800
                                // capture and a 1200×600 rect, x is 0, y is (800-600)/2 = 100 and
                                // the crop is 1000×600 from (0,100). If both sides are smaller,
                                // the capture is written whole.
                                if (bmpWidth >= width || bmpHeight >= height) {
                                    int xPosition = 0;
                                    int yPosition = 0;
                                    if (bmpWidth > width) {
                                        xPosition = (bmpWidth - width) / 2;
                                    }
                                    if (bmpHeight > height) {
                                        yPosition = (bmpHeight - height) / 2;
                                    }

                                    if (width > bmpWidth) {
                                        width = bmpWidth;
                                    }
                                    if (height > bmpHeight) {
                                        height = bmpHeight;
                                    }
                                    freezeImageBitmap = Bitmap.createBitmap(freezeImageBitmap, xPosition, yPosition, width, height);
                                }
                            }

                            if (freezeImageBitmap != null) {
                                freezeImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                            }

                            String fileToStoreString = fileToStore.toString();
                            Intrinsics.checkNotNullExpressionValue(fileToStoreString, "toString(...)");
                            // Stamps the written file with an EXIF orientation; any Exception it
                            // throws is caught below and marks the save as failed.
                            freezePresenter.setExifOrientation(fileToStoreString);

                        } catch (Exception e) {
                            // Only Exceptions reach here; an Error still runs the finally block
                            // and then leaves onClick.
                            saved = false;
                            LogUtil.error(storeImageLogger, "storeImage(): Exception while saving the freeze image." + e);
                        } finally {
                            // Closes the stream and recycles whichever bitmap is held last, the
                            // cropped one when a crop was made; a close failure is only logged and
                            // does not change saved.
                            try {
                                if (fileOutputStream != null) fileOutputStream.close();
                                if (freezeImageBitmap != null) freezeImageBitmap.recycle();
                            } catch (IOException ex) {
                                LogUtil.warn(storeImageLogger, ex.toString());
                            }
                        }

                        if (saved) {
                            File savedFile = filePath != null ? new File(filePath) : null;
                            magnifierContext = freezePresenter.magnifier;
                            if (magnifierContext == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mContext");
                                throw null;
                            }

                            // Asks the media scanner to index the new file so gallery apps can
                            // list it.
                            MediaScannerConnection.scanFile(magnifierContext.getApplicationContext(), new String[]{String.valueOf(savedFile)}, null, null);
                        } else {
                            LogUtil.error(freezePresenter.logger, "Image Saving failed.");
                            // Clearing initialFileName marks failure, so the controls are shown
                            // again only after a successful save.
                            initialFileName = null;
                        }
                        if (initialFileName != null) {
                            ((FreezeModeView) freezeHost).showControls(0);
                        }
                    } else {
                        magnifierContext = freezePresenter.magnifier;
                        if (magnifierContext == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mContext");
                            throw null;
                        }
                        Context applicationContext = magnifierContext.getApplicationContext();
                        magnifierContext = freezePresenter.magnifier;
                        if (magnifierContext == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mContext");
                            throw null;
                        }
                        Toast.makeText(applicationContext, ((Magnifier) magnifierContext).getString(R.string.failsave_insufficient_space), Toast.LENGTH_SHORT).show();
                    }
                    ((FreezeModeView) freezeHost).setFreezeIcon(true);
                    return;
                case 3:
                    Intrinsics.checkNotNullParameter(freezeView, "this$0");
                    freezeView.stepZoomCoarse(true);
                    return;
                // Catches code 4 and every other value not listed above.
                default:
                    Intrinsics.checkNotNullParameter(freezeView, "this$0");
                    freezeView.stepZoomCoarse(false);
                    return;
            }
        } catch (Throwable throwable) {
            // Rethrows unchanged, so the try has no effect on what reaches the caller.
            throw throwable;
        }
    }

}
