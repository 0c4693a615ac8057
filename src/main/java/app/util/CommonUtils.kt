/*
 * Holds shared static helpers in the companion object: analytics configuration and logging, folder
 * zipping, Compose nodes that host styled TextViews or scale layout by fractions of the current
 * size, a session composition runner, widget cell-size resolution by device type, cursor column
 * lookup, Parcel round trips, and reflection-backed lookups. analyticsConfig must be assigned
 * before setConfiguration, which builds configBundle from it and hands both to the analytics
 * executor. The sizing helpers all read one size from the same composition local and multiply it
 * by a fraction, so paddingDp, fractionSize, IconRow and renderPercentText scale together. The
 * abstract members form a byte and char codec plus compare-and-set operations over k2 types, left
 * to subclasses.
 */
package app.util

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.util.Size
import android.view.WindowInsets
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.StringTokenizer
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.reflect.KClass
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import app.analytics.task.ConfigurationTask
import app.analytics.util.AnalyticsUtils
import app.color.ColorSpec
import app.device.DeviceType
import device.DeviceTypeDetector
import app.device.WidgetSize
import app.executor.AnalyticsExecutor
import app.persistent.WidgetIds
import app.math.MathUtil
import app.reflect.ReflectionUtils
import app.text.data.TextData
import app.text.size.TextSizeSpec
import app.text.style.FontVariant
import app.text.style.FontWeights
import app.text.style.PercentData
import app.text.style.TextAligns
import app.ui.HolderComposables
import app.codec.WidgetUtils
import app.widget.size.LandscapeSizes
import app.widget.size.PortraitSizes
import app.widget.size.SizeResolver
import app.widget.size.fold.FoldTypeOneSizes
import app.widget.size.fold.FoldTypeTwoSizes
import app.widget.size.typefour.TypeFourSizes
import app.widget.size.typethree.TypeThreeSizes

abstract class CommonUtils {

    /**
     * Subclasses supply these codec and compare-and-set members; none of the companion's methods
     * call them.
     */
    abstract fun scanBytes(bytes: ByteArray, offset: Int, limit: Int): Int

    abstract fun linkNode(node: k2.h, next: k2.h?)

    abstract fun setNodeThread(node: k2.h, thread: Thread?)

    abstract fun compareAndSetListener(future: k2.i_2, expected: k2.d_2?, update: k2.d_2?): Boolean

    abstract fun compareAndSetValue(future: k2.i_2, expected: Any?, update: Any?): Boolean

    abstract fun compareAndSetNode(future: k2.i_2, expected: k2.h?, update: k2.h?): Boolean

    abstract fun decodeBytes(bytes: ByteArray, offset: Int, length: Int): String

    abstract fun encodeChars(chars: CharSequence, bytes: ByteArray, offset: Int, length: Int): Int

