/*
 * Makes sure the permissions in PermissionUtil.cameraPermissions are granted, then starts again
 * the intent passed in the "previous_intent" extra. onCreate collects the permissions that are
 * still denied and requests them with request code 1. onRequestPermissionsResult then either
 * relaunches the saved intent, finishes, or shows a dialog listing the group label and icon of
 * each permission the system will no longer prompt for. The dialog's buttons and cancel action go
 * to listener objects that receive this activity, and onActivityResult re-checks the permissions
 * for request code 1 before relaunching or finishing. A broadcast receiver for FINISH_ACTION is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.sec.android.app.magnifier

import app.magnifier.listener.IconListAdapter
import app.magnifier.listener.MagnifierBroadcastReceiver
import app.magnifier.listener.PermissionDialogCancelListener
import app.magnifier.listener.PermissionDialogClickListener
import app.log.LogUtil
import app.log.Logger
import app.magnifier.util.PermissionUtil

import android.app.Activity
import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.ContextThemeWrapper
import android.widget.ListView
import android.widget.TextView

/**
 * Requests the missing permissions and relaunches the previous intent once they are granted.
 */
class RequestPermissionsActivity : Activity() {
    @JvmField
    val logger = Logger("RequestPermissionsActivity")
    /**
     * Held so onDestroy can dismiss the dialog and it does not outlive the activity's window.
     */
    private var permissionDialog: AlertDialog? = null
    /**
     * The intent to relaunch once every permission is granted; onRequestPermissionsResult and
     * onActivityResult dereference it with !!.
     */
    private var previousIntent: Intent? = null
    /**
     * Created lazily in onCreate and always unregistered in onDestroy, so each registration is
     * paired with one unregistration.
     */
    private var finishReceiver: MagnifierBroadcastReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.debug(logger, "onCreate")

        if (finishReceiver == null) {
            finishReceiver = MagnifierBroadcastReceiver(0, this)
        }
        // Filtered on FINISH_ACTION; RECEIVER_EXPORTED means broadcasts sent from outside this app
        // are delivered as well.
        registerReceiver(finishReceiver, IntentFilter(FINISH_ACTION), RECEIVER_EXPORTED)

        val extras = intent.extras
        if (extras != null) {
            // The cast throws ClassCastException if the extra holds something other than an
            // Intent; a missing extra yields null.
            previousIntent = extras["previous_intent"] as Intent?
        }
        if (extras != null && previousIntent != null) {
            // Bundle.getInt returns 0 when "previous_window_flag" is absent, so addFlags then adds
            // nothing.
            window.addFlags(extras.getInt("previous_window_flag"))
        }

