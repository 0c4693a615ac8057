/*
 * Widget session, keyed by the unique remote UI name of its widget id, that forwards tree
 * processing, events and content to an AppWidgetSession renderer. runSession runs the composition
 * through runCompositionSession. Each tree that fails the container check sets
 * requiresForcedUpdate, which SessionStarter reads to decide whether to skip its update.
 */
package app.process

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.glance.EmittableWithChildren
import androidx.glance.GlanceComposable
import androidx.glance.appwidget.AppWidgetId
import androidx.glance.appwidget.AppWidgetSession
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.RemoteViewsRoot
import androidx.glance.appwidget.createUniqueRemoteUiName
import androidx.glance.session.Session
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.coroutineScope
import logging.GwtLog
import app.util.CommonUtils

@SuppressLint("RestrictedApi")
internal class MultiProcessSession(
    widgetId: AppWidgetId,
    val glanceWidget: GlanceAppWidget,
) : Session(createUniqueRemoteUiName(widgetId.appWidgetId)) {

    private val sessionStore = AtomicReference(false)
    /**
     * Always null in this class; SessionStarter passes it straight to update.
     */
    val extras: Bundle? = null
    val widgetRenderer = AppWidgetSession(glanceWidget, widgetId, null)
    val requiresForcedUpdate = AtomicBoolean(false)

    override fun createRootEmittable(): RemoteViewsRoot = RemoteViewsRoot(50)

    override fun onClosed() {
        // Resets only from true; a false value stays false.
        sessionStore.compareAndSet(true, false)
        Log.d(
            "GWT:CoroutineSession",
            "${GwtLog.prefix} onClosed / ${this@MultiProcessSession}"
        )
    }

    override suspend fun processEmittableTree(context: Context, root: EmittableWithChildren): Boolean {
        Log.i(
            "GWT:MultiProcessSession",
            "${GwtLog.prefix} processEmittableTree-${this@MultiProcessSession.key}"
        )
        // Trees that fail the container check are flagged for a forced update.
        if (!CommonUtils.isContainer(root)) {
            requiresForcedUpdate.set(true)
        }
        // The renderer's result is returned, but runCompositionSession ignores it.
        return widgetRenderer.processEmittableTree(context, root)
    }

    override suspend fun processEvent(context: Context, action: Any) {
        Log.v(
            "GWT:MultiProcessSession",
            "${GwtLog.prefix} processEvent-${this@MultiProcessSession.key}-$action"
        )
        widgetRenderer.processEvent(context, action)
    }

    override fun provideGlance(context: Context): @Composable @GlanceComposable () -> Unit {
        return this@MultiProcessSession.widgetRenderer.provideGlance(context)
    }

    suspend fun runSession(context: Context, block: suspend () -> Unit): Result<Unit> =
        coroutineScope {
            runCompositionSession(this@MultiProcessSession, block, context)
        }

}
