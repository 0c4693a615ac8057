// Stand-in for vendor-only members of stock framework classes, for Kotlin callers: extension
// functions with the vendor names, answering through SemFramework what a stock device answers.
@file:JvmName("SemExtensions")

package sem

import android.media.AudioAttributes
import android.media.AudioManager
import android.telephony.TelephonyManager
import android.view.View

fun TelephonyManager.semIsVideoCall(): Boolean = SemFramework.semIsVideoCall(this)

fun TelephonyManager.semGetCallState(subscriptionId: Int): Int =
    SemFramework.semGetCallState(this, subscriptionId)

fun AudioManager.semGetSituationVolume(situation: Int, device: Int): Float =
    SemFramework.semGetSituationVolume(this, situation, device)

fun AudioAttributes.Builder.semAddAudioTag(tag: String): AudioAttributes.Builder =
    SemFramework.semAddAudioTag(this, tag)

fun View.semClearAccessibilityFocus() = SemFramework.semClearAccessibilityFocus(this)
