/*
 * Static helpers for the magnifier screen: battery level, zoom cropping of a frame rect, an
 * owner-user check, redirecting to the permission screen, and a fade-in animation. Apart from the
 * logger, they share no state.
 */
package app.magnifier.util;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.annotation.MainThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.log.Logger;
import app.log.LogUtil;
import kotlin.jvm.internal.Intrinsics;
import sem.SemFramework;

import com.sec.android.app.magnifier.Magnifier;
import com.sec.android.app.magnifier.RequestPermissionsActivity;

import org.jetbrains.annotations.NotNull;

public abstract class MagnifierUtil {

    public static final Logger logger = new Logger("Util");

    public static int getBatteryLevel(Magnifier context) {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // With a null receiver nothing is registered; the call only returns the last sticky
        // battery broadcast, and if that is null the result is 0.
        Intent batteryStatus = context.registerReceiver(null, intentFilter);
        float batteryLevelFloat = 0f;
        if (batteryStatus != null) {
            int batteryStatusLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int batteryStatusScale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // The fraction is converted to a percentage and truncated by the int cast: level 50
            // with scale 100 returns 50.
            batteryLevelFloat = batteryStatusLevel / (float)batteryStatusScale;
        }
        return (int)(batteryLevelFloat * 100);
    }

    public static Rect cropRectForZoom(int sideRatio, Rect rect) {
        // side ratio (i.e. 1000 is for 1x, 4000 is for 4x)
        if (sideRatio <= 1000)
            return rect;
        int sourceW = rect.width();
        int sourceH = rect.height();
        float scale = (float)sideRatio / 1000;
        int outputW;
        if (scale < 1.0f) {
            outputW = (int) Math.round(sourceW * scale / 4);
        } else {
            // Dividing by the scale and rounding to a multiple of 4: a width of 1920 at ratio 2000
            // gives round(240) * 4 = 960. The height keeps the aspect ratio: 960 / 1920 * 1080 =
            // 540.
            outputW = (int) Math.round(sourceW / scale / 4);
        }
        outputW *= 4;
        float outputH = (float)outputW / (float)rect.width() * (float)rect.height();
        int offsetX = (int) ((sourceW - outputW) / 2);
        // A height whose whole part is odd is raised by one before centering; the example gives
        // offsets of 480 and 270.
        int offsetY = (int) ((sourceH - ((int)(outputH % 2) == 1 ? outputH + 1 : outputH)) / 2);
        // The edges come from width and height alone, so the crop is centered in a frame starting
        // at 0: the example yields (480, 270, 1440, 810) whatever the source's left and top are.
        Rect finalRect = new Rect(offsetX, offsetY, sourceW - offsetX, sourceH - offsetY);
        return finalRect;
    }

    /**
     * Checks whether current user is owner.
     *
     * @return true if current user is owner
     */
    public static boolean isOwnerUser() {
        return SemFramework.semGetMyUserId() == 0;
    }

    public static boolean startPermissionActivityIfNeeded(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        LogUtil.log(PermissionUtil.logger, "startPermissionActivity");
        // Returns true after starting the request screen and finishing this activity. Returns
        // false and does nothing when camera permission is already granted.
        if (!PermissionUtil.hasPermissions(activity, PermissionUtil.cameraPermissions)) {
            Intent requestIntent = new Intent(activity, RequestPermissionsActivity.class);
            requestIntent.putExtra("previous_window_flag", activity.getWindow().getAttributes().flags);
            requestIntent.putExtra("previous_intent", activity.getIntent());
            requestIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(requestIntent);
            activity.finish();
            return true;
        }
        return false;
    }

    @MainThread
    public static void animateFadeIn(@NotNull ConstraintLayout constraintLayout) {
        BezierInterpolator easeInInterpolator = new BezierInterpolator(0.33f, 0.0f, 0.4f, 1.0f);
        constraintLayout.setPivotX((float) constraintLayout.getWidth() / 2.0f);
        constraintLayout.setPivotY((float) constraintLayout.getHeight() / 2.0f);
        // View.animate() returns the same animator each time, so the 50 ms start delay set here
        // also applies to the fade started below.
        constraintLayout.animate().setInterpolator(easeInInterpolator).setDuration(200).setStartDelay(50).withLayer();
        ViewPropertyAnimator fadeIn = constraintLayout.animate().withStartAction(new SetVisibilityRunnable(constraintLayout, View.VISIBLE));
        Intrinsics.checkNotNull(fadeIn);
        // Starting from alpha 0 makes the fade always run from fully transparent to opaque.
        constraintLayout.setAlpha(0.0F);
        fadeIn.setInterpolator(easeInInterpolator).alpha(1.0F).setDuration(200).withLayer().setListener(new EmptyAnimatorListener());
    }
}
