/*
 * Provides static helpers for a home-screen widget built on a Compose runtime. Composable
 * functions pick layouts, text sizes, colors and images from composition locals such as size
 * class, widget size and relative sizing. A converter turns the widget element tree into a proto
 * description, and WorkManager routines enqueue or update stored work. The composables follow one
 * convention: each takes a Composer plus changed and defaults bit masks, opens a restart group and
 * skips when every tracked argument reads as unchanged. Each also registers a restart lambda that
 * calls itself again with bit 0 of changed set. Other helpers cover hashing, duration packing,
 * bundle checks and reflective platform lookups.
 */
package app.widget

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.view.HapticFeedbackConstants
import android.widget.ImageView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.work.impl.WorkDatabase
import app.view.compat.CompatCallback
import appwidget.IconData
import appwidget.ImageData
import appwidget.ImageKind
import appwidget.LayoutContent
import appwidget.LayoutData
import appwidget.LayoutMode
import appwidget.LocalLayoutMode
import appwidget.LocalSizeClass
import appwidget.LocalTextMode
import appwidget.SecondaryContent
import appwidget.TextData
import centeredcontent.CenteredContent
import color.ColorConversions
import color.ColorValue
import colors.ColorSet
import common.Helpers
import compactcontent.SmallLayoutContent
import compat.CompatUtils
import content.WidgetDataContent
import duration.DurationScale
import extent.ColorSource
import extent.DpExtent
import extent.Extent
import extent.FixedColorSource
import extent.WrapExtent
import future.FutureState
import future.ListenerNode
import future.WaiterNode
import glance.ArcProgressElement
import glance.AttributeModifier
import glance.CircularProgressElement
import glance.ContentReceiverKey
import glance.CornerModifier
import glance.ExtentProtoConverter
import glance.ImageButtonElement
import glance.LinearProgressElement
import glance.ModifierFinders
import glance.OpacityModifier
import glance.RadioGroupMatcher
import glance.RemoteViewsRootElement
import glance.SizeBoxElement
import imagelayout.ImageMeasurePolicy
import imageview.ClipOutlineProvider
import imageview.ImageViewFactory
import imageview.ImageViewUpdater
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import layout.BoxAlignment
import layout.BoxElement
import layout.BoxFactory
import layout.BoxUpdaters
import layout.ColumnElement
import layout.ContentScaleMode
import layout.HeightSpec
import layout.HorizontalAlign
import layout.RowElement
import layout.SpacerElement
import layout.VerticalAlign
import layout.WidthSpec
import layouts.LayoutKit
import lazylist.LazyColumnElement
import lazylist.ListItemElement
import model.WidgetData
import outcome.FailureResult
import parts.PartsKit
import percent.HeightPercent
import percent.WidthPercent
import proto.ContentScaleProto
import proto.ElementProto
import proto.ElementType
import proto.HorizontalAlignmentProto
import proto.VerticalAlignmentProto
import res.DrawableLoader
import runtime.ComposeHelpers
import runtime.UpdaterScope
import runtime.ValueHolder
import sizeclass.SizeClass
import sizeclass.TextMode
import sizes.TextUnitValue
import slotgroups.HeaderBodyContent
import slotgroups.HeaderBodyFooterContent
import slots.SlotLambda
import text.AlignValue
import text.PercentTextSize
import text.TextElement
import text.TextStyleSpec
import text.WeightValue
import textsize.TextSizeSpec
import theme.ThemePalette
import uinode.NodeHelpers
import util.WidgetKit
import widgetui.ContainerElement
import widgetui.ImageElement
import widgetui.LocalRelativeSizing
import widgetui.LocalWidgetColors
import widgetui.LocalWidgetContext
import widgetui.LocalWidgetSize
import widgetui.ResourceImageSource
import widgetui.WidgetApplier
import widgetui.WidgetElement
import widgetui.WidgetModifier
import widgets.WidgetComposables
import workapi.WorkConfig
import workapi.WorkRequestSpec
import workcore.SchedulerUtil
import workcore.UniqueEnqueueRunnable
import workcore.UpdateTask
import workcore.WorkManagerCore
import workcore.WorkProcessor
import workcore.WorkScheduler
import workmodel.OperationResult
import workmodel.WorkSpecRecord
import workupdate.EnqueueNewWork
import java.io.File
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext

/**
 * Abstract CompatCallback whose subclasses supply the abstract members, while the companion holds
 * static helpers that need no instance.
 */
abstract class WidgetLayoutUtils : CompatCallback {

    /**
     * The start and stop hooks do nothing, so a subclass only has to implement the abstract
     * members below.
     */
    override fun onStart(){

    }
    override fun onStop(){

    }

