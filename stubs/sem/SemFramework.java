// Stand-in for vendor-only members of stock framework classes (TelephonyManager.semIsVideoCall,
// semGetCallState, UserHandle.semGetMyUserId, UserHandle.SEM_ALL, AudioManager.semGetStreamType,
// semGetSituationVolume, AudioAttributes.Builder.semAddAudioTag, SoundPool.semSetSituationType,
// View.semClearAccessibilityFocus, Log.secD). Java callers call these statics; Kotlin callers use
// the extension functions in SemExtensions.kt. Each answers what a stock device answers.
package sem;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.UserHandle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class SemFramework {
    private static final String TAG = "SemFramework";

    /** UserHandle.SEM_ALL: every user. */
    public static final UserHandle SEM_ALL = UserHandle.ALL;

    private SemFramework() {
    }

    /** UserHandle.semGetMyUserId: the user this process runs as (0 for the owner). */
    public static int semGetMyUserId() {
        return UserHandle.myUserId();
    }

    /** TelephonyManager.semIsVideoCall: a stock device reports no video call. */
    public static boolean semIsVideoCall(TelephonyManager telephonyManager) {
        return false;
    }

    /** TelephonyManager.semGetCallState: the stock call state of that subscription. */
    public static int semGetCallState(TelephonyManager telephonyManager, int subscriptionId) {
        try {
            return telephonyManager.createForSubscriptionId(subscriptionId).getCallStateForSubscription();
        } catch (SecurityException e) {
            // The vendor call needs no permission; without READ_PHONE_STATE report no call.
            Log.w(TAG, "semGetCallState : " + e.getMessage());
            return TelephonyManager.CALL_STATE_IDLE;
        }
    }

    /** AudioManager.semGetStreamType: plain stream types map to themselves. */
    public static int semGetStreamType(int streamType) {
        return streamType;
    }

    /** AudioManager.semGetSituationVolume: no situation volumes on a stock device, so full scale. */
    public static float semGetSituationVolume(AudioManager audioManager, int situation, int device) {
        return 1.0f;
    }

    /** AudioAttributes.Builder.semAddAudioTag: stock attributes carry no tags. */
    public static AudioAttributes.Builder semAddAudioTag(AudioAttributes.Builder builder, String tag) {
        return builder;
    }

    /** SoundPool.semSetSituationType: stock SoundPool has no situations; nothing to set. */
    public static void semSetSituationType(SoundPool soundPool, int soundId, String situation) {
    }

    /** View.semClearAccessibilityFocus through the stock accessibility action. */
    public static void semClearAccessibilityFocus(View view) {
        view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null);
    }

    /** Log.secD: the vendor's debug log; a plain debug line here. */
    public static int secD(String tag, String message) {
        return Log.d(tag, message);
    }

    public static int secD(String tag, String message, Throwable throwable) {
        return Log.d(tag, message, throwable);
    }
}