    companion object {
        /**
         * setConfiguration dereferences this with !!, so it must be assigned first; if it is null,
         * the resulting exception is caught and reported through WidgetIds.error rather than
         * thrown.
         */
        @JvmField
        var analyticsConfig: WidgetLayoutUtils? = null

        /**
         * Replaced on each setConfiguration call, under the class lock, and passed on to
         * ConfigurationTask together with analyticsConfig.
         */
        @JvmField
        var configBundle: Bundle? = null

        @JvmField
        var defaultExceptionHandler: Thread.UncaughtExceptionHandler? = null

        @JvmField
        var initialized = false

        @JvmField
        var logLevel: Int = 1

        /**
         * Builds the bundle and submits the task while holding the class monitor, so two
         * concurrent callers cannot interleave one's bundle assignment with the other's
         * submission; any failure is logged, never thrown.
         */
        @JvmStatic
        fun setConfiguration() {
            try {
                synchronized(CommonUtils::class.java) {
                    configBundle = buildServiceBundle(analyticsConfig!!)
                    AnalyticsExecutor.getInstance().execute(ConfigurationTask(analyticsConfig, configBundle))
                }
            } catch (e: Exception) {
                WidgetIds.error("failed to setConfiguration$e")
            }
        }

        @JvmStatic
        fun logDebug(msg: String) {
            Log.d("SamsungAnalytics605068", msg)
        }

        /**
         * The error and warning helpers add a "[LOGWING]" prefix, while logDebug and
         * logErrorMessage write the message as given, all under the same tag.
         */
        @JvmStatic
        fun logError(msg: String) {
            Log.e("SamsungAnalytics605068", "[LOGWING]$msg")
        }

        @JvmStatic
        fun logWarning(msg: String) {
            Log.w("SamsungAnalytics605068", "[LOGWING]$msg")
        }

        /**
         * The agreement type comes from the user agreement when AnalyticsUtils reports service
         * type 1, and from the config's default otherwise. Version and package name are read from
         * the config's context, and wifiOnly is fixed to true.
         */
        @JvmStatic
        fun buildServiceBundle(config: WidgetLayoutUtils): Bundle {
            val bundle = Bundle()
            bundle.putString("serviceId", config.serviceId)
            val context = config.context
            bundle.putString("serviceVersion", MathUtil.getVersionName(context))
            bundle.putString(
                "serviceAgreeType",
                if (AnalyticsUtils.getServiceType(config.context) == 1) config.userAgreement.agreeType else config.defaultAgreeType
            )
            bundle.putString("deviceId", "")
            bundle.putString("trackingId", "")
            val sdkVersion: String = try {
                605068.toString()
            } catch (ignored: Exception) {
                ""
            }
            bundle.putString("sdkVersion", sdkVersion)
            bundle.putString("sdkType", "S")
            bundle.putString("pkgName", context.packageName)
            bundle.putBoolean("wifiOnly", true)
            WidgetIds.debug("generated SR object")
            return bundle
        }

        /**
         * Accepts either a single file or a directory. Any other path, such as one that does not
         * exist, throws before the output file is created. The nested use blocks close the zip,
         * buffer and file streams in reverse order even if addToZip throws. finish writes the
         * archive's closing records before the close calls run.
         */
        @JvmStatic
        @Throws(Exception::class)
        fun zipDirectory(folder: String, zipPath: String) {
            val file = File(folder)
            if (file.isFile() || file.isDirectory()) {
                FileOutputStream(zipPath).use { dest ->
                    BufferedOutputStream(dest).use { buff ->
                        ZipOutputStream(buff).use { out ->
                            out.setLevel(8)
                            addToZip(file, out)
                            out.finish()
                        }
                    }
                }
                return
            }
            throw Exception("not found")
        }

        // Entries are named after the last path segment only.
        @JvmStatic
        @Throws(IOException::class)
        fun addToZip(file: File, out: ZipOutputStream) {
            // Walks depth first and skips any directory named .metadata, in any letter case. Only
            // regular files produce entries, so a directory with no files leaves no trace in the
            // archive.
            if (file.isDirectory()) {
                if (file.getName().equals(".metadata", true)) return
                val files = file.listFiles()
                for (child in files) {
                    addToZip(child, out)
                }
            } else {
                val filePath = file.getPath()
                Log.d(AnalyticsUtils.TAG, filePath)
                // The loop keeps the last token when splitting on "/", e.g. "/data/logs/a.txt"
                // gives the entry name "a.txt".
                val st = StringTokenizer(filePath, "/")

                var lastElement = st.toString()
                val count = st.countTokens()
                for (i in 0..<count) {
                    lastElement = st.nextToken()
                }

                BufferedInputStream(FileInputStream(file)).use { origin ->
                    val entry = ZipEntry(lastElement)
                    // The entry carries the source file's modification time rather than the time
                    // of zipping.
                    entry.setTime(file.lastModified())
                    out.putNextEntry(entry)

                    // Copies in 2048-byte chunks until read returns -1, then closes the entry so
                    // the next putNextEntry starts a fresh one.
                    val buffer = ByteArray(2048)
                    while (true) {
                        val bytesRead = origin.read(buffer, 0, buffer.size)
                        if (bytesRead == -1) {
                            out.closeEntry()
                            break
                        }
                        out.write(buffer, 0, bytesRead)
                    }
                }
            }
        }

        // Hosts a TextView that is styled from the given text data.
        @Composable
        @JvmStatic
        fun renderTextData(
            textData: TextData,
            textSize: TextSizeSpec,
            textColor: ColorSpec,
            modifier: N.l_2 = N.i_2.a
        ) {
            // The color is resolved once and captured by both lambdas passed to F2.c.a. The first
            // creates a TextView and styles it; the second restyles a given view with the same
            // arguments, so both paths produce the same look.
            val color = WidgetUtils.resolveColor(textColor)
            F2.c.a(
                { context: Context -> TextView(context).also { applyTextStyle(it, textData, textSize, color) } },
                modifier,
                { view: TextView -> applyTextStyle(view, textData, textSize, color) }
            )
        }

        // Fits the text size into the given fractions of the current size.
        @Composable
        @JvmStatic
        fun renderPercentText(
            modifier: N.l_2 = N.i_2.a,
            textData: TextData,
            percentData: PercentData,
            fontSize: Int,
            textColor: ColorSpec
        ) {
            // Reads the context and the size from composition locals and scales the size's two
            // components by widthPercent and heightPercent, e.g. 200 and 100 with 0.5 and 0.3 give
            // 100 and 30.
            val context = androidx.compose.ui.platform.f_2.a.current as Context
            val size = (R0.j_2.a.current as j0.d_2).a
            val width = j0.d_2.b(size) * percentData.widthPercent
            val height = j0.d_2.a(size) * percentData.heightPercent
            val text = textData.text
            // A null text is measured as an empty string. The fitted value is paired with fontSize
            // in a new TextSizeSpec, and renderTextData does the actual drawing.
            val fittedSize = WidgetUtils.fitTextSize(
                context,
                text ?: "",
                width,
                height,
                percentData.minSize,
                percentData.maxSize
            )
            renderTextData(textData, TextSizeSpec(fontSize, fittedSize), textColor, modifier)
        }

        @Composable
        @JvmStatic
        fun renderEmptyView() {
            // Emits a single node whose update block is empty, so no input can change it after
            // creation.
            ComposeNode<R0.k_2, R0.b_2>(
                factory = T0.z_2(1, 0.toByte()),
                update = {}
            )
        }

        @Composable
        @JvmStatic
        fun AlignedContainer(
            modifier: R0.p_2 = R0.n_2.b,
            verticalMode: Int = 0,
            horizontalMode: Int = 0,
            content: @Composable d1.i_2.() -> Unit
        ) {
            // The modifier and both alignment modes go through set in the update block, so a
            // changed value updates the existing node instead of replacing it. Horizontal mode is
            // wrapped in d1.a_2 and vertical mode in d1.b_2. The content runs with d1.i_2.a as
            // receiver.
            ComposeNode<R0.k_2, R0.b_2>(
                factory = d1.g_2.q,
                update = {
                    set(modifier, d1.e_2.m)
                    set(d1.a_2(horizontalMode), d1.e_2.n)
                    set(d1.b_2(verticalMode), d1.e_2.o)
                },
                content = {
                    d1.i_2.a.content()
                }
            )
        }

        @Composable
        @JvmStatic
        fun ProviderNode(
            provider: R0.a_2,
            description: String?,
            modifier: R0.p_2 = R0.n_2.b,
            mode: Int = 1,
            filter: R0.f_2? = null
        ) {
            // A non-null description adds semantics that are remembered per distinct description
            // and combined with the modifier. A null description leaves the modifier unchanged.
            val finalModifier = if (description != null) {
                val semantics = remember(description) { R0.t_2(description, 0) }
                w1.c.a(modifier, semantics)
            } else {
                modifier
            }
            // Each set call reruns its setter only when the value differs from the previous
            // composition, so repeated compositions with equal inputs leave the node untouched.
            ComposeNode<R0.k_2, R0.b_2>(
                factory = N0.e_2(R0.r_2.q, 1),
                update = {
                    set(provider, R0.g_2.l)
                    set(finalModifier, R0.g_2.m)
                    set(d1.j_2(mode), R0.g_2.n)
                    set(filter, R0.g_2.o)
                }
            )
        }

        @Composable
        @JvmStatic
        fun IconRow(
            modifier: N.l_2 = N.i_2.a,
            holder: C.e0_2?,
            style: Int,
            layoutMode: Int,
            icon: (@Composable () -> Unit)? = null,
            content: (@Composable () -> Unit)? = null,
            action: (@Composable () -> Unit)? = null
        ) {
            // Picks one of three layouts. With no action, a row is emitted only when content is
            // given. With an action and d1.a_2.b(layoutMode, 2) true, the holder content and the
            // action share the row. Otherwise the action fills the row on its own. With neither
            // action nor content, nothing is emitted.
            val boxAlignment = N.a_2.a
            if (action == null) {
                if (content != null) {
                    Row(
                        modifier = paddingDp(androidx.compose.foundation.layout.c.b(N.i_2.a), bottom = 0.09f),
                        verticalAlignment = N.a_2.g
                    ) {
                        Box(modifier = w.l_2.a(N.i_2.a), contentAlignment = boxAlignment) {
                            content()
                        }
                        Box(
                            modifier = androidx.compose.foundation.layout.b_2.d(
                                androidx.compose.foundation.layout.c.h(),
                                10f,
                                10f,
                                14f,
                                0f
                            ),
                            contentAlignment = boxAlignment
                        ) {
                            // An explicit icon takes precedence over the holder. With neither, the
                            // padded box stays empty. Both use fractionSize's default mode.
                            if (icon != null) {
                                Box(modifier = fractionSize(0.385f), contentAlignment = boxAlignment) {
                                    icon()
                                }
                            } else if (holder != null) {
                                HolderComposables.HolderBox(fractionSize(0.385f), holder)
                            }
                        }
                    }
                }
            } else if (d1.a_2.b(layoutMode, 2)) {
                Row(modifier = modifier, verticalAlignment = N.a_2.e) {
                    WidgetUtils.HolderContent(w.l_2.a(androidx.compose.foundation.layout.c.a()), holder, 0)
                    Box(
                        modifier = w.l_2.a(androidx.compose.foundation.layout.c.a()),
                        contentAlignment = boxAlignment
                    ) {
                        action()
                    }
                }
            } else {
                Row(modifier = modifier, verticalAlignment = N.a_2.e) {
                    action()
                }
            }
        }

        /**
         * Multiplies the argument by one component of the current size from the composition local,
         * e.g. 0.1 with 800 gives 80. dpToWidthPx below does the same with the other component.
         */
        @Composable
        @JvmStatic
        fun dpToHeightPx(dp: Float): Float = j0.d_2.a((R0.j_2.a.current as j0.d_2).a) * dp

        @Composable
        @JvmStatic
        fun dpToWidthPx(dp: Float): Float =
            j0.d_2.b((R0.j_2.a.current as j0.d_2).a) * dp

        /**
         * Extends the given modifier with the scaled value. fractionWidth, by contrast, passes
         * only its scaled value and so starts a new chain.
         */
        @Composable
        @JvmStatic
        fun fractionHeight(modifier: N.l_2, fraction: Float): N.l_2 {
            return androidx.compose.foundation.layout.c.d(modifier, dpToHeightPx(fraction))
        }

        @Composable
        @JvmStatic
        fun fractionWidth(fraction: Float): N.l_2 {
            return androidx.compose.foundation.layout.c.f(dpToWidthPx(fraction))
        }

        // Mode 1 sizes both sides from the width, mode 2 from the height, any other mode each side from its own.
        @Composable
        @JvmStatic
        fun fractionSize(fraction: Float, mode: Int = 2): N.l_2 {
            // With the default mode 2, both values come from dpToHeightPx, e.g. 0.385 with a
            // height of 400 gives 154 for each side. IconRow relies on this default.
            return if (ReflectionUtils.isEqual(mode, 1)) {
                androidx.compose.foundation.layout.c.d(fractionWidth(fraction), dpToWidthPx(fraction))
            } else if (ReflectionUtils.isEqual(mode, 2)) {
                fractionHeight(androidx.compose.foundation.layout.c.f(dpToHeightPx(fraction)), fraction)
            } else {
                fractionHeight(fractionWidth(fraction), fraction)
            }
        }

        @JvmStatic
        fun wrapWithModifier(
            modifier: N.l_2
        ): J.b_2 {
            return J.b_2(-1586257396, true, Z.c(modifier))
        }

        @Composable
        @JvmStatic
        fun paddingDp(
            modifier: N.l_2,
            start: Float = 0f,
            top: Float = 0f,
            end: Float = 0f,
            bottom: Float = 0f
        ): N.l_2 {
            // Start and end scale through dpToWidthPx, top and bottom through dpToHeightPx. Every
            // side defaults to 0, which adds no padding on that side.
            return androidx.compose.foundation.layout.b_2.d(
                modifier,
                dpToWidthPx(start),
                dpToHeightPx(top),
                dpToWidthPx(end),
                dpToHeightPx(bottom)
            )
        }

        @JvmStatic
        fun logErrorMessage(msg: String) {
            Log.e("SamsungAnalytics605068", msg)
        }

        /**
         * Build.TYPE is "user" on release builds, so these messages appear only on eng or
         * userdebug builds.
         */
        @JvmStatic
        fun logDebugOnly(msg: String) {
            if (Build.TYPE != "user") {
                Log.d("SamsungAnalytics605068", "[DEBUG ONLY] $msg")
            }
        }

        /**
         * Formats the message as "[tag] msg" and routes it through logDebug, so it shares that tag
         * and has no build-type check.
         */
        @JvmStatic
        fun logTagged(tag: String, msg: String) {
            logDebug("[$tag] $msg")
        }

        @JvmStatic
        suspend fun runComposition(
            scope: x1.T_2,
            context: Context,
            session: x1.m_2,
            sessionHandle: x1.Q_2,
            frameClockProvider: C.q_2
        ) {
            // The composition, session context, idle job and recomposer are all created before the
            // try block. The finally block releases each of them, so a failure or cancellation in
            // the launched work still reaches the cleanup.
            val setupMessage = "Setting up composition for " + session.a_3
            Log.d("GWT:GlanceSessionWorker", WidgetIds.prefix + " " + setupMessage)
            val sessionContext = x1.j_2(scope)
            val idleJob = F3.F_2.q(scope, null, 0, x1.N_2(2, null), 3)
            val root = session.b()
            val uiReady = I3.s_2.a(false)
            val exceptionHandler = x1.E_2(scope, session, context)
            val frameClock = frameClockProvider.c() as F3.f0_2
            val parentScope = scope.i
            // If the parent context holds an element under F3.B_2.j, it is given a handler built
            // from the frame clock. The recomposer's context is the parent context plus the frame
            // clock and the exception handler.
            val parentJob = parentScope.p().r(F3.B_2.j) as F3.f0_2?
            parentJob?.i(C.E_2(16, frameClock))
            val recomposer = C.q0_2(parentScope.p().k(frameClock).k(exceptionHandler))
            val composition = C.y_2(recomposer, R0.b_2(root))
            try {
                // Two coroutines are launched on the scope, the first in the session context. The
                // call on uiReady then completes before session.h runs.
                F3.F_2.q(scope, sessionContext, 0, x1.G_2(composition, session, context, recomposer, scope, null), 2)
                F3.F_2.q(
                    scope,
                    null,
                    0,
                    x1.I_2(recomposer, session, uiReady, context, root, scope, sessionHandle, null),
                    3
                )
                I3.s_2.e(uiReady, x1.J_2(2, null))
                session.h(context, x1.L_2(scope, sessionHandle, session, sessionContext))
            } finally {
                val clearMessage = "Clear " + session.a_3 + "-worker resource"
                Log.i("GWT:GlanceSessionWorker", WidgetIds.prefix + " " + clearMessage)
                composition.a()
                sessionContext.l()
                idleJob.a(null)
                recomposer.r()
            }
        }

        @JvmStatic
        fun computeWidgetColumns(context: Context, widthDp: Float, heightDp: Float): Int {
            // The usable size is the real display size minus the navigation-bar insets, converted
            // to dp by rounding px divided by density. For example, 1080 px wide with no side
            // insets at density 2.625 gives 411.
            val wm = context.getSystemService("window") as WindowManager
            val metrics = wm.getCurrentWindowMetrics()
            val insets = metrics.windowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.navigationBars()
            )
            val sizeCandidate = Point()
            wm.getDefaultDisplay().getRealSize(sizeCandidate)
            sizeCandidate.x -= (insets.left + insets.right)
            sizeCandidate.y -= (insets.top + insets.bottom)

            val density = metrics.density
            val size = Size(
                Math.round(sizeCandidate.x / density),
                Math.round(sizeCandidate.y / density)
            )
            val packageName = context.packageName
            WidgetUtils.checkPackage(packageName)
            val config = context.resources.configuration
            // Orientation 1 is Configuration.ORIENTATION_PORTRAIT.
            val isPort = config.orientation == 1
            var columns = 0

            // The device type is detected again while a foldable state is cached.
            val holder = C.e0_2.j
            val cachedType = holder?.i as DeviceType?
            if (holder == null || cachedType == DeviceType.FoldMain || cachedType == DeviceType.FoldSub) {
                C.e0_2.j = C.e0_2(DeviceTypeDetector.detect(context))
            }
            val deviceHolder = C.e0_2.j!!
            // This boolean resource chooses between the SW360 and DEFAULT tables in the fallback
            // branch and is also written to the log.
            val isSw360dp = context.resources.getBoolean(2130968582)
            val deviceType = deviceHolder.i as DeviceType
            // Ordinals 1 and 2 use the two foldable tables. Ordinals 3 and 4 use their own tables.
            // Every other ordinal falls back to the portrait or landscape tables, chosen by
            // orientation and the resource flag.
            when (deviceType.ordinal) {
                1, 2 -> {
                    val foldHolder = C.e0_2.j
                    val foldType = foldHolder?.i as DeviceType?
                    if (foldHolder == null || foldType == DeviceType.FoldMain || foldType == DeviceType.FoldSub) {
                        C.e0_2.j = C.e0_2(DeviceTypeDetector.detect(context))
                    }
                    when ((C.e0_2.j!!.i as DeviceType).ordinal) {
                        1 -> {
                            // key is 1 in portrait and 0 otherwise, so key xor 1 indexes
                            // BY_ORIENTATION with 0 for portrait and 1 for any other orientation.
                            // A missing resolver leaves columns at 0.
                            val key = if (context.resources.configuration.orientation == 1) 1 else 0
                            val resolver = FoldTypeOneSizes.BY_ORIENTATION[key xor 1] as SizeResolver?
                            if (resolver != null) {
                                columns = resolver.resolve(widthDp, heightDp, size)
                            }
                        }

                        2 -> {
                            val key = if (context.resources.configuration.orientation == 1) 1 else 0
                            val resolver = FoldTypeTwoSizes.BY_ORIENTATION[key xor 1] as SizeResolver?
                            if (resolver != null) {
                                columns = resolver.resolve(widthDp, heightDp, size)
                            }
                        }

                        else -> {}
                    }
                }

                3 -> {
                    val key = if (context.resources.configuration.orientation == 1) 1 else 0
                    val resolver = TypeThreeSizes.BY_ORIENTATION[key xor 1] as SizeResolver?
                    if (resolver != null) {
                        columns = resolver.resolve(widthDp, heightDp, size)
                    }
                }

                4 -> {
                    val key = if (context.resources.configuration.orientation == 1) 1 else 0
                    val resolver = TypeFourSizes.BY_ORIENTATION[key xor 1] as SizeResolver?
                    if (resolver != null) {
                        columns = resolver.resolve(widthDp, heightDp, size)
                    }
                }

                else -> {
                    columns = if (isPort) {
                        if (isSw360dp) {
                            PortraitSizes.SW360.resolve(widthDp, heightDp)
                        } else {
                            PortraitSizes.DEFAULT.resolve(widthDp, heightDp)
                        }
                    } else if (isSw360dp) {
                        LandscapeSizes.SW360.resolve(widthDp, heightDp)
                    } else {
                        LandscapeSizes.DEFAULT.resolve(widthDp, heightDp)
                    }
                }
            }

            // The log records the input dp, the described result, the orientation, the resource
            // flag and the device type. The method returns 0 whenever no resolver applied.
            WidgetUtils.log(
                "GWT:AppWidgetUtils",
                "convert: dp(" + widthDp + ", " + heightDp + ") to size(" + WidgetSize.describe(columns) + ") port=" + isPort + " isSw360dp=" + isSw360dp + ", device=" + deviceType
            )
            return columns
        }

