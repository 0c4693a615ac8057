/*
 * Decides whether the shutter sound is forced, using a system setting and the device country code,
 * and reads a situation volume from AudioManager. isShutterSoundForced checks the owner-user
 * setting first and uses the country code only for other users.
 */
package app.magnifier.util

import android.content.Context
import android.media.AudioManager
import android.os.SemSystemProperties
import android.provider.Settings
import app.log.LogUtil
import app.log.Logger
import app.magnifier.audio.ShutterType
import sem.semGetSituationVolume

public object ShutterSoundPolicy {
    @JvmField
    public val logger: Logger = Logger(ShutterSoundPolicy::class.java.simpleName)

    @JvmStatic
    public fun logSituation(type: ShutterType) {
        LogUtil.info(logger, "getSituation : $type")
    }

    @JvmStatic
    public fun getSituationVolume(context: Context): Float {
        val audioManager = context.getSystemService("audio") as AudioManager
        return audioManager.semGetSituationVolume(3, 0)
    }

    public fun isShutterSoundForced(context: Context): Boolean {
        if (MagnifierUtil.isOwnerUser()) {
            // A missing setting reads as 0, so the owner result is true only when the stored value
            // is exactly 1, and the country check below never runs for the owner.
            val status = Settings.System.getInt(context.contentResolver, "csc_pref_camera_forced_shuttersound_key", 0)
            LogUtil.debug(logger, "isForceShutterSoundRequired owner is true : $status")
            return status == 1
        }
        if (isJapan() || "KOREA" == SemSystemProperties.getCountryCode()) {
            return true
        }
        return false
    }

    public fun isJapan(): Boolean = "JAPAN" == SemSystemProperties.getCountryCode() || "JP" == SemSystemProperties.getCountryCode()
}