        // A null bundle means a fresh start rather than a recreation, so the permission request is
        // not issued again after, for example, a rotation.
        if (savedInstanceState == null) {
            // When the activity is launched with FINISH_ACTION itself, it closes straight away
            // instead of checking permissions.
            if (intent.action != null && intent.action == FINISH_ACTION) {
                finish()
            } else if (previousIntent != null) {
                LogUtil.debug(logger, "checkAllPermissionsAreGranted")
                val deniedPermissions = ArrayList<String>()
                for (permission in PermissionUtil.cameraPermissions) {
                    if (checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                        deniedPermissions.add(permission)
                    }
                }

                if (deniedPermissions.size > 0) {
                    LogUtil.debug(
                        logger,
                        "checkAllPermissionsAreGranted : denied permissions = " + deniedPermissions.size
                    )
                    // Request code 1 must match the branch in onRequestPermissionsResult, which
                    // handles no other code.
                    requestPermissions(
                        deniedPermissions.toTypedArray<String>(),
                        1
                    )
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        LogUtil.debug(logger, "onRequestPermissionsResult : " + requestCode)
        when (requestCode) {
            1 -> {
                var atLeastOnePermissionDenied = false

                val deniedPermissions = ArrayList<String>()

                // grantResults runs parallel to permissions. If both arrays are empty, no denial
                // is recorded and the code falls through to relaunching previousIntent.
                for (i in permissions.indices) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        LogUtil.warning(
                            logger,
                            "At least one permission denied, can't continue: " + permissions[i]
                        )
                        atLeastOnePermissionDenied = true

                        // After a denial, a true rationale result means the system would still
                        // prompt for this permission. The activity then simply finishes, so the
                        // dialog only covers permissions the system will no longer ask for.
                        if (shouldShowRequestPermissionRationale(permissions[i])) {
                            finish()
                            return
                        }

                        deniedPermissions.add(permissions[i])
                    }

                }

                if (atLeastOnePermissionDenied) {
                    val builder = AlertDialog.Builder(
                        ContextThemeWrapper(
                            this,
                            android.R.style.Theme_DeviceDefault_DayNight
                        )
                    )


                    val dialogView = layoutInflater.inflate(R.layout.permission_info, null)
                    val message = dialogView.findViewById<TextView>(R.id.txt_dialog_body)
                    val appName = resources.getString(R.string.app_name)
                    val infoMessage = resources.getString(R.string.permission_list_title, appName)
                    val infoSpannable = SpannableStringBuilder(infoMessage)
                    val boldStyle = StyleSpan(Typeface.BOLD)
                    // The bold span covers the first occurrence of the app name. For example, a
                    // 9-character name found at index 4 gives the range 4 to 13.
                    val start = infoMessage.indexOf(appName)
                    val end = infoMessage.indexOf(appName) + appName.length
                    infoSpannable.setSpan(boldStyle, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    message.text = infoSpannable

                    val permissionString = ArrayList<String>()
                    val permissionIcon = ArrayList<Drawable>()
                    // Label and icon are looked up separately for the permission's group. A failed
                    // lookup skips only that item, so the two lists can end up with different
                    // lengths.
                    for (permission in deniedPermissions) {
                        // Label of the permission's group
                        val permissionGroup: String? = try {
                            val packageManager = applicationContext.packageManager
                            if (packageManager != null) {
                                val groupInfo = packageManager.getPermissionGroupInfo(
                                    PermissionUtil.toPermissionGroup(permission),
                                    PackageManager.GET_META_DATA
                                )
                                // labelRes and icon are resource ids on the group info; a missing
                                // resource raises Resources.NotFoundException, which is caught
                                // below.
                                applicationContext.resources.getString(groupInfo.labelRes)
                            } else {
                                LogUtil.error(PermissionUtil.logger, "PackageManager is null")
                                null
                            }
                        } catch (e: PackageManager.NameNotFoundException) {
                            LogUtil.exception(PermissionUtil.logger, e)
                            null
                        } catch (e: Resources.NotFoundException) {
                            LogUtil.exception(PermissionUtil.logger, e)
                            null
                        }

                        permissionGroup?.let { permissionString.add(it) }

                        // Icon of the permission's group
                        val icon: Drawable? = try {
                            val packageManager = applicationContext.packageManager
                            if (packageManager != null) {
                                val groupInfo = packageManager.getPermissionGroupInfo(
                                    PermissionUtil.toPermissionGroup(permission),
                                    PackageManager.GET_META_DATA
                                )
                                applicationContext.getDrawable(groupInfo.icon)
                            } else {
                                LogUtil.error(PermissionUtil.logger, "PackageManager is null")
                                null
                            }
                        } catch (e: PackageManager.NameNotFoundException) {
                            LogUtil.exception(PermissionUtil.logger, e)
                            null
                        } catch (e: Resources.NotFoundException) {
                            LogUtil.exception(PermissionUtil.logger, e)
                            null
                        }

                        icon?.let { permissionIcon.add(it) }
                    }

                    // The adapter receives the label and icon lists built above and fills the
                    // ListView inside the inflated dialog layout.
                    val listviewAdapter =
                        IconListAdapter(applicationContext, permissionString, permissionIcon)
                    val list = dialogView.findViewById<ListView>(R.id.txt_permission_list)
                    list.adapter = listviewAdapter

                    builder.setView(dialogView)
                    // Both buttons use the same listener class and differ only in the integer
                    // passed with this activity.
                    builder.setPositiveButton(
                        R.string.action_settings,
                        PermissionDialogClickListener(
                            this,
                            0
                        )
                    )
                    builder.setNegativeButton(
                        android.R.string.cancel,
                        PermissionDialogClickListener(
                            this,
                            1
                        )
                    )
                    // Dismissing the dialog by back press or outside touch is routed to a separate
                    // cancel listener rather than to the negative button.
                    builder.setOnCancelListener(PermissionDialogCancelListener(this))

                    permissionDialog = builder.create()
                    if (permissionDialog?.isShowing == false) {
                        permissionDialog?.show()
                    }
                } else {
                    // Plain assignment replaces every flag the saved intent carried with
                    // FLAG_ACTIVITY_NO_ANIMATION alone.
                    previousIntent!!.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                    startActivity(previousIntent)

                    val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
                    val lockTaskModeState = am.lockTaskModeState

                    // In pinned lock-task mode the activity is kept alive with an empty,
                    // transparent layout instead of finishing; in every other mode it finishes.
                    if (lockTaskModeState == ActivityManager.LOCK_TASK_MODE_PINNED) {
                        setContentView(R.layout.empty)
                        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    } else {
                        finish()
                    }

                    // Passing 0 for both animations suppresses the transition between this
                    // activity and the relaunched one.
                    overridePendingTransition(0, 0)
                }

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LogUtil.debug(logger, "onActivityResult requestCode: " + requestCode)
        when (requestCode) {
            1 -> {
                // Every camera permission is checked again rather than only the ones denied
                // earlier, so a partial grant still leads to finish().
                val permissionGranted =
                    PermissionUtil.hasPermissions(this, PermissionUtil.cameraPermissions)

                if (permissionGranted) {
                    // As in onRequestPermissionsResult, the saved intent's flags are overwritten
                    // before it is started, with no lock-task check on this path.
                    previousIntent!!.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                    startActivity(previousIntent)
                    finish()
                    overridePendingTransition(0, 0)
                } else {
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        permissionDialog?.dismiss()
        // Pairs with the registerReceiver call in onCreate; finishReceiver is non-null here
        // because onCreate always creates it.
        unregisterReceiver(finishReceiver)
        super.onDestroy()
        LogUtil.debug(logger, "onDestroy")
    }

    override fun onPause() {
        super.onPause()
        LogUtil.debug(logger, "onPause")
    }

    companion object {
        const val DEFAULT_VALUE = 0
        /**
         * Used both as the receiver's filter action and as the launch action that makes onCreate
         * finish immediately.
         */
        const val FINISH_ACTION = "com.sec.android.app.magnifier.FINISH_SNAPNOTE"
    }
}