        @JvmStatic
        fun applyTextStyle(
            view: TextView,
            textData: TextData,
            textSize: TextSizeSpec,
            color: Long
        ) {
            // A null text leaves the view's current text in place, so the update path keeps
            // whatever an earlier call set.
            val text = textData.text
            if (text != null) {
                view.text = text
            }
            view.setTextColor(S.e_2.f(color))
            // Disabled text is drawn at 60% opacity.
            view.setAlpha(if (textData.enabled) 1.0f else 0.6f)
            val unit = textSize.unit
            var alignment = 2
            val size = textSize.size
            val resId = textSize.resId
            // Unit 2 sets the size in TypedValue unit 1 (dp), which ignores the system font scale.
            // Otherwise the size is set in unit 2 (sp), unless a non-zero maxFontScale is below
            // fontScale. In that case the size times maxScale is set in dp, capping growth: size
            // 14, maxScale 1.3 and fontScale 2.0 give 18.2 dp. A non-zero resId replaces size with
            // the resource's float.
            if (unit == 2) {
                view.setTextSize(1, if (resId != 0) view.context.resources.getFloat(resId) else size)
            } else {
                val maxScale = textSize.maxFontScale
                if (maxScale == 0.0f || !(view.context.resources.configuration.fontScale > maxScale)) {
                    view.setTextSize(2, if (resId != 0) view.context.resources.getFloat(resId) else size)
                } else {
                    view.setTextSize(
                        1,
                        if (resId != 0) view.context.resources.getFloat(resId) * maxScale else size * maxScale
                    )
                }
            }
            // Direction 1 maps to View.TEXT_DIRECTION_FIRST_STRONG (1). Any other value maps to
            // TEXT_DIRECTION_LOCALE (5).
            view.setTextDirection(if (textData.direction == 1) 1 else 5)
            val weight = textSize.weight
            // Weights 400, 600 and 700 each select a style resource, with 600 further split three
            // ways by fontVariant. Any other weight falls back to a fourth style.
            val appearance = if (FontWeights.matches(weight, 400)) {
                2131755319
            } else if (FontWeights.matches(weight, 600)) {
                val variant = textData.fontVariant
                if (variant == FontVariant.ALTERNATE) {
                    2131755322
                } else if (variant == FontVariant.COMPACT) {
                    2131755321
                } else {
                    2131755320
                }
            } else if (FontWeights.matches(weight, 700)) {
                2131755316
            } else {
                2131755318
            }
            view.setTextAppearance(appearance)
            // Maps to View text alignment constants: 2 gives TEXT_END, 3 gives CENTER, 4 gives
            // VIEW_START and 5 gives VIEW_END. Alignment 1 and unmatched values keep TEXT_START.
            val textAlign = textData.alignment
            if (!TextAligns.matches(textAlign, 1)) {
                if (TextAligns.matches(textAlign, 2)) {
                    alignment = 3
                } else if (TextAligns.matches(textAlign, 3)) {
                    alignment = 4
                } else if (TextAligns.matches(textAlign, 4)) {
                    alignment = 5
                } else if (TextAligns.matches(textAlign, 5)) {
                    alignment = 6
                }
            }
            view.setTextAlignment(alignment)
            view.setMaxLines(textData.maxLines)
            // Text beyond maxLines is cut at the end with an ellipsis.
            view.setEllipsize(TextUtils.TruncateAt.END)
            // The shadow layer is applied only when hasShadow is set, with its color converted the
            // same way as the text color.
            if (textData.hasShadow) {
                val shadow = textData.shadow
                view.setShadowLayer(shadow.radius, shadow.dx, shadow.dy, S.e_2.f(shadow.color))
            }
        }