    /**
     * None of the companion helpers call these abstract members; their behaviour comes entirely
     * from subclasses.
     */
    abstract fun withDefaultBackground(style: Array<InputFilter>?): Array<InputFilter>?
    abstract fun setVisibleState(state: Boolean)
    abstract fun setEnabledState(state: Boolean)
    abstract fun isActive(): Boolean
    abstract fun onSwapped(waiter: WaiterNode?, next: WaiterNode?)
    abstract fun wrapTransformation(style: TransformationMethod?): TransformationMethod?
    abstract fun shouldReplaceObjects(future: FutureState?, expect: Any?, update: Any?): Boolean
    /**
     * Like its two neighbours, this takes a FutureState with an expected and a replacement value
     * and answers with a Boolean; what counts as a replacement is left to the subclass.
     */
    abstract fun shouldReplaceFields(future: FutureState?, expect: ListenerNode?, update: ListenerNode?): Boolean
    abstract fun shouldReplaceIds(future: FutureState?, expect: WaiterNode?, update: WaiterNode?): Boolean
    abstract fun onUncaughtError(waiter: WaiterNode?, thread: Thread?)
    /**
     * Every helper lives in the companion and is marked JvmStatic, so Java callers reach them as
     * static methods of WidgetLayoutUtils.
     */
    companion object{


        // Builds a proto description of a widget element tree, recursing into container children.
        // Each element class maps to one ElementType. Rows and columns that carry a radio-group
        // modifier get the radio variants, and image buttons are told apart from plain images by a
        // subtype check inside the ImageElement branch. Any other element class throws
        // IllegalArgumentException, so a new element class needs a branch here before it can be
        // serialized.
        @JvmStatic
        fun toElementProto(element: WidgetElement): ElementProto{
            val builder = ElementProto.newBuilder()
            val type = when(element){
                is BoxElement -> ElementType.BOX
                is RowElement ->
                    if (element.modifier.any(RadioGroupMatcher))
                        ElementType.RADIO_ROW
                    else
                        ElementType.ROW
                is ColumnElement ->
                    if (element.modifier.any(RadioGroupMatcher))
                        ElementType.RADIO_COLUMN
                    else
                        ElementType.COLUMN
                is TextElement -> ElementType.TEXT
                is ListItemElement -> ElementType.LIST_ITEM
                is LazyColumnElement -> ElementType.LAZY_COLUMN
                is SpacerElement -> ElementType.SPACER
                is ImageElement -> if (element is ImageButtonElement) ElementType.IMAGE_BUTTON else ElementType.IMAGE
                is LinearProgressElement -> ElementType.LINEAR_PROGRESS_INDICATOR
                is CircularProgressElement -> ElementType.CIRCULAR_PROGRESS_INDICATOR
                is RemoteViewsRootElement -> ElementType.REMOTE_VIEWS_ROOT
                is SizeBoxElement -> ElementType.SIZE_BOX
                is ArcProgressElement -> ElementType.ARC_PROGRESS_INDICATOR
                else -> throw IllegalArgumentException("Unknown element type ${element.javaClass.canonicalName}")
            }
            builder.setType(type)

            // Missing size modifiers fall back to wrap content.
            var wrap: Extent = WrapExtent
            val widthSpec = element.modifier.foldIn(null, ModifierFinders.WIDTH) as WidthSpec?
            val width = widthSpec?.extent ?: wrap
            builder.setWidth(ExtentProtoConverter.toProto(width))
            val heightSpec = element.modifier.foldIn(null, ModifierFinders.HEIGHT) as HeightSpec?
            val height = heightSpec?.extent
            // wrap is reused for the height: it stays WrapExtent unless a height modifier supplied
            // an extent, so the width result never leaks into the height.
            if (height != null) {
                wrap = height
            }
            builder.setHeight(ExtentProtoConverter.toProto(wrap))
            // For action and marker only presence matters; the found value is compared with null
            // and otherwise discarded.
            builder.setHasAction(element.modifier.foldIn(null, ModifierFinders.ACTION) != null)
            if (element.modifier.foldIn(null, ModifierFinders.MARKER) != null) {
                builder.setMarked()
            }

            if (element is ImageElement) {
                // Content scale codes map 1 to FIT, 0 to CROP and 2 to FILL_BOUNDS; any other code
                // throws IllegalStateException instead of falling back to a default.
                val scale = if (element.contentScale == ContentScaleMode(1)) {
                    ContentScaleProto.FIT
                } else if (element.contentScale == ContentScaleMode(0)) {
                    ContentScaleProto.CROP
                } else if (element.contentScale == ContentScaleMode(2)) {
                    ContentScaleProto.FILL_BOUNDS
                } else {
                    throw IllegalStateException("Unknown content scale ${element.contentScale}")
                }
                builder.setContentScale(scale)
                // The description flag is the inverse of Helpers.isDecorative, and the color
                // filter flag only records whether a filter object is set.
                builder.setHasImageDescription(!Helpers.isDecorative(element))
                builder.setHasColorFilter(element.colorFilter != null)
            } else if (element is ColumnElement) {
                builder.setHorizontalAlignment(toHorizontalAlignmentProto(element.horizontalAlignment))
            } else if (element is RowElement) {
                builder.setVerticalAlignment(toVerticalAlignmentProto(element.verticalAlignment))
            } else if (element is BoxElement) {
                builder.setHorizontalAlignment(toHorizontalAlignmentProto(element.contentAlignment.horizontal))
                builder.setVerticalAlignment(toVerticalAlignmentProto(element.contentAlignment.vertical))
            } else if (element is LazyColumnElement) {
                // No alignment is read from a lazy column, so it is always serialized with START
                // horizontal alignment.
                builder.setHorizontalAlignment(toHorizontalAlignmentProto(HorizontalAlign(0)))
            }

            // Lazy columns are left without children in the proto even though they are
            // ContainerElements; every other container recurses, so the proto has the same depth
            // as the element tree.
            if (element is ContainerElement && element !is LazyColumnElement) {
                builder.addAllChildren(element.children.map { toElementProto(it) })
            }
            return builder.build()
        }

        // Returns the OperationResult at once, while the unique-name enqueue runs later on the
        // task executor's serial executor. The same operation object is handed to EnqueueNewWork
        // and to the runnable, so callers learn the outcome through it rather than from when this
        // method returns.
        @JvmStatic
        fun enqueueWorkRequest(manager: WorkManagerCore, name: String, workRequest: WorkRequestSpec): OperationResult{
            val operation = OperationResult()
            val enqueueNew = EnqueueNewWork(workRequest, manager, name, operation)
            manager.taskExecutor.serialExecutor.execute(
                UniqueEnqueueRunnable(manager, name, operation, enqueueNew, workRequest)
            )
            return operation
        }

        // Reads a static field of Build.VERSION through CompatUtils reflection. If the field is
        // absent or its value is not an Int the result is -1. The value is fetched twice, once for
        // the type check and once for the cast.
        @JvmStatic
        fun getSemPlatformInt(): Int{

            val field = CompatUtils.getField(Build.VERSION::class.java, "SEM_PLATFORM_INT")
            if (field != null && CompatUtils.getFieldValue(null, field) is Int){
                return CompatUtils.getFieldValue(null, field) as Int
            }
            return -1
        }

        /**
         * Forwards global snapshot writes as apply notifications until the caller is cancelled.
         */
        @JvmStatic
        suspend fun watchSnapshotWrites() {
            // Capacity 1 plus the pending flag coalesce bursts of writes: only the write that
            // flips pending from false to true sends, so at most one wake-up is queued however
            // many writes arrive meanwhile.
            val channel = Channel<Unit>(1)
            val pending = AtomicBoolean(false)
            val observerHandle = Snapshot.registerGlobalWriteObserver {
                if (pending.compareAndSet(false, true)) {
                    channel.trySend(Unit)
                }
            }
            try {
                channel.consumeEach {
                    // pending is cleared before sendApplyNotifications, so a write made during the
                    // notification flips it again and queues another round instead of being lost.
                    // Nothing closes the channel, so the loop ends only through cancellation or an
                    // exception.
                    pending.set(false)
                    Snapshot.sendApplyNotifications()
                }
            } finally {
                // The observer is disposed on every exit, including cancellation thrown out of
                // consumeEach, so no global write observer outlives the caller.
                observerHandle.dispose()
            }
        }

        // Appends a height derived from the current widget height. Without relative sizing the
        // height is fixed: a 200dp widget height with fraction 0.25 gives a 50dp HeightSpec. With
        // relative sizing the modifier gets a 1dp DpExtent followed by HeightPercent(fraction, 2).
        // The replaceable group brackets the consume calls so the composer tracks this call site.
        @JvmStatic
        fun scaledHeight(modifier: WidgetModifier, fraction: Float, s: Composer): WidgetModifier {
            s.startReplaceableGroup(1013264217)
            val result = if (!s.consume(LocalRelativeSizing)) {
                modifier.then(HeightSpec(DpExtent(s.consume(LocalWidgetSize).height * fraction)))
            } else {
                modifier.then(HeightSpec(DpExtent(1f))).then(HeightPercent(fraction, 2))
            }
            s.endReplaceableGroup()
            return result
        }

        // Signed bytes -128 to -65 are 0x80 to 0xBF, the UTF-8 continuation bytes; every other
        // value, ASCII included, starts a character. For example 0x41 (65) and 0xE2 (-30) return
        // true, while 0x82 (-126) returns false.
        @JvmStatic
        fun isUtf8LeadByte(b: Byte): Boolean {
            return (b > -65)
        }
        // Checks the required string keys in order and stops at the first failure, logging a
        // warning and returning false. A missing key and an empty string are treated alike because
        // each read defaults to an empty string. Only "D" and "S" are accepted as
        // serviceAgreeType, and with "D" a non-empty deviceId also fails. For example "S" with a
        // deviceId passes, while "D" with the same bundle fails.
        @JvmStatic
        fun validateServiceBundle(bundle: Bundle): Boolean {
            if (bundle.getString("serviceId","").isEmpty()){
                WidgetKit.logWarning("Service ID has to be set")
                return false
            }
            if (bundle.getString("serviceVersion","").isEmpty()){
                WidgetKit.logWarning("No service version")
                return false
            }
            if (bundle.getString("sdkVersion","").isEmpty()){
                WidgetKit.logWarning("No SDK version")
                return false
            }
            if (bundle.getString("sdkType","").isEmpty()){
                WidgetKit.logWarning("No SDK type")
                return false
            }
            if (bundle.getString("serviceAgreeType","").isEmpty()){
                WidgetKit.logWarning("You have to agree to terms and conditions")
                return false
            }
            // The agreement value is read again here; the earlier check already guarantees that it
            // is non-empty.
            val agree = bundle.getString("serviceAgreeType","")
            WidgetKit.logDebug("Agreement value: $agree")
            if (agree != "D" && agree != "S") {
                WidgetKit.logWarning("Undefined agreement: $agree")
                return false
            } else if (agree == "D") {
                if (!bundle.getString("deviceId", "").isEmpty()) {
                    WidgetKit.logWarning("You can't use setDeviceId API if you used setAgree as Diagnostic agreement")
                    return false
                }
            }
            return true

        }

        // Returns a width in dp taken from the widget height, so squareSize and roundedCorners can
        // size a width or radius to match a height-based side: a height of 120dp with fraction 0.5
        // gives 60.
        @JvmStatic
        fun widthFraction(fraction: Float, s: Composer): Float {
            s.startReplaceableGroup(-1215869108)
            val value = s.consume(LocalWidgetSize).height * fraction
            s.endReplaceableGroup()
            return value
        }
        // Returns a height value taken from the widget width, the mirror of widthFraction: a width
        // of 300dp with fraction 0.2 gives 60.
        @JvmStatic
        fun heightFraction(fraction: Float, s: Composer): Float {
            s.startReplaceableGroup(-1525050555)
            val value = s.consume(LocalWidgetSize).width * fraction
            s.endReplaceableGroup()
            return value
        }

        // Appends the .preferences_pb suffix and resolves the name through Helpers.dataStoreFile,
        // so "settings" becomes settings.preferences_pb in the directory that helper picks.
        @JvmStatic
        fun getPreferencesFile(context: android.content.Context, name:String): File {
            val suffix = ".preferences_pb"
            return Helpers.dataStoreFile(context, "$name$suffix")

        }

        // Looks up the content receiver in the calling coroutine's context and hands it the
        // content; without a receiver it throws IllegalStateException. The Nothing return type
        // means the call never returns normally, so code after it is unreachable.
        @JvmStatic
        suspend fun provideContent(content: ComposableLambda): Nothing {
            val receiver = coroutineContext[ContentReceiverKey]
                ?: throw IllegalStateException("provideContent requires a ContentReceiver and should only be called from GlanceAppWidget.provideGlance")
            receiver.provideContent(content)
        }

        // Reflectively calls a hidden static method of HapticFeedbackConstants with i. The result
        // is -1 when the method is missing or returns null or a non-Int, the same sentinel that
        // getSemPlatformInt uses.
        @JvmStatic
        fun getSemVibrationIndex(i: Int): Int {
            val method = CompatUtils.getMethod(HapticFeedbackConstants::class.java, "hidden_semGetVibrationIndex", arrayOf<Class<*>>(Int::class.java))
            if (method != null) {
                CompatUtils.invoke(null, method, i)?.let {
                    if (it is Int) {
                        return it
                    }
                }
            }
            return -1
        }

        // Hashes the UTF-8 bytes with SHA-256 and formats the digest as lowercase hex. BigInteger
        // with signum 1 keeps the value non-negative, and %064x pads with zeros, so a digest that
        // starts with zero bytes still yields 64 characters. A null input gives null, and so does
        // a platform without SHA-256, which is also logged as an error.
        @JvmStatic
        fun sha256Hex(s: String?): String? {
            if (s == null) {
                return null
            }
            try{
                val digest = MessageDigest.getInstance("SHA-256")
                digest.update(s.toByteArray(StandardCharsets.UTF_8))
                return String.format(Locale.US, "%064x", BigInteger(1, digest.digest()))

            }catch ( e : NoSuchAlgorithmException){
               Helpers.logError("failed to hash : ${e.message}")
            }
            return null
        }

        // Builds width and height modifiers from one fraction, and bit 2 of defaults forces axis
        // 2. On axis 1 both sides come from the widget width, on axis 2 both come from the height,
        // and any other axis scales each side by its own dimension. With a 200x100dp widget and
        // fraction 0.5, axis 1 gives 100x100, axis 2 gives 50x50 and any other axis gives 100x50.
        // Relative sizing replaces the fixed values with percentage modifiers.
        @JvmStatic
        fun squareSize(fraction: Float, orientation: Int, s: Composer, changed: Int, defaults: Int): WidgetModifier {
            s.startReplaceableGroup(1596037523)
            var axis = orientation
            if ((defaults and 2) != 0) {
                axis = 2
            }
            val relative = s.consume(LocalRelativeSizing)
            val result: WidgetModifier
            if (CompatUtils.sameOrientation(axis, 1)) {
                s.startReplaceableGroup(857814014)
                result = scaledWidth(fraction, s).then(
                    if (!relative) HeightSpec(DpExtent(heightFraction(fraction, s)))
                    else HeightSpec(DpExtent(1f)).then(HeightPercent(fraction, 1))
                )
                s.endReplaceableGroup()
            } else if (CompatUtils.sameOrientation(axis, 2)) {
                s.startReplaceableGroup(857814798)
                // The inner group covers only the width choice, keeping widthFraction's consume
                // call apart from the scaledHeight call that follows.
                s.startReplaceableGroup(857814482)
                val width = if (!relative) WidthSpec(DpExtent(widthFraction(fraction, s)))
                else WidthSpec(DpExtent(1f)).then(WidthPercent(fraction, 2))
                s.endReplaceableGroup()
                result = scaledHeight(width, fraction, s)
                s.endReplaceableGroup()
            } else {
                s.startReplaceableGroup(857814862)
                result = scaledHeight(scaledWidth(fraction, s), fraction, s)
                s.endReplaceableGroup()
            }
            s.endReplaceableGroup()
            return result
        }

        // Rethrows the stored exception only when the value is a FailureResult; any other value,
        // null included, passes through without effect.
        @JvmStatic
        fun throwOnFailure(result: Any?) {
            if (result is FailureResult) {
                throw result.exception
            }
        }


        // Wraps the exception so it can travel as an ordinary value until throwOnFailure unwraps
        // it.
        @JvmStatic
        fun wrapFailure(exception: Throwable):FailureResult{
            return FailureResult(exception)
        }

        /** Packs the value as nanoseconds (low bit 0). */
        @JvmStatic
        fun toDuration(i:Int,unit: DurationScale):Long{
            // Units up to SECONDS cannot overflow from an Int: even Int.MAX_VALUE seconds is about
            // 2.1e18 nanoseconds, and doubling it through the shift still fits in a Long. Larger
            // units take the range-checked Long path.
            return if (unit <= DurationScale.SECONDS) {
                Helpers.convertDuration(i.toLong(), unit, DurationScale.NANOSECONDS) shl 1
            } else {
                toDurationFromLong(i.toLong(),unit)
            }
        }

        /** Packs the value as nanoseconds (low bit 0), or as clamped milliseconds (low bit 1) when out of range. */
        @JvmStatic
        fun toDurationFromLong(value: Long, unit: DurationScale): Long {
            val nanos = DurationScale.NANOSECONDS
            // maxInUnit is the nanosecond bound expressed in the caller's unit. The bound is below
            // 2^62, so a nanosecond count within it survives the left shift with its sign intact.
            // For example, 3 SECONDS is 3,000,000,000 ns and is stored as 6,000,000,000.
            val maxInUnit = Helpers.convertDuration(4611686018426999999L, nanos, unit)
            return if (value in -maxInUnit..maxInUnit) {
                Helpers.convertDuration(value, unit, nanos) shl 1
            } else {
                // Outside the range the value is converted to milliseconds, clamped to plus or
                // minus (2^62 - 1), shifted, and tagged with low bit 1 so a reader can tell the
                // two encodings apart.
                val millis = DurationScale.MILLISECONDS
                (millis.timeUnit.convert(value, unit.timeUnit).coerceIn(-4611686018427387903L, 4611686018427387903L) shl 1) + 1L
            }
        }

        // Alignment codes 0, 1 and 2 map to TOP, CENTER_VERTICALLY and BOTTOM; any other code
        // throws IllegalStateException, which toElementProto lets propagate.
        @JvmStatic
        fun toVerticalAlignmentProto(alignment: VerticalAlign): VerticalAlignmentProto {
            return if (alignment == VerticalAlign(0)) {
                VerticalAlignmentProto.TOP
            } else if (alignment == VerticalAlign(1)) {
                VerticalAlignmentProto.CENTER_VERTICALLY
            } else if (alignment == VerticalAlign(2)) {
                VerticalAlignmentProto.BOTTOM
            } else {
                throw IllegalStateException("unknown vertical alignment $alignment")
            }
        }

        // Codes 0, 1 and 2 map to START, CENTER_HORIZONTALLY and END, and any other code throws;
        // toElementProto passes code 0 for every lazy column.
        @JvmStatic
        fun toHorizontalAlignmentProto(alignment: HorizontalAlign): HorizontalAlignmentProto {
            return if (alignment == HorizontalAlign(0)) {
                HorizontalAlignmentProto.START
            } else if (alignment == HorizontalAlign(1)) {
                HorizontalAlignmentProto.CENTER_HORIZONTALLY
            } else if (alignment == HorizontalAlign(2)) {
                HorizontalAlignmentProto.END
            } else {
                throw IllegalStateException("unknown horizontal alignment $alignment")
            }
        }

        // Replaces a stored work spec with newWorkSpec under the same id. An unknown id throws
        // IllegalArgumentException, and finished work is left untouched without an error. When
        // processor.isEnqueued reports false, every scheduler cancels the id first and the
        // schedulers are asked to schedule again after the database update. When it reports true,
        // both steps are skipped.
        @JvmStatic
        fun updateWorkInDatabase(processor: WorkProcessor, workDatabase: WorkDatabase, configuration: WorkConfig, schedulers: List<WorkScheduler>, newWorkSpec: WorkSpecRecord, tags: Set<String>) {
            val dao = workDatabase.workSpecDao()
            val id = newWorkSpec.id
            val workSpec: WorkSpecRecord = dao.getWorkSpec(id) ?: throw IllegalArgumentException("Worker with $id doesn't exist")
            if (workSpec.state.isFinished()) {
                return
            }
            // sameType is true only when both specs are periodic or both are one-time. Changing the type
            // throws UnsupportedOperationException.
            val sameType = !workSpec.isPeriodic().xor(newWorkSpec.isPeriodic())
            if (!sameType) {
                throw UnsupportedOperationException("Can't update " + (if (workSpec.isPeriodic()) "Periodic" else "OneTime") + " Worker to " + (if (newWorkSpec.isPeriodic()) "Periodic" else "OneTime") + " Worker. Update operation must preserve worker's type.")
            }
            val isEnqueued = processor.isEnqueued(id)
            if (!isEnqueued) {
                for (scheduler in schedulers) {
                    scheduler.cancel(id)
                }
            }
            val updateTask = UpdateTask(workDatabase, newWorkSpec, workSpec, schedulers, id, tags, isEnqueued)
            // UpdateTask runs inside one transaction: setTransactionSuccessful is reached only if
            // run returns normally, so an exception rolls back its writes, and endTransaction
            // still runs in the finally block.
            workDatabase.beginTransaction()
            try {
                updateTask.run()
                workDatabase.setTransactionSuccessful()
            } finally {
                workDatabase.endTransaction()
            }
            // Rescheduling comes after the transaction has ended, so the schedulers read the
            // updated spec.
            if (!isEnqueued) {
                SchedulerUtil.schedule(configuration, workDatabase, schedulers)
            }
        }

        // Width counterpart of scaledHeight, except that it starts a new modifier instead of
        // extending one. A 300dp widget width with fraction 0.4 gives a 120dp WidthSpec, and
        // relative sizing gives a 1dp width plus WidthPercent(fraction, 1).
        @JvmStatic
        fun scaledWidth(fraction: Float, s: Composer): WidgetModifier {
            s.startReplaceableGroup(-1468688540)
            val result = if (!s.consume(LocalRelativeSizing)) {
                WidthSpec(DpExtent(s.consume(LocalWidgetSize).width * fraction))
            } else {
                WidthSpec(DpExtent(1f)).then(WidthPercent(fraction, 1))
            }
            s.endReplaceableGroup()
            return result
        }

        // Emits one box node built by BoxFactory and fills it with content. Above bit 0, each
        // argument owns a 3-bit slot in changed and dirty. A defaulted argument marks its slot
        // with 6 (0x30 and 0x180 once shifted). Otherwise the composer's comparison writes 4 for
        // changed or 2 for same. When all three slots read as same (146 = 2 + 16 + 128) and the
        // composer is skipping, the body is not run again.
        @JvmStatic
        fun box(
            modifier: WidgetModifier?,
            alignment: BoxAlignment?,
            content: (Composer, Int) -> Any?,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            val s = composer.startRestartGroup(1959221577)
            var boxModifier = modifier
            var boxAlignment = alignment
            val modifierDefault = defaults and 1
            var dirty = if (modifierDefault != 0) {
                changed or 6
            } else if ((changed and 0xe) == 0) {
                (if (s.changed(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            val alignmentDefault = defaults and 2
            if (alignmentDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (s.changed(alignment)) 32 else 16)
            }
            if ((defaults and 4) != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or (if (s.changedInstance(content)) 256 else 128)
            }
            if ((dirty and 0x2db) == 146 && s.skipping) {
                s.skipToGroupEnd()
            } else {
                // Defaults are resolved only on the non-skipping path; the restart lambda captures
                // these resolved values, and the unchanged defaults mask resolves them again on
                // the next run.
                if (modifierDefault != 0) {
                    boxModifier = WidgetModifier
                }
                if (alignmentDefault != 0) {
                    boxAlignment = BoxAlignment.DEFAULT
                }
                val factory = BoxFactory
                s.startReplaceableGroup(578571862)
                val contentDirty = dirty and 0x380
                s.startReplaceableGroup(-548224868)
                // Any applier other than WidgetApplier is reported through
                // ComposeHelpers.invalidApplier before a node is started.
                if (s.applier !is WidgetApplier) {
                    ComposeHelpers.invalidApplier()
                }
                s.startNode()
                // A node is created only on first insertion; later compositions reuse the existing
                // node and only update its properties.
                if (s.inserting) {
                    s.createNode(factory)
                } else {
                    s.useNode()
                }
                // ComposeHelpers.set pushes the modifier and the alignment onto the node through
                // the BoxUpdaters entries.
                ComposeHelpers.set(s, boxModifier, BoxUpdaters.MODIFIER)
                ComposeHelpers.set(s, boxAlignment, BoxUpdaters.ALIGNMENT)
                // The content slot sits in bits 7 to 9 of dirty; shifting right by 6 and masking
                // with 0xe moves it into slot 0 of the lambda's own changed value.
                content(s, (contentDirty shr 6) and 0xe)
                s.endNode()
                s.endReplaceableGroup()
                s.endReplaceableGroup()
            }
            // The restart lambda calls this method again with bit 0 of changed set, which forces
            // it to run even if its arguments look unchanged.
            s.endRestartGroup()?.updateScope { c, _ ->
                box(boxModifier, boxAlignment, content, c, changed or 1, defaults)
            }
        }

        // Wraps each palette color's value in a FixedColorSource, so the resulting ColorSet holds
        // fixed colors. The widget background does not come from the palette: it always uses
        // ColorValue.DEFAULT_BACKGROUND. The ColorSet arguments are positional, so their order
        // decides which role each color fills.
        @JvmStatic
        fun toColorScheme(palette: ThemePalette): ColorSet {
            val primary = FixedColorSource(palette.primary.value)
            val onPrimary = FixedColorSource(palette.onPrimary.value)
            val primaryContainer = FixedColorSource(palette.primaryContainer.value)
            val onPrimaryContainer = FixedColorSource(palette.onPrimaryContainer.value)
            val secondary = FixedColorSource(palette.secondary.value)
            val onSecondary = FixedColorSource(palette.onSecondary.value)
            val secondaryContainer = FixedColorSource(palette.secondaryContainer.value)
            val onSecondaryContainer = FixedColorSource(palette.onSecondaryContainer.value)
            val tertiary = FixedColorSource(palette.tertiary.value)
            val onTertiary = FixedColorSource(palette.onTertiary.value)
            val tertiaryContainer = FixedColorSource(palette.tertiaryContainer.value)
            val onTertiaryContainer = FixedColorSource(palette.onTertiaryContainer.value)
            val error = FixedColorSource(palette.error.value)
            val onError = FixedColorSource(palette.onError.value)
            val errorContainer = FixedColorSource(palette.errorContainer.value)
            val onErrorContainer = FixedColorSource(palette.onErrorContainer.value)
            val background = FixedColorSource(palette.background.value)
            val onBackground = FixedColorSource(palette.onBackground.value)
            val surface = FixedColorSource(palette.surface.value)
            val onSurface = FixedColorSource(palette.onSurface.value)
            val surfaceVariant = FixedColorSource(palette.surfaceVariant.value)
            val onSurfaceVariant = FixedColorSource(palette.onSurfaceVariant.value)
            val outline = FixedColorSource(palette.outline.value)
            val inverseOnSurface = FixedColorSource(palette.inverseOnSurface.value)
            val inverseSurface = FixedColorSource(palette.inverseSurface.value)
            val inversePrimary = FixedColorSource(palette.inversePrimary.value)
            val widgetBackground = FixedColorSource(ColorValue.DEFAULT_BACKGROUND)
            return ColorSet(
                primary, onPrimary, primaryContainer, onPrimaryContainer,
                secondary, onSecondary, secondaryContainer, onSecondaryContainer,
                tertiary, onTertiary, tertiaryContainer, onTertiaryContainer,
                error, errorContainer, onError, onErrorContainer,
                background, onBackground, surface, onSurface, surfaceVariant, onSurfaceVariant,
                outline, inverseOnSurface, inverseSurface, inversePrimary, widgetBackground
            )
        }

        // Picks a layout for the current size class and forwards only the slots that layout takes.
        // Class 1 gets the header alone. Class 2 gets header and body, and class 4 gets header,
        // body and footer, both with 8dp padding. Class 8 gets a list layout that also takes
        // primaryIndex, and any other class gets a full layout with both indices and all three
        // slots. Defaulted slots become null before forwarding. In dirty the slots run data,
        // primaryIndex, secondaryIndex, header, body, footer, from bit 1 up in steps of 3.
        @JvmStatic
        fun adaptiveLayout(
            primaryIndex: Int,
            secondaryIndex: Int,
            changed: Int,
            defaults: Int,
            composer: Composer,
            data: LayoutData,
            header: ((Composer, Int) -> Any?)?,
            body: ((Composer, Int) -> Any?)?,
            footer: ((Composer, Int) -> Any?)?
        ) {
            val s = composer.startRestartGroup(-1140091297)
            var dirty = if ((defaults and 1) != 0) {
                changed or 6
            } else if ((changed and 0xe) == 0) {
                (if (s.changed(data)) 4 else 2) or changed
            } else {
                changed
            }
            if ((defaults and 2) != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (s.changed(primaryIndex)) 32 else 16)
            }
            if ((defaults and 4) != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or (if (s.changed(secondaryIndex)) 256 else 128)
            }
            val headerDefault = defaults and 8
            var headerSlot = header
            if (headerDefault != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (s.changedInstance(header)) 2048 else 1024)
            }
            val bodyDefault = defaults and 0x10
            var bodySlot = body
            if (bodyDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((changed and 0xe000) == 0) {
                dirty = dirty or (if (s.changedInstance(body)) 16384 else 8192)
            }
            val footerDefault = defaults and 0x20
            var footerSlot = footer
            if (footerDefault != 0) {
                dirty = dirty or 0x30000
            } else if ((changed and 0x70000) == 0) {
                dirty = dirty or (if (s.changedInstance(footer)) 131072 else 65536)
            }
            // 74898 is the unchanged code 2 in each of the six slots (2 + 16 + 128 + 1024 + 8192 +
            // 65536), so the body is skipped only when nothing changed and the composer allows
            // skipping.
            if ((dirty and 0x5b6db) == 74898 && s.skipping) {
                s.skipToGroupEnd()
            } else {
                if (headerDefault != 0) {
                    headerSlot = null
                }
                if (bodyDefault != 0) {
                    bodySlot = null
                }
                if (footerDefault != 0) {
                    footerSlot = null
                }
                val sizeClass = s.consume(LocalSizeClass)
                if (sizeClass == SizeClass(1)) {
                    s.startReplaceableGroup(528890072)
                    val modifier = Modifier.fillMaxSize()
                    // The header's dirty bits already sit at 0x1c00 and are passed through at that
                    // position without shifting.
                    val flags = (LayoutContent.STABLE shl 6) or 0x46 or (dirty and 0x1c00)
                    WidgetComposables.singleSlotLayout(modifier, data.content, headerSlot, s, flags, 0)
                    s.endReplaceableGroup()
                } else if (sizeClass == SizeClass(2)) {
                    s.startReplaceableGroup(528890356)
                    val modifier = Modifier.fillMaxSize().padding(8.dp)
                    val flags = (LayoutContent.STABLE shl 6) or 0x46 or (dirty and 0x1c00) or (dirty and 0xe000)
                    WidgetKit.twoSlotLayout(modifier, data.content, headerSlot, bodySlot, s, flags, 0)
                    s.endReplaceableGroup()
                } else if (sizeClass == SizeClass(4)) {
                    s.startReplaceableGroup(528890725)
                    val modifier = Modifier.fillMaxSize().padding(8.dp)
                    val baseFlags = (LayoutContent.STABLE shl 6) or 0x46 or (SecondaryContent.STABLE shl 9)
                    // Shifting dirty left by 3 moves header, body and footer up one slot, from
                    // 0x1c00, 0xe000 and 0x70000 to 0xe000, 0x70000 and 0x380000.
                    val shifted = dirty shl 3
                    LayoutKit.threeSlotLayout(
                        modifier, data.content, headerSlot, bodySlot, footerSlot, s,
                        (shifted and 0x380000) or (baseFlags or (shifted and 0xe000) or (0x70000 and shifted)), 0
                    )
                    s.endReplaceableGroup()
                } else if (sizeClass == SizeClass(8)) {
                    s.startReplaceableGroup(528891203)
                    val modifier = Modifier.fillMaxSize()
                    // primaryIndex moves from 0x70 to 0x1c00 through a shift by 6, while header
                    // and body move by 3, to 0xe000 and 0x70000.
                    val baseFlags = (LayoutContent.STABLE shl 6) or 0x46 or ((dirty shl 6) and 0x1c00)
                    val shifted = dirty shl 3
                    PartsKit.listLayout(
                        modifier, data.content, primaryIndex, headerSlot, bodySlot, s,
                        (shifted and 0x70000) or (baseFlags or (shifted and 0xe000)), 0
                    )
                    s.endReplaceableGroup()
                } else {
                    s.startReplaceableGroup(528891590)
                    val modifier = Modifier.fillMaxSize()
                    val baseFlags = 0x46 or (LayoutContent.STABLE shl 6) or (SecondaryContent.STABLE shl 9)
                    // A shift by 9 moves every slot up three positions: primaryIndex from 0x70 to
                    // 0xe000, secondaryIndex to 0x70000, header to 0x380000, body to 0x1c00000 and
                    // footer to 0xe000000.
                    val shifted = dirty shl 9
                    Helpers.fullLayout(
                        modifier, data.content, primaryIndex, secondaryIndex, headerSlot, bodySlot, footerSlot, s,
                        baseFlags or (0xe000 and shifted) or (0x70000 and shifted) or (shifted and 0x380000) or
                            (0x1c00000 and shifted) or (shifted and 0xe000000),
                        0
                    )
                    s.endReplaceableGroup()
                }
            }
            s.endRestartGroup()?.updateScope { c, _ ->
                adaptiveLayout(primaryIndex, secondaryIndex, changed or 1, defaults, c, data, headerSlot, bodySlot, footerSlot)
            }
        }

        // Renders an ImageData through an Android ImageView host. Only a ResourceImageSource is
        // loaded, through DrawableLoader with the local Context. Any other source, or a null load
        // result, leaves the drawable null, and error text naming the source is shown instead.
        // With bit 4 of defaults set, the scale is chosen by kind: Icon images fit, everything
        // else crops, and the contentScale slot is cleared from changed.
        @JvmStatic
        fun widgetImage(
            data: ImageData,
            modifier: Modifier,
            contentScale: ContentScale?,
            clip: Boolean,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            val s = composer.startRestartGroup(-1193463807)
            val scale: ContentScale?
            val dirty: Int
            if ((defaults and 4) != 0) {
                val iconKind = ImageKind.Icon
                scale = if (data.kind == iconKind) ContentScale.Fit else ContentScale.Crop
                dirty = changed and 0x380.inv()
            } else {
                scale = contentScale
                dirty = changed
            }
            val source = data.imageSource
            val drawable: Drawable?
            if (source is ResourceImageSource) {
                s.startReplaceableGroup(-1172668243)
                drawable = DrawableLoader.load(s.consume(LocalContext), source.resId)
                s.endReplaceableGroup()
            } else {
                s.startReplaceableGroup(-1992962687)
                s.endReplaceableGroup()
                drawable = null
            }
            val tintSource = data.tint
            s.startReplaceableGroup(-1172667720)
            // A tint, when present, is resolved during composition and converted to an ARGB Int,
            // which the factory and updater receive instead of a color source.
            val tint: Int? = if (tintSource != null) ColorConversions.toArgb(PartsKit.resolveColor(tintSource, s)) else null
            s.endReplaceableGroup()
            if (drawable != null) {
                s.startReplaceableGroup(-1172667660)
                WidgetComposables.androidView(
                    ImageViewFactory(data, scale, tint, clip),
                    modifier,
                    ImageViewUpdater(drawable, data, scale, tint, clip),
                    s,
                    dirty and 0x70,
                    0
                )
                s.endReplaceableGroup()
            } else {
                s.startReplaceableGroup(-1172666951)
                PartsKit.errorText("imageProviderType=$source bitmap=null ", s, 0)
                s.endReplaceableGroup()
            }
            s.endRestartGroup()?.updateScope { c, _ ->
                widgetImage(data, modifier, scale, clip, c, changed or 1, defaults)
            }
        }

        // Uses an explicit width and height only when both are positive; zero or a negative value
        // in either dimension falls back to filling the parent, so 48x0 fills while 48x48 sizes
        // exactly. It passes a null scale with defaults 4, so widgetImage chooses Fit or Crop from
        // the image kind.
        @JvmStatic
        fun sizedImage(data: ImageData, width: Float, height: Float, clip: Boolean, composer: Composer, changed: Int) {
            val s = composer.startRestartGroup(506051751)
            val zero = 0f
            widgetImage(
                data,
                if (width.compareTo(zero) > 0 && height.compareTo(zero) > 0) {
                    Modifier.width(width.dp).height(height.dp)
                } else {
                    Modifier.fillMaxSize()
                },
                null,
                clip,
                s,
                (changed and 0x1c00) or 8,
                4
            )
            s.endRestartGroup()?.updateScope { c, _ ->
                sizedImage(data, width, height, clip, c, changed or 1)
            }
        }

        // Validates before packing: a maximum below its minimum on either axis, or a negative
        // minimum, throws IllegalArgumentException from require. Width 0 to 100 with height 10 to
        // 10 passes, while minWidth 20 with maxWidth 10 fails.
        @JvmStatic
        fun createConstraints(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
            require(maxWidth >= minWidth) { "maxWidth($maxWidth) must be >= than minWidth($minWidth)" }
            require(maxHeight >= minHeight) { "maxHeight($maxHeight) must be >= than minHeight($minHeight)" }
            require(minWidth >= 0 && minHeight >= 0) { "minWidth($minWidth) and minHeight($minHeight) must be >= 0" }
            return CompatUtils.packConstraints(minWidth, maxWidth, minHeight, maxHeight)
        }

        // Builds a TextStyleSpec and draws the text through LayoutKit.text. The caller's color is
        // kept when the text mode is 1 or the text is highlighted; otherwise the theme text color
        // from LocalWidgetColors is used. Disabled text is drawn at 0.6 opacity, and highlighted
        // text gets an extra AttributeModifier. A null text draws nothing but still opens an empty
        // group. The modifier must be non-null unless bit 8 of defaults selects WidgetModifier.
        @JvmStatic
        fun styledText(
            textData: TextData,
            textSize: TextSizeSpec,
            textColor: ColorSource,
            modifier: WidgetModifier?,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            val s = composer.startRestartGroup(1484664416)
            val textModifier = if ((defaults and 8) != 0) WidgetModifier else modifier!!
            s.startReplaceableGroup(668457518)
            val keepColor = s.consume(LocalTextMode) == TextMode(1)
            val highlighted = textData.highlighted
            val color = if (keepColor || highlighted) textColor else s.consume(LocalWidgetColors).textColor
            s.endReplaceableGroup()
            val fontSize = WidgetKit.packTextUnit(4294967296L, textSize.fontSize)
            val align = textData.align
            val style = TextStyleSpec(
                color,
                TextUnitValue(fontSize),
                WeightValue(textSize.weight),
                AlignValue(align),
                textData.font,
                textData.fontStyle,
                textData.underline,
                textSize.mode,
                textSize.sizeFlags,
                textSize.percent,
                520
            )
            // Mode 2, which percentText sets for relative sizing, sets the line height to zero.
            val lineHeight = if (textSize.mode == 2) 0.0f else textSize.lineHeight
            // Padding is applied first and the action second, and the opacity modifier is appended
            // after both.
            val base = WidgetKit.applyAction(WidgetKit.applyPadding(textModifier, textData.padding), textData.action)
            val alpha = if (textData.enabled) 1.0f else 0.6f
            val faded = base.then(OpacityModifier(alpha))
            val finalModifier = if (highlighted) faded.then(AttributeModifier("true", -369098752)) else faded
            val text = textData.text
            if (text != null) {
                s.startReplaceableGroup(668459163)
                LayoutKit.text(text, finalModifier, style, textData.maxLines, lineHeight, s, 0, 0)
                s.endReplaceableGroup()
            } else {
                s.startReplaceableGroup(668459461)
                s.endReplaceableGroup()
            }
            s.endRestartGroup()?.updateScope { c, _ ->
                styledText(textData, textSize, textColor, textModifier, c, changed or 1, defaults)
            }
        }

        // Turns proportional size data into a TextSizeSpec and hands off to styledText. Without
        // relative sizing the font size is fitted now: a 200x100dp widget with widthRatio 0.6 and
        // heightRatio 0.3 asks PartsKit.fitTextSize for a size that fits 120 by 30 dp, bounded by
        // the min and max sizes. With relative sizing the spec is built in mode 2 and carries the
        // PercentTextSize itself. Null text is measured as an empty string.
        @JvmStatic
        fun percentText(
            modifier: WidgetModifier?,
            textData: TextData,
            percentData: PercentTextSize,
            weight: Int,
            textColor: ColorSource,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            val s = composer.startRestartGroup(1772626433)
            val textModifier = if ((defaults and 1) != 0) WidgetModifier else modifier!!
            val context = s.consume(LocalWidgetContext)
            val sizeLocal = LocalWidgetSize
            val size = s.consume(sizeLocal)
            size.width
            size.height
            val relative = s.consume(LocalRelativeSizing)
            var text = textData.text
            if (text == null) {
                text = ""
            }
            s.startReplaceableGroup(668455351)
            val textSize: TextSizeSpec
            if (!relative) {
                val current = s.consume(sizeLocal)
                val maxWidth = current.width * percentData.widthRatio
                val height = current.height
                val fitted = PartsKit.fitTextSize(context, text, maxWidth, percentData.heightRatio * height, percentData.minSize, percentData.maxSize)
                textSize = TextSizeSpec(weight, fitted)
            } else {
                textSize = TextSizeSpec(0, 0.0f, 2, weight, 0.0f, percentData)
            }
            s.endReplaceableGroup()
            // The flags remap slots to styledText's argument order: textData moves from 0x70 down
            // to 0xe, the modifier moves from 0xe up to 0x1c00, and the constant 0x248 fills the
            // remaining bits.
            styledText(textData, textSize, textColor, textModifier, s, ((changed shr 3) and 0xe) or 0x248 or ((changed shl 9) and 0x1c00), 0)
            s.endRestartGroup()?.updateScope { c, _ ->
                percentText(textModifier, textData, percentData, weight, textColor, c, changed or 1, defaults)
            }
        }

        // Makes colors the LocalWidgetColors value seen by content. When bit 1 of defaults is set,
        // the argument is ignored and the current LocalWidgetColors is read and provided again, so
        // content sees the theme unchanged.
        @JvmStatic
        fun provideColors(colors: ColorSet?, content: (Composer, Int) -> Any?, composer: Composer, changed: Int, defaults: Int) {
            val s = composer.startRestartGroup(-1977781714)
            var themeColors = colors
            var dirty = if ((changed and 0xe) == 0) {
                (if ((defaults and 1) == 0 && s.changed(colors)) 4 else 2) or changed
            } else {
                changed
            }
            if ((defaults and 2) != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (s.changedInstance(content)) 32 else 16)
            }
            if ((dirty and 0x5b) == 18 && s.skipping) {
                s.skipToGroupEnd()
            } else {
                s.startDefaults()
                // On a forced restart whose defaults are still valid, the defaults group is
                // skipped, because themeColors already arrives resolved through the restart
                // lambda; the colors slot is then cleared from dirty.
                if ((changed and 1) != 0 && !s.defaultsInvalid) {
                    s.skipToGroupEnd()
                    if ((defaults and 1) != 0) {
                        dirty = dirty and 0xe.inv()
                    }
                } else if ((defaults and 1) != 0) {
                    themeColors = s.consume(LocalWidgetColors)
                    dirty = dirty and 0xe.inv()
                }
                s.endDefaults()
                ComposeHelpers.provideValues(arrayOf(LocalWidgetColors provides themeColors), content, s, (dirty and 0x70) or 8)
            }
            s.endRestartGroup()?.updateScope { c, _ ->
                provideColors(themeColors, content, c, changed or 1, defaults)
            }
        }

        // Chooses an arrangement by size class. Class 1 puts the data content in a filled box
        // aligned center-start. Classes 2 and 4 use adaptive slots with the icon as layout data.
        // Any other class fills the widget with a centered box when the data alignment is 1.
        // Otherwise it uses a box padded with horizontalInset values and 0.09 and 0.07 of the
        // widget height, which is 9dp and 7dp at a 100dp height.
        @JvmStatic
        fun largeWidget(data: WidgetData, composer: Composer, changed: Int) {
            val s = composer.startRestartGroup(-193214246)
            val dirty = if ((changed and 0xe) == 0) (if (s.changed(data)) 4 else 2) or changed else changed
            if ((dirty and 0xb) == 2 && s.skipping) {
                s.skipToGroupEnd()
            } else {
                val sizeClass = s.consume(LocalSizeClass)
                val base = WidgetModifier
                if (sizeClass == SizeClass(1)) {
                    s.startReplaceableGroup(-731944625)
                    box(
                        PartsKit.layoutGravity(WidgetComposables.fillSize(base), 5),
                        BoxAlignment.CENTER_START,
                        composableLambda(s, -739131600, true, WidgetDataContent(data, 1)),
                        s,
                        384,
                        0
                    )
                    s.endReplaceableGroup()
                } else if (sizeClass == SizeClass(2) || sizeClass == SizeClass(4)) {
                    s.startReplaceableGroup(-731944087)
                    // Heights below 40 use the compact variant.
                    val compact = s.consume(LocalWidgetSize).height.compareTo(40f) < 0
                    // data.icon must be an IconData on this path, because the cast throws for
                    // anything else.
                    val layoutData = LayoutData(ValueHolder(data.icon as IconData))
                    val content = composableLambda(s, 449045607, true, SmallLayoutContent(data, compact))
                    LayoutKit.adaptiveSlots(0, 0, LayoutData.STABLE or 0x180, 58, s, layoutData, null, content, null)
                    s.endReplaceableGroup()
                } else {
                    s.startReplaceableGroup(-731942765)
                    val height = s.consume(LocalWidgetSize).height
                    if (data.alignment == HorizontalAlign(1)) {
                        s.startReplaceableGroup(-731942541)
                        box(
                            WidgetComposables.fillSize(base),
                            BoxAlignment.CENTER,
                            composableLambda(s, -1568176428, true, CenteredContent(height, data)),
                            s,
                            384,
                            0
                        )
                        s.endReplaceableGroup()
                    } else {
                        s.startReplaceableGroup(-731940751)
                        box(
                            PartsKit.padding(
                                WidgetComposables.fillSize(base),
                                LayoutKit.horizontalInset(s),
                                0.09f * height,
                                LayoutKit.horizontalInset(s),
                                height * 0.07f
                            ),
                            null,
                            composableLambda(s, 109725853, true, WidgetDataContent(data, 3)),
                            s,
                            384,
                            2
                        )
                        s.endReplaceableGroup()
                    }
                    s.endReplaceableGroup()
                }
            }
            s.endRestartGroup()?.updateScope { c, _ ->
                largeWidget(data, c, changed or 1)
            }
        }

        // Lays out one UI node that paints the painter, clipped by a graphics layer and measured
        // by ImageMeasurePolicy. Defaults bits 4, 8, 0x10 and 0x20 select an empty modifier,
        // center alignment, Fit and full opacity. A content description becomes a semantics
        // modifier, and the lambda that sets it is remembered and rebuilt only when the
        // description changes or nothing has been stored yet.
        @JvmStatic
        fun painterImage(
            painter: Painter,
            contentDescription: String?,
            modifier: Modifier,
            alignment: Alignment,
            contentScale: ContentScale,
            alpha: Float,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            val s = composer.startRestartGroup(1142754848)
            var semantics: Modifier = Modifier
            val target = if ((defaults and 4) != 0) semantics else modifier
            val imageAlignment = if ((defaults and 8) != 0) Alignment.Center else alignment
            val imageScale = if ((defaults and 0x10) != 0) ContentScale.Fit else contentScale
            val imageAlpha = if ((defaults and 0x20) != 0) 1.0f else alpha
            s.startReplaceableGroup(-816794123)
            if (contentDescription != null) {
                s.startReplaceableGroup(1157296644)
                val invalid = s.changed(contentDescription)
                var properties = s.rememberedValue()
                if (invalid || properties === Composer.Empty) {
                    properties = fun SemanticsPropertyReceiver.() { this.contentDescription = contentDescription }
                    s.updateRememberedValue(properties)
                }
                s.endReplaceableGroup()
                @Suppress("UNCHECKED_CAST")
                semantics = Modifier.semantics(false, properties as SemanticsPropertyReceiver.() -> Unit)
            }
            s.endReplaceableGroup()
            val imageModifier = target.then(semantics)
                .graphicsLayer(clip = true)
                .paint(painter, alignment = imageAlignment, contentScale = imageScale, alpha = imageAlpha)
            val measurePolicy = ImageMeasurePolicy
            s.startReplaceableGroup(-1323940314)
            // The composite key hash is written to the node only when inserting or when the
            // remembered value differs, which avoids a redundant write on every recomposition.
            val keyHash = s.compoundKeyHash
            val locals = s.currentCompositionLocalMap
            val factory = ComposeUiNode.Constructor
            val skippableContent = Helpers.materializerOf(imageModifier)
            if (s.applier !is Applier<*>) {
                ComposeHelpers.invalidApplier()
            }
            // startReusableNode pairs with the endNode below; the node is created only on
            // insertion and reused otherwise.
            s.startReusableNode()
            if (s.inserting) {
                s.createNode(factory)
            } else {
                s.useNode()
            }
            ComposeHelpers.set(s, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            ComposeHelpers.set(s, locals, ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (s.inserting || s.rememberedValue() != keyHash) {
                NodeHelpers.updateCompositeKey(keyHash, s, keyHash, setKeyHash)
            }
            NodeHelpers.composeMaterialized(0, skippableContent, UpdaterScope(s), s, 2058660585)
            s.endReplaceableGroup()
            s.endNode()
            s.endReplaceableGroup()
            s.endRestartGroup()?.updateScope { c, _ ->
                painterImage(painter, contentDescription, target, imageAlignment, imageScale, imageAlpha, c, changed or 1, defaults)
            }
        }

        // Draws the ImageData held in primaryData, clipped, with defaults 4 so the scale follows
        // the image kind; an empty holder yields an empty group and nothing is drawn. It skips
        // when both modifier and holder read as unchanged (18 = 2 + 16).
        @JvmStatic
        fun primaryImage(modifier: Modifier, primaryData: ValueHolder, composer: Composer, changed: Int) {
            val s = composer.startRestartGroup(600727286)
            var dirty = if ((changed and 0xe) == 0) (if (s.changed(modifier)) 4 else 2) or changed else changed
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (s.changed(primaryData)) 32 else 16)
            }
            if ((dirty and 0x5b) == 18 && s.skipping) {
                s.skipToGroupEnd()
            } else if ((primaryData.value as ImageData?) != null) {
                s.startReplaceableGroup(1382844097)
                s.startReplaceableGroup(1382844661)
                // Shifting dirty left by 3 moves the modifier slot from 0xe to 0x70, the modifier
                // position in widgetImage's argument order.
                widgetImage(primaryData.value as ImageData, modifier, null, true, s, 0xc08 or ((dirty shl 3) and 0x70), 4)
                s.endReplaceableGroup()
                s.endReplaceableGroup()
            } else {
                s.startReplaceableGroup(1382844930)
                s.endReplaceableGroup()
            }
            s.endRestartGroup()?.updateScope { c, _ ->
                primaryImage(modifier, primaryData, c, changed or 1)
            }
        }

        // Routes on LocalLayoutMode: STANDARD goes to largeWidget and every other mode goes to the
        // legacy layout.
        @JvmStatic
        fun widgetContent(data: WidgetData, composer: Composer, changed: Int) {
            val s = composer.startRestartGroup(-1039374172)
            if (s.consume(LocalLayoutMode) == LayoutMode.STANDARD) {
                s.startReplaceableGroup(1463438801)
                largeWidget(data, s, 8)
                s.endReplaceableGroup()
            } else {
                s.startReplaceableGroup(1463438852)
                WidgetComposables.legacyLayout(data, s, 8)
                s.endReplaceableGroup()
            }
            s.endRestartGroup()?.updateScope { c, _ ->
                widgetContent(data, c, changed or 1)
            }
        }

        // Arranges header, body and an optional footer in a filled column padded by 8 on start and
        // end. Without a footer the column gets header and body; with one it gets all three. In
        // both branches a null body emits only an empty group, so a header alone is never shown.
        // Bit 1 of defaults swaps the modifier for WidgetModifier. 599184 is the code 2 in slots 1
        // to 6, so the modifier's slot 0 is not compared in the skip check.
        @JvmStatic
        fun slotLayout(
            modifier: WidgetModifier?,
            holder: ValueHolder,
            header: ((Composer, Int) -> Any?)?,
            body: ((Composer, Int) -> Any?)?,
            footer: ((Composer, Int) -> Any?)?,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            val s = composer.startRestartGroup(2092463158)
            var dirty = if ((defaults and 2) != 0) {
                changed or 0x30
            } else if ((changed and 0x70) == 0) {
                (if (s.changed(holder)) 32 else 16) or changed
            } else {
                changed
            }
            if ((defaults and 4) != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or (if (s.changed(null)) 256 else 128)
            }
            if ((defaults and 8) != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (s.changed(null)) 2048 else 1024)
            }
            val headerDefault = defaults and 0x10
            var headerSlot = header
            if (headerDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((changed and 0xe000) == 0) {
                dirty = dirty or (if (s.changedInstance(header)) 16384 else 8192)
            }
            val bodyDefault = defaults and 0x20
            var bodySlot = body
            if (bodyDefault != 0) {
                dirty = dirty or 0x30000
            } else if ((0x70000 and changed) == 0) {
                dirty = dirty or (if (s.changedInstance(body)) 131072 else 65536)
            }
            val footerDefault = defaults and 0x40
            var footerSlot = footer
            if (footerDefault != 0) {
                dirty = dirty or 0x180000
            } else if ((0x380000 and changed) == 0) {
                dirty = dirty or (if (s.changedInstance(footer)) 1048576 else 524288)
            }
            val layoutModifier: WidgetModifier?
            if ((0x2db6d1 and dirty) == 599184 && s.skipping) {
                s.skipToGroupEnd()
                // On a skip the caller's modifier is kept as given, and the restart lambda passes
                // it back unchanged.
                layoutModifier = modifier
            } else {
                val base = WidgetModifier
                layoutModifier = if ((defaults and 1) != 0) base else modifier
                if (headerDefault != 0) {
                    headerSlot = null
                }
                if (bodyDefault != 0) {
                    bodySlot = null
                }
                if (footerDefault != 0) {
                    footerSlot = null
                }
                val sizeClass = s.consume(LocalSizeClass)
                if (footerSlot == null) {
                    s.startReplaceableGroup(-1879846832)
                    if (bodySlot != null) {
                        val padded = PartsKit.padding(WidgetComposables.fillSize(base), start = 8f, end = 8f)
                        val flags = (LayoutContent.STABLE shl 3) or ((dirty shr 3) and 0x70) or ((dirty shr 9) and 0x380)
                        s.startReplaceableGroup(338647541)
                        val bodyContent = composableLambda(s, -1558958816, true, SlotLambda(bodySlot, padded, headerSlot, holder, sizeClass, 11))
                        s.startReplaceableGroup(1385714717)
                        WidgetKit.slotColumn(
                            padded, 0, 1,
                            composableLambda(s, 405385089, true, HeaderBodyContent(headerSlot, holder, bodyContent)),
                            s,
                            (((flags and 0xe) or 0x30) and 0xe) or 0xc00,
                            2
                        )
                        s.endReplaceableGroup()
                        s.endReplaceableGroup()
                    }
                    s.endReplaceableGroup()
                } else {
                    s.startReplaceableGroup(-1879846498)
                    if (bodySlot != null) {
                        val padded = PartsKit.padding(WidgetComposables.fillSize(base), start = 8f, end = 8f)
                        val contentFlags = LayoutContent.STABLE shl 3
                        val shifted = dirty shr 3
                        val flags = contentFlags or (shifted and 0x70) or (SecondaryContent.STABLE shl 6) or (shifted and 0x380)
                        val shiftedSlots = dirty shr 6
                        s.startReplaceableGroup(1322822269)
                        s.startReplaceableGroup(1150396255)
                        val bodyContent = composableLambda(s, -1082615271, true, SlotLambda(bodySlot, sizeClass, 13))
                        val footerContent = composableLambda(s, -770509064, true, SlotLambda(footerSlot, sizeClass, 14))
                        s.startReplaceableGroup(1124814090)
                        WidgetKit.slotColumn(
                            padded, 0, 1,
                            composableLambda(s, 1492062574, true, HeaderBodyFooterContent(headerSlot, holder, bodyContent, footerContent)),
                            s,
                            (((((shiftedSlots and 0xe000) or (flags or (shiftedSlots and 0x1c00))) and 0xe) or 0x1b0) and 0xe) or 0xc00,
                            2
                        )
                        s.endReplaceableGroup()
                        s.endReplaceableGroup()
                        s.endReplaceableGroup()
                    }
                    s.endReplaceableGroup()
                }
            }
            s.endRestartGroup()?.updateScope { c, _ ->
                slotLayout(layoutModifier, holder, headerSlot, bodySlot, footerSlot, c, changed or 1, defaults)
            }
        }

        // Draws the widget's icon at a size that depends on size class. From class 8 upward the
        // icon is 24.5% of the widget height, and Icon-kind images get a 20% inset, so a 200dp
        // height gives a 49dp icon with a 9.8dp inset. In both branches AppIcon images get the
        // fixed APP_ICON_TINT, and other kinds use their own color or the theme icon tint.
        @JvmStatic
        fun appIcon(data: WidgetData, s: Composer) {
            s.startReplaceableGroup(324700759)
            val order = s.consume(LocalSizeClass).compareTo(SizeClass(8))
            val appIconKind = ImageKind.AppIcon
            if (order >= 0) {
                s.startReplaceableGroup(-1317131246)
                val size = s.consume(LocalWidgetSize).height * 0.245f
                val icon: ImageData = data.icon as IconData
                val inset = if (icon.kind == ImageKind.Icon) 0.2f * size else 0f
                s.startReplaceableGroup(-1317130897)
                val iconData = data.icon as IconData
                val tint: ColorSource = if (iconData.kind == appIconKind) {
                    FixedColorSource(ColorValue.APP_ICON_TINT)
                } else {
                    iconData.color ?: s.consume(LocalWidgetColors).iconTint
                }
                s.endReplaceableGroup()
                LayoutKit.iconImage(icon, size, inset, tint, null, s, 4104, 16)
                s.endReplaceableGroup()
            } else {
                s.startReplaceableGroup(-1317130631)
                val size = WidgetComposables.iconSize(s)
                val icon = data.icon as IconData
                // squareSize with axis 2 builds the square from the widget height, and a fifth of
                // the icon size is passed as the inset.
                val modifier = WidgetComposables.inset(squareSize(size, 2, s, 6, 0), size / 5, 0, s, 0, 2)
                s.startReplaceableGroup(-1317130261)
                val iconData = data.icon as IconData
                val tint: ColorSource = if (iconData.kind == appIconKind) {
                    FixedColorSource(ColorValue.APP_ICON_TINT)
                } else {
                    iconData.color ?: s.consume(LocalWidgetColors).iconTint
                }
                s.endReplaceableGroup()
                LayoutKit.tintedImage(icon, CompatUtils.tint(modifier, tint), s, 8, 0)
                s.endReplaceableGroup()
            }
            s.endReplaceableGroup()
        }

        // Writes align and maxLines into the passed textData, then sizes the label through
        // percentText with a width ratio of 0.6. Variant 5 uses weight 600, a 12 to 18 size range
        // and the larger height ratios, while other variants use 400 and 12 to 14. Because
        // textData is mutated, later users of the same object see these values.
        @JvmStatic
        fun labelText(
            textData: TextData,
            variant: Int,
            align: Int,
            modifier: WidgetModifier?,
            compact: Boolean,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            val s = composer.startRestartGroup(662740219)
            var dirty = if ((defaults and 0x80000000.toInt()) != 0) {
                changed or 6
            } else if ((changed and 0xe) == 0) {
                (if (s.changed(textData)) 4 else 2) or changed
            } else {
                changed
            }
            if ((defaults and 1) != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (s.changed(variant)) 32 else 16)
            }
            if ((defaults and 2) != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or (if (s.changed(align)) 256 else 128)
            }
            val modifierDefault = defaults and 4
            var textModifier = modifier
            if (modifierDefault != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (s.changed(modifier)) 2048 else 1024)
            }
            val compactDefault = defaults and 8
            var compactLayout = compact
            if (compactDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((0xe000 and changed) == 0) {
                dirty = dirty or (if (s.changed(compact)) 16384 else 8192)
            }
            if ((0xb6db and dirty) == 9362 && s.skipping) {
                s.skipToGroupEnd()
            } else {
                if (modifierDefault != 0) {
                    textModifier = WidgetModifier
                }
                if (compactDefault != 0) {
                    compactLayout = false
                }
                textData.align = align
                val maxLines: Int
                // Variant 5 allows two lines in class 1, and in classes 2 and 4 unless compact,
                // and one line otherwise, so class 4 compact gives 1. Other variants get one line
                // in classes 2 and 4, three in class 8 or with align 3, and two elsewhere.
                if (CompatUtils.sameVariant(variant, 5)) {
                    s.startReplaceableGroup(-1422058107)
                    val sizeClass = s.consume(LocalSizeClass)
                    maxLines = if (sizeClass == SizeClass(1) ||
                        (sizeClass == SizeClass(2) || sizeClass == SizeClass(4)) && !compactLayout) 2 else 1
                    s.endReplaceableGroup()
                } else {
                    s.startReplaceableGroup(-1422057851)
                    val sizeClass = s.consume(LocalSizeClass)
                    maxLines = if (sizeClass == SizeClass(2) || sizeClass == SizeClass(4)) {
                        1
                    } else if (sizeClass == SizeClass(8) || AlignValue(align) == AlignValue(3)) {
                        3
                    } else {
                        2
                    }
                    s.endReplaceableGroup()
                }
                textData.maxLines = maxLines
                val sizeRange = if (CompatUtils.sameVariant(variant, 5)) {
                    Pair(12.0f, 18.0f)
                } else {
                    Pair(12.0f, 14.0f)
                }
                val heightRatio: Float
                // For variant 5 the height ratio is 0.3 in class 1, 0.29 in classes 2 and 4 and
                // 0.115 elsewhere; other variants use 0.26 in classes 1, 2 and 4 and 0.105
                // elsewhere.
                if (CompatUtils.sameVariant(variant, 5)) {
                    s.startReplaceableGroup(-1422057363)
                    val sizeClass = s.consume(LocalSizeClass)
                    heightRatio = if (sizeClass == SizeClass(1)) {
                        0.3f
                    } else if (sizeClass == SizeClass(2) || sizeClass == SizeClass(4)) {
                        0.29f
                    } else {
                        0.115f
                    }
                    s.endReplaceableGroup()
                } else {
                    s.startReplaceableGroup(-1422057126)
                    val sizeClass = s.consume(LocalSizeClass)
                    heightRatio = if (sizeClass == SizeClass(1) || sizeClass == SizeClass(2) || sizeClass == SizeClass(4)) 0.26f else 0.105f
                    s.endReplaceableGroup()
                }
                val weight = if (CompatUtils.sameVariant(variant, 5)) 600 else 400
                val percent = PercentTextSize(sizeRange.first, sizeRange.second, 0.6f, heightRatio)
                val labelColor = s.consume(LocalWidgetColors).labelColor
                val color = textData.color
                // A per-text color overrides the theme label color. The flags move the modifier
                // slot from 0x1c00 down to 0xe and textData from 0xe up to 0x70, matching
                // percentText's argument order.
                percentText(
                    textModifier, textData, percent, weight, color ?: labelColor, s,
                    ((dirty shr 9) and 0xe) or 0x8040 or ((dirty shl 3) and 0x70),
                    0
                )
            }
            s.endRestartGroup()?.updateScope { c, _ ->
                labelText(textData, variant, align, textModifier, compactLayout, c, changed or 1, defaults)
            }
        }

        // Builds a layout name from its number, so 3 gives appWidgetLayout-3.
        @JvmStatic
        fun layoutName(layout: Int):String{
            return "appWidgetLayout-$layout"
        }

        // Copies image state onto an ImageView. When image is null it does nothing at all, leaving
        // the previous drawable, description, tint and clipping in place. Fit, Crop and FillBounds
        // map to FIT_CENTER, CENTER_CROP and FIT_XY, and any other or null scale falls back to
        // FIT_CENTER. A null tint clears the tint list. Clipping sets ClipOutlineProvider and
        // clipToOutline together, and turning it off clears both.
        @JvmStatic
        fun applyImageViewState(
            imageView: ImageView,
            image: Drawable?,
            contentDescription: String?,
            imageScale: ContentScale?,
            tint: Int?,
            clipShapeModifier: Boolean
        ) {
            image?.let {
                imageView.setImageDrawable(it)
                imageView.contentDescription = contentDescription
                imageView.scaleType =
                    if (imageScale == ContentScale.Fit) {
                        ImageView.ScaleType.FIT_CENTER
                    } else if (imageScale == ContentScale.Crop) {
                        ImageView.ScaleType.CENTER_CROP
                    } else if (imageScale == ContentScale.FillBounds) {
                        ImageView.ScaleType.FIT_XY
                    } else {
                        ImageView.ScaleType.FIT_CENTER
                    }
                imageView.scaleType = imageView.scaleType
                imageView.imageTintList = tint?.let { ColorStateList.valueOf(it) }
                imageView.outlineProvider =
                    if (clipShapeModifier) ClipOutlineProvider() else null
                imageView.clipToOutline = clipShapeModifier
            }
        }

        // Adds a corner radius modifier. Relative sizing always uses a 50dp radius whatever the
        // fraction. Otherwise the branch depends on CompatUtils.sameOrientation(2, 1): when it is
        // true the radius is the widget width times fraction, and otherwise the widget height
        // times fraction, so a height of 80dp with fraction 0.25 gives 20dp.
        @JvmStatic
        fun roundedCorners(modifier: WidgetModifier, fraction: Float, s: Composer, changed: Int): WidgetModifier {
            s.startReplaceableGroup(-2083610227)
            val result: WidgetModifier
            if (s.consume(LocalRelativeSizing)) {
                result = modifier.then(CornerModifier(DpExtent(50f)))
            } else if (CompatUtils.sameOrientation(2, 1)) {
                s.startReplaceableGroup(-830410448)
                result = modifier.then(CornerModifier(DpExtent(heightFraction(fraction, s))))
                s.endReplaceableGroup()
            } else {
                s.startReplaceableGroup(-830410357)
                result = modifier.then(CornerModifier(DpExtent(widthFraction(fraction, s))))
                s.endReplaceableGroup()
            }
            s.endReplaceableGroup()
            return result
        }

    }

}
