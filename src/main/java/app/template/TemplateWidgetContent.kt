/*
 * Builds the composable content of a template app widget in two nested stages, chosen by kind. The
 * outer stage (any kind other than 0) reads the host's option Bundle, the current size and the
 * device type. It turns them into device type, host type, size mode, style, config and label
 * values and provides them to a nested TemplateWidgetContent of kind 0. That inner stage reads the
 * same locals back, logs them under GWT:TemplateAppWidget, and then runs the wrapped
 * TemplateAppWidget content with the current size. The inner stage's log line also uses
 * LogState.prefix, which the outer stage may set.
 */
package app.template

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.util.SizeF
import appwidget.TemplateAppWidget
import common.LogState
import device.DeviceType
import device.DeviceTypeDetector
import device.HostType
import device.WidgetSize
import device.WidgetStyle
import logging.LogHelper
import sizemode.SizeModes
import widgetlog.WidgetLogger
import widgetsize.WidgetSizes
import kotlin.jvm.internal.Lambda

/**
 * kind selects the stage: 0 runs provideContent and any other value runs renderLayout. Being a
 * two-argument function lets an instance be passed on as composable content.
 */
class TemplateWidgetContent(
    val context: Context,
    val content: TemplateAppWidget,
    val kind: Int,
) : Lambda<Unit>(2), Function2<C.s_2, Int, Unit> {

    /**
     * renderLayout creates this stage with kind 0 inside its own provided values, so the locals
     * read here hold what that stage supplied.
     */
    private fun provideContent(composer: C.s_2, changed: Int) {
        if ((changed and 0xb) == 2 && composer.A()) {
            composer.M()
        } else {
            val labelOptions = composer.m(TemplateLocals.labelOptions) as LabelOptions
            composer.R(895475813)
            val widgetId = composer.m(R0.j_2.d)
            val size = WidgetSize.nameOf((composer.m(TemplateLocals.widgetSize) as WidgetSize).value)
            val styleValue = (composer.m(TemplateLocals.widgetStyle) as WidgetStyle).value
            // Style codes map to log names: for example, 2 gives "monotone", and any code other
            // than 2 or 3 gives "colorful".
            val style = when (styleValue) {
                2 -> "monotone"
                3 -> "colorful|monotone"
                else -> "colorful"
            }
            val hostValue = (composer.m(TemplateLocals.hostType) as HostType).value
            // Codes 1, 2 and 4 get names, and any other code, such as renderLayout's fallback of
            // 0, logs as "Unknown".
            val host = when (hostValue) {
                1 -> "Home"
                2 -> "LockAndAOD"
                4 -> "Cover"
                else -> "Unknown"
            }
            val iconLabelOn = labelOptions.iconLabelOn
            val message = "[template-1.0.11] provideContent: " +
                "widgetId=$widgetId, " +
                "size=$size, " +
                "style=$style, " +
                "host=$host, " +
                "iconLabelOn=$iconLabelOn, " +
                "widgetLabelOn=${labelOptions.widgetLabelOn}"
            // renderLayout sets LogState.prefix only on its size-list path, so on other paths the
            // prefix keeps whatever value it held before.
            LogHelper.log(LogState.prefix, " ", message, "GWT:TemplateAppWidget")

            val sizeLocal = R0.j_2.a
            val dpSize = WidgetSizes.current(context, composer)
            // The current widget size is handed on together with the wrapped content.
            C.u_2.a(
                arrayOf(sizeLocal.a(j0.d_2(dpSize))),
                J.g_2.b(composer, -1082953510, C.r_2(4, content)),
                composer,
                56,
            )
            composer.t(false)
        }
    }

    /**
     * Builds every provided value from the host's option Bundle and the current size. Each get
     * call supplies the value used when its key is missing.
     */
    private fun renderLayout(composer: C.s_2, changed: Int) {
        if ((changed and 0xb) == 2 && composer.A()) {
            composer.M()
        } else {
            val options = composer.m(T0.A_2.a) as Bundle
            val deviceTypeLocal = TemplateLocals.deviceType

            // Detect the device type again unless a non-foldable type is already cached
            val cached = C.e0_2.j
            if (cached == null ||
                (cached.i as DeviceType?).let { it == DeviceType.FoldMain || it == DeviceType.FoldSub }
            ) {
                C.e0_2.j = C.e0_2(DeviceTypeDetector.detect(context))
            }
            val deviceTypeValue = deviceTypeLocal.a(C.e0_2.j!!.i as DeviceType)

            val hostTypeLocal = TemplateLocals.hostType
            val semHostType = options.getInt("semHostType", 0)
            // Only 1, 2 and 4 are kept, so any other value, such as 3 or a missing key, becomes 0.
            val hostType = when (semHostType) {
                1 -> 1
                2 -> 2
                4 -> 4
                else -> 0
            }
            val hostTypeValue = hostTypeLocal.a(HostType(hostType))

            val widgetSizeLocal = TemplateLocals.widgetSize
            val localContext = composer.m(R0.j_2.b) as Context
            composer.R(366575109)
            val glanceIdLocal = R0.j_2.d
            // widgetId falls back to -1 when the lookup isn't a T0.f_2, and the size line is still
            // logged.
            val widgetId = if (composer.m(glanceIdLocal) is T0.f_2) {
                (composer.m(glanceIdLocal) as T0.f_2).a
            } else {
                -1
            }
            composer.t(false)
            val sizeLocal = R0.j_2.a
            val widthDp = j0.d_2.b((composer.m(sizeLocal) as j0.d_2).a)
            val heightDp = j0.d_2.a((composer.m(sizeLocal) as j0.d_2).a)
            val packageName = localContext.packageName
            // The logger is initialised with the package name before the size line is written.
            WidgetLogger.init(packageName)
            val density = localContext.resources.displayMetrics.density
            // Pixels are dp times density: for example, 100 dp at density 2.75 logs 275.0.px.
            WidgetLogger.log(
                "GWT:AppWidgetUtils",
                "[common-1.0.8] $widgetId-widget size dp: w=$widthDp h=$heightDp, px: w=" +
                    "${widthDp * density}.px h=${density * heightDp}.px",
            )
            val defaultSize = WidgetSize.DEFAULT
            val semWidgetSize = options.getInt("semWidgetSize", 0)
            // Only the seven listed codes survive; anything else, such as 3, leaves mode 0, which
            // triggers the fallback below.
            var mode = when (semWidgetSize) {
                1 -> 1
                2 -> 2
                4 -> 4
                8 -> 8
                16 -> 16
                32 -> 32
                64 -> 64
                else -> 0
            }

            WidgetLogger.log("GWT:AppWidgetUtils", "mode=${WidgetSize.nameOf(mode)} from options")

            // No size mode in the options: derive it from the reported sizes or the aspect ratio
            if (WidgetSize.isSame(mode, 0)) {
                // The size-list branch runs unless WidgetStyle.isSame matches the style computed
                // from semWidgetStyle (2 when the key is 2, else 1) against 2; otherwise the
                // aspect ratio decides.
                if (!WidgetStyle.isSame(if (options.getInt("semWidgetStyle", 1) != 2) 1 else 2, 2)) {
                    val packageName1 = localContext.packageName
                    LogState.prefix = "[" + D3.j_2.t0(packageName1, packageName1) + "]"
                    @Suppress("UNCHECKED_CAST")
                    val sizes = options.getParcelableArrayList<Parcelable>("appWidgetSizes") as List<SizeF>?
                    mode = if (sizes == null) {
                        0
                    } else {
                        val configuration = localContext.resources.configuration
                        val widths = sizes.map { it.width }
                        val heights = sizes.map { it.height }
                        // Portrait and landscape pass the width and height lists through k3.h.m0
                        // and k3.h.l0 in swapped pairs before SizeModes.fromSize picks the mode.
                        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                            SizeModes.fromSize(localContext, k3.h.m0(widths), k3.h.l0(heights))
                        } else {
                            SizeModes.fromSize(localContext, k3.h.l0(widths), k3.h.m0(heights))
                        }
                    }
                } else if (widthDp / heightDp < 1.5) {
                    mode = 1
                } else {
                    mode = 2
                }
            }
            val widgetSizeValue = widgetSizeLocal.a(WidgetSize(mode))
            val widgetStyleLocal = TemplateLocals.widgetStyle
            // Any semWidgetStyle other than 2, including a missing key, is provided as style 1.
            val style = if (options.getInt("semWidgetStyle", 1) != 2) 1 else 2
            C.u_2.a(
                arrayOf(
                    deviceTypeValue,
                    hostTypeValue,
                    widgetSizeValue,
                    widgetStyleLocal.a(WidgetStyle(style)),
                    TemplateLocals.config.a(TemplateConfig.DEFAULT),
                    TemplateLocals.labelOptions.a(
                        LabelOptions(
                            options.getBoolean("hsIconLabelEnabled", true),
                            options.getBoolean("hsWidgetLabelEnabled", false),
                            options.getBoolean("setShadow", false),
                        ),
                    ),
                    R0.j_2.f.a(false),
                ),
                J.g_2.b(composer, -756471946, TemplateWidgetContent(context, content, 0)),
                composer,
                56,
            )
        }
    }

    /**
     * Both stages first run the same check on changed and the composer before doing any work.
     */
    override fun invoke(composer: C.s_2, changed: Int) {
        when (this.kind) {
            0 -> provideContent(composer, changed)
            else -> renderLayout(composer, changed)
        }
    }
}