        /**
         * Never returns a negative index. A lookup that fails both ways in findColumnIndex throws
         * IllegalArgumentException listing the cursor's column names, or "unknown" if reading them
         * fails.
         */
        @JvmStatic
        fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int {
            val index = findColumnIndex(cursor, name)
            if (index >= 0) {
                return index
            }

            val availableColumns: String = try {
                val columnNames = cursor.getColumnNames()
                columnNames.joinToString()
            } catch (e: Exception) {
                Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)
                "unknown"
            }
            throw IllegalArgumentException("column '$name' does not exist. Available columns: $availableColumns")
        }

        /**
         * Returns the index of the specified [name] column, or -1 if it does not exist.
         */
        @JvmStatic
        fun findColumnIndex(cursor: Cursor, name: String): Int {
            // Try the column name as given.
            var index = cursor.getColumnIndex(name)
            if (index >= 0) {
                return index
            }

            // Then try it wrapped in backticks.
            index = cursor.getColumnIndex("`$name`")
            if (index >= 0) {
                return index
            }

            return -1
        }

        @JvmStatic
        fun marshall(parcelable: Parcelable): ByteArray? {
            // The parcel is recycled in finally, even if writeToParcel throws, so only the
            // returned byte array outlives the call. Flags 0 requests no special write behaviour.
            val parcel: Parcel = Parcel.obtain()
            try {
                parcelable.writeToParcel(parcel, 0)
                return parcel.marshall()
            } finally {
                parcel.recycle()
            }
        }

        /**
         * Looks up a hidden PointerIcon member by reflection and returns 1 when it is absent or
         * the call yields anything other than an Int. The three getters below follow the same path
         * with their own fallbacks of 11, 15 and 21.
         */
        @JvmStatic
        fun getStylusDefaultType(): Int {
            val method = ReflectionUtils.findMethod("android.view.PointerIcon", "hidden_SEM_TYPE_STYLUS_DEFAULT")
            val value = if (method != null) ReflectionUtils.invokeMethod(null, method) else null
            return (value as? Int) ?: 1
        }

        @JvmStatic
        fun getStylusScrollUpType(): Int {
            val method = ReflectionUtils.findMethod("android.view.PointerIcon", "hidden_SEM_TYPE_STYLUS_SCROLL_UP")
            val value = if (method != null) ReflectionUtils.invokeMethod(null, method) else null
            return (value as? Int) ?: 11
        }

        @JvmStatic
        fun getStylusScrollDownType(): Int {
            val method = ReflectionUtils.findMethod("android.view.PointerIcon", "hidden_SEM_TYPE_STYLUS_SCROLL_DOWN")
            val value = if (method != null) ReflectionUtils.invokeMethod(null, method) else null
            return (value as? Int) ?: 15
        }

        @JvmStatic
        fun getStylusPenSelectType(): Int {
            val method = ReflectionUtils.findMethod("android.view.PointerIcon", "hidden_SEM_TYPE_STYLUS_PEN_SELECT")
            val value = if (method != null) ReflectionUtils.invokeMethod(null, method) else null
            return (value as? Int) ?: 21
        }

        /**
         * TimeUnit.convert truncates toward zero and saturates at Long.MIN_VALUE or Long.MAX_VALUE
         * on overflow, e.g. 1500 milliseconds to seconds gives 1.
         */
        @JvmStatic
        fun convertTime(time: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
            return targetUnit.toTimeUnit().convert(time, sourceUnit.toTimeUnit())
        }

        /**
         * The path always sits under the application context's files directory, in a datastore
         * subfolder. Neither the file nor the folder is created here.
         */
        @JvmStatic
        fun dataStoreFile(context: Context, fileName: String): File {
            return File(context.applicationContext.filesDir, "datastore/$fileName")
        }

        // Packs width into the high and height into the low 32 bits.
        @JvmStatic
        fun packSize(width: Float, height: Float): Long {
            // Height is masked to 32 bits because a negative bit pattern would otherwise
            // sign-extend over the width. For example, width 1.0f (0x3F800000) and height 2.0f
            // (0x40000000) pack to 0x3F80000040000000.
            val high = width.toBits().toLong()
            return (height.toBits().toLong() and 0xffffffffL) or (high shl 32)
        }

        /**
         * fromIndex is inclusive and toIndex exclusive. An empty or reversed range clears nothing,
         * and indices outside the array throw.
         */
        @JvmStatic
        fun clearRange(array: Array<Any?>, fromIndex: Int, toIndex: Int) {
            for (index in fromIndex until toIndex) {
                array[index] = null
            }
        }

        @JvmStatic
        fun pairOf(first: Any?, second: Any?): Pair<Any?, Any?> = Pair(first, second)

        @JvmStatic
        fun isContentEmpty(element: R0.l_2): Boolean {
            // Returns true when the semantics entry is missing, the list under w1.c.a is missing,
            // or that list's first string is null or empty.
            val semantics = element.b().a(null, R0.g_2.p) as w1.b_2?
            val configuration = semantics?.b
            var text: String? = null
            if (configuration != null) {
                val list = configuration.a.get(w1.c.a) as List<*>?
                if (list != null) {
                    text = list[0] as String?
                }
            }
            return text.isNullOrEmpty()
        }

        @JvmStatic
        fun closeSuppressed(
            closeable: Closeable?,
            cause: Throwable?
        ) {
            // A null closeable is ignored. With no pending cause, a close failure propagates. With
            // a cause, the close failure is attached through addSuppressed, so the original error
            // stays the one thrown.
            when {
                closeable == null -> {}
                cause == null -> closeable.close()
                else -> try {
                    closeable.close()
                } catch (ex: Throwable) {
                    cause.addSuppressed(ex)
                }
            }
        }

        @JvmStatic
        fun containsLeaf(node: R0.k_2): Boolean {
            // Searches depth first and returns true at the first T0.I_2 found. It recurses only
            // into R0.m_2 children, and any other node counts as false.
            if (node is T0.I_2) return true
            if (node is R0.m_2) {
                val children = node.c_2.iterator()
                while (children.hasNext()) {
                    if (containsLeaf(children.next() as R0.k_2)) {
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun getOrCreateCache(refHolder: C.e0_2, db: SQLiteDatabase): T1.c {
            // The cached T1.c is reused only when its i equals db. Otherwise a new one replaces
            // it, so each holder keeps at most one cache.
            val existingCache = refHolder.i as T1.c?
            if (existingCache != null && existingCache.i == db) {
                return existingCache
            }

            // Create new cache if needed and cache it for future lookups
            val newCache = T1.c(db)
            refHolder.i = newCache

            return newCache
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : Any> boxedClass(kClass: KClass<T>): Class<T> {
            // Non-primitive classes are returned unchanged, and primitives map to their wrapper
            // class. For example, Int::class, whose java class is int, gives java.lang.Integer,
            // and void gives Void.
            val java = kClass.java
            if (!java.isPrimitive) {
                return java
            }
            return when (java.name) {
                "boolean" -> Boolean::class.javaObjectType
                "byte" -> Byte::class.javaObjectType
                "char" -> Char::class.javaObjectType
                "short" -> Short::class.javaObjectType
                "int" -> Int::class.javaObjectType
                "float" -> Float::class.javaObjectType
                "long" -> Long::class.javaObjectType
                "double" -> Double::class.javaObjectType
                "void" -> Void::class.java
                else -> java
            } as Class<T>
        }

        @JvmStatic
        fun getAccessoryKeyboardState(imm: InputMethodManager): Int {
            // Calls isAccessoryKeyboardState on the given manager by reflection. It returns 0 when
            // the method is missing or its result is not an Int.
            val method = ReflectionUtils.findClassMethod(InputMethodManager::class.java, "isAccessoryKeyboardState")
            val value = if (method != null) ReflectionUtils.invokeMethod(imm, method) else null
            return if (value is Int) value else 0
        }

        @JvmStatic
        fun unmarshall(bs: ByteArray, cr: Parcelable.Creator<*>): Any? {
            val parcel: Parcel = Parcel.obtain()
            try {
                // unmarshall leaves the read position at the end of the data, so
                // setDataPosition(0) rewinds it and the creator reads from the start. The parcel
                // is recycled even if the creator throws.
                parcel.unmarshall(bs, 0, bs.size)
                parcel.setDataPosition(0)
                return cr.createFromParcel(parcel)
            } finally {
                parcel.recycle()
            }
        }
    }
}
