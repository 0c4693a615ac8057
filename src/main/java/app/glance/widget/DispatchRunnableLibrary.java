/*
 * Out of the build (the pom excludes *Library*.java files): the library cases 3-11 and the default
 * case that were mixed into app/glance/widget/DispatchRunnable.java (work-manager workers,
 * androidx.activity, emoji font loading, process lifecycle, button-bar insets). Nothing in the
 * program constructs DispatchRunnable with these task ids; the lines are kept here as they were, apart from local names.
 */
package app.glance.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.lifecycle.C_2;
import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.workers.ConstraintTrackingWorker;
import androidx.work.multiprocess.RemoteCoroutineWorker;

import kotlin.jvm.internal.Intrinsics;
import app.magnifier.binding.MainLayoutBinding;
import app.magnifier.binding.MainMenuBinding;
import app.delegate.DeferredAction;
import app.feature.DeviceFlags;
import app.emoji.EmojiInitCallback;
import app.floating.FloatingPresenter;
import app.fontinfo.FontResult;
import app.fontloader.FontRequestHelper;
import app.freeze.FreezePresenter;
import app.futures.CancelledState;
import app.futures.IntentDispatcher;
import app.futures.PendingResult;
import app.log.Logger;
import app.magnifier.context.MagnifierContext;
import app.pair.MenuPositions;
import magnifier.render.MagnifierRenderer;
import app.salog.SALogHelper;
import app.tags.MapBuilder;
import app.tags.SurfaceManager;
import app.tags.TaskExecutor;
import app.tags.Trackers;
import app.tags.WorkSpec;
import app.tags.WorkSpecDao;
import app.magnifier.util.MagnifierUtil;
import app.magnifier.util.SALogUtil;
import app.view.compat.InsetsCalculator;
import app.view.compat.RequestTask;
import app.view.compat.ViewBounds;
import app.view.compat.ViewExtraInsets;
import app.view.compat.ViewTask;
import app.widget.CallbackTarget;
import app.work.EngineContext;
import app.work.FailureResult;
import app.work.RingHostView;
import app.work.WidgetLabelOptions;
import app.work.WindowHost;
import app.work.WorkLogger;
import app.worker.WorkerLog;
import app.workmanager.WorkManagerImpl;

import com.sec.android.app.magnifier.Magnifier;
import com.sec.android.app.magnifier.audio.AudioManagerImpl;
import com.sec.android.app.magnifier.ui.FloatingView;
import com.sec.android.app.magnifier.view.freezemode.FreezeModeView;

import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Objects;

/**
 * The library part of DispatchRunnable: cases 3 to 11 and the default case.
 */
public final class DispatchRunnableLibrary implements Runnable {
    /**
     * Selects the switch case that run performs, and each case casts target to a different type,
     * so the pair must match or run throws ClassCastException.
     */
    public final int taskId;
    /**
     * The object the chosen case works on; cases 3, 8, 10 and 11 check it against null through
     * Intrinsics before using it.
     */
    public final Object target;

    public DispatchRunnableLibrary(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    /**
     * Performs one task chosen by taskId on target; every case ends in a return, so no case falls
     * through into the next one.
     */
    @Override
    public final void run() {
        // Built only by case 9, and only when the layout has at least one visible button; for
        // every other case it stays null and nothing is posted at the end.
        MapBuilder mapBuilder = null;
        switch (this.taskId) {
            case 3:
                CoroutineWorker coroutineWorker = (CoroutineWorker) this.target;
                Intrinsics.checkNotNullParameter(coroutineWorker, "this$0");
                // Cancels m only when the value held by n is a CancelledState; any other value
                // leaves m alone.
                if (coroutineWorker.n.value instanceof CancelledState) {
                    coroutineWorker.m.cancel(null);
                    return;
                }
                return;
            case 4:
                ((androidx.activity.i_2) this.target).invalidateOptionsMenu();
                return;
            case 5:
                androidx.activity.h holder = (androidx.activity.h) this.target;
                // Runs the pending runnable once and then clears it, so a later run of this task
                // finds null and does nothing.
                Runnable runnable = holder.j;
                if (runnable != null) {
                    runnable.run();
                    holder.j = null;
                    return;
                }
                return;
            case 6:
                DeferredAction.execute((DeferredAction) this.target);
                return;
            case 7:
                androidx.emoji2.text.o_2 loader = (androidx.emoji2.text.o_2) this.target;
                // With no callback registered there is no one to report to, so loading is skipped;
                // the check uses lock l, the same lock that guards the callback reads below.
                synchronized (loader.l) {
                    if (loader.p == null) {
                        return;
                    }
                }
                // Every failure from here on, including the two RuntimeExceptions thrown below,
                // lands in the catch, which reports onFailed and still calls a(), so a() runs on
                // both the success and the failure path.
                try {
                    FontResult fontResult = loader.d();
                    int resultCode = fontResult.resultCode;
                    if (resultCode == 2) {
                        synchronized (loader.l) {
                        }
                    }
                    // Any result code other than 0 aborts loading, so a result of 2 also ends in
                    // this throw.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    SurfaceManager surfaceManager;
                    try {
                        // Each beginSection is closed in a finally block, so the nested trace
                        // sections stay balanced even when building the typeface or the metadata
                        // throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        FontRequestHelper fontHelper = loader.k;
                        Context context = loader.i;
                        fontHelper.getClass();
                        Typeface typeface = app.typeface.RingHostView.createTypeface(context, new FontResult[]{fontResult}, 0);
                        MappedByteBuffer buffer = EmojiInitCallback.mapFile(loader.i, fontResult.uri);
                        // The typeface and the mapped font file are both needed to build the
                        // metadata, so either one being null aborts loading.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            surfaceManager = new SurfaceManager(typeface, AppWidgetUtils.readFontTableMetadata(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // The callback is read again under the lock because it may have changed while
                    // the font was being loaded outside the lock.
                    synchronized (loader.l) {
                        EmojiInitCallback emojiInitCallback = loader.p;
                        if (emojiInitCallback != null) {
                            emojiInitCallback.onLoaded(surfaceManager);
                        }
                    }
                    loader.a();
                } catch (Throwable e) {
                    synchronized (loader.l) {
                        EmojiInitCallback emojiInitCallback = loader.p;
                        if (emojiInitCallback != null) {
                            emojiInitCallback.onFailed(e);
                        }
                    }
                    loader.a();
                }
                return;
            case 8:
                C_2 processLifecycleOwner = (C_2) this.target;
                Intrinsics.checkNotNullParameter(processLifecycleOwner, "this$0");
                int resumedCount = processLifecycleOwner.j;
                androidx.lifecycle.t_2 registry = processLifecycleOwner.n;
                // When j is 0, k is set and ON_PAUSE goes to the registry; ON_STOP then follows
                // whenever i is 0 and k is set, and l records that it was sent. Example: j=0 and
                // i=1 dispatch only ON_PAUSE.
                if (resumedCount == 0) {
                    processLifecycleOwner.k = true;
                    registry.d(androidx.lifecycle.l_2.ON_PAUSE);
                }
                if (processLifecycleOwner.i == 0 && processLifecycleOwner.k) {
                    registry.d(androidx.lifecycle.l_2.ON_STOP);
                    processLifecycleOwner.l = true;
                    return;
                }
                return;
            case 9:
                ArrayList buttons = new ArrayList();
                LinearLayout linearLayout = (LinearLayout) this.target;
                int childCount = linearLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = linearLayout.getChildAt(i);
                    // Only Button children that are not GONE (8) take part; other views and hidden
                    // buttons get no insets.
                    if ((childAt instanceof Button) && childAt.getVisibility() != 8) {
                        buttons.add(childAt);
                    }
                }
                if (buttons.size() != 0) {
                    int height = linearLayout.getHeight();
                    int width = linearLayout.getWidth();
                    Rect rect = new Rect(0, 0, width, height);
                    ArrayList boundsList = new ArrayList();
                    Iterator it = buttons.iterator();
                    while (it.hasNext()) {
                        View button = (View) it.next();
                        // Each button's bounds are taken relative to the layout and added in the
                        // same order as buttons, so index i in both lists refers to the same
                        // button.
                        boundsList.add(ViewBounds.rectInParent(linearLayout, button));
                    }
                    // Orientation 0 is HORIZONTAL, so the calculator's mode follows the layout's
                    // direction, and rect is the layout's own area.
                    InsetsCalculator calculator = linearLayout.getOrientation() == 0 ? new InsetsCalculator(0, rect) : new InsetsCalculator(1, rect);
                    Rect lastBounds = (Rect) boundsList.get(boundsList.size() - 1);
                    // Appends one extra rect so the last button also has a following neighbour for
                    // compute. Example: width 300, height 100, last button right 280, bottom 100
                    // gives Rect(320, 100, 300, 100), past the far edge by the 20 px gap after
                    // that button.
                    boundsList.add(new Rect(Math.max(0, width - lastBounds.right) + width, Math.max(0, height - lastBounds.bottom) + height, width, height));
                    // The first button's previous neighbour is an empty rect at the origin.
                    Rect previousBounds = new Rect(0, 0, 0, 0);
                    mapBuilder = new MapBuilder();
                    mapBuilder.entries = new LinkedList();
                    mapBuilder.view = linearLayout;
                    for (int i = 0; i < buttons.size(); i++) {
                        Rect bounds = (Rect) boundsList.get(i);
                        ((LinkedList) mapBuilder.entries).add(new ViewExtraInsets((View) buttons.get(i), calculator.compute(previousBounds, bounds, (Rect) boundsList.get(i + 1))));
                        previousBounds = bounds;
                    }
                }
                if (mapBuilder != null) {
                    View view = (View) mapBuilder.view;
                    Objects.requireNonNull(view);
                    ViewTask viewTask = new ViewTask(0, view);
                    // The results are handed on by posting to the layout's message queue rather
                    // than being applied inside this run.
                    view.post(new RequestTask(mapBuilder, 0, viewTask));
                    return;
                }
                return;
            case 10:
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.target;
                Intrinsics.checkNotNullParameter(constraintTrackingWorker, "this$0");
                // A cancelled future skips the whole delegation and the task just returns.
                if (!(constraintTrackingWorker.p.value instanceof CancelledState)) {
                    String className = constraintTrackingWorker.j.b.getString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                    WorkLogger log = WorkLogger.get();
                    Intrinsics.checkNotNullExpressionValue(log, "get()");
                    // A missing or empty class name argument fails the future at once, before any
                    // worker is created.
                    if (className == null || className.length() == 0) {
                        log.error(WorkerLog.TAG, "No worker to delegate to.");
                        IntentDispatcher future = constraintTrackingWorker.p;
                        Intrinsics.checkNotNullExpressionValue(future, "future");
                        future.set(new FailureResult(RingHostView.EMPTY));
                        return;
                    }
                    WindowHost workerFactory = constraintTrackingWorker.j.h;
                    Context applicationContext = constraintTrackingWorker.i;
                    WorkerParameters workerParameters = constraintTrackingWorker.m;
                    workerFactory.getClass();
                    // The factory creates the delegate from its class name, and the result is
                    // stored in q before the null check, so q may hold null when the future fails.
                    WidgetLabelOptions delegate = WindowHost.createWorker(applicationContext, className, workerParameters);
                    constraintTrackingWorker.q = delegate;
                    if (delegate == null) {
                        log.debug(WorkerLog.TAG, "No worker to delegate to.");
                        IntentDispatcher future = constraintTrackingWorker.p;
                        Intrinsics.checkNotNullExpressionValue(future, "future");
                        future.set(new FailureResult(RingHostView.EMPTY));
                        return;
                    }
                    WorkManagerImpl workManager = WorkManagerImpl.getInstance(constraintTrackingWorker.i);
                    WorkSpecDao workSpecDao = workManager.database.workSpecDao();
                    String workId = constraintTrackingWorker.j.a.toString();
                    Intrinsics.checkNotNullExpressionValue(workId, "id.toString()");
                    // Without a stored work spec for this id there are no constraints to track, so
                    // the future fails.
                    WorkSpec workSpec = workSpecDao.getWorkSpec(workId);
                    if (workSpec == null) {
                        IntentDispatcher future = constraintTrackingWorker.p;
                        Intrinsics.checkNotNullExpressionValue(future, "future");
                        String str = WorkerLog.TAG;
                        future.set(new FailureResult(RingHostView.EMPTY));
                        return;
                    }
                    Trackers trackers = workManager.trackers;
                    Intrinsics.checkNotNullExpressionValue(trackers, "workManagerImpl.trackers");
                    TaskExecutor taskExecutor = new TaskExecutor(trackers, constraintTrackingWorker);
                    taskExecutor.setSpecs(AppWidgetUtils.singletonListOf(workSpec));
                    String workId2 = constraintTrackingWorker.j.a.toString();
                    Intrinsics.checkNotNullExpressionValue(workId2, "id.toString()");
                    // Unmet constraints set the result that the log message calls a retry, not a
                    // failure.
                    if (!taskExecutor.areAllConstraintsMet(workId2)) {
                        log.debug(WorkerLog.TAG, "Constraints not met for delegate " + className + ". Requesting retry.");
                        IntentDispatcher future = constraintTrackingWorker.p;
                        Intrinsics.checkNotNullExpressionValue(future, "future");
                        future.set(new EngineContext());
                        return;
                    }
                    log.debug(WorkerLog.TAG, "Constraints met for delegate ".concat(className));
                    try {
                        WidgetLabelOptions widgetLabelOptions = constraintTrackingWorker.q;
                        Intrinsics.checkNotNull(widgetLabelOptions);
                        PendingResult pendingWork = widgetLabelOptions.startWork();
                        Intrinsics.checkNotNullExpressionValue(pendingWork, "delegate!!.startWork()");
                        // The listener runs on executor f once the delegate's work completes; the
                        // future is not completed here on this path.
                        pendingWork.addListener(new RequestTask(constraintTrackingWorker, 8, pendingWork), constraintTrackingWorker.j.f);
                        return;
                    } catch (Throwable th) {
                        String tag = WorkerLog.TAG;
                        String message = SALogHelper.concat("Delegated worker ", className, " threw exception in startWork.");
                        // Level 3 is Log.DEBUG, so the stack trace is logged only when the
                        // logger's level is debug or more verbose.
                        if (log.level <= 3) {
                            Log.d(tag, message, th);
                        }
                        // Under lock n, flag o decides the outcome: when set, the log reports
                        // unmet constraints and a retry is set; otherwise the future fails.
                        synchronized (constraintTrackingWorker.n) {
                            if (constraintTrackingWorker.o) {
                                log.debug(tag, "Constraints were unmet, Retrying.");
                                IntentDispatcher future = constraintTrackingWorker.p;
                                Intrinsics.checkNotNullExpressionValue(future, "future");
                                future.set(new EngineContext());
                                return;
                            }
                            IntentDispatcher future = constraintTrackingWorker.p;
                            Intrinsics.checkNotNullExpressionValue(future, "future");
                            future.set(new FailureResult(RingHostView.EMPTY));
                            return;
                        }
                    }
                }
                return;
            case 11:
                RemoteCoroutineWorker remoteCoroutineWorker = (RemoteCoroutineWorker) this.target;
                int i6 = RemoteCoroutineWorker.s;
                Intrinsics.checkNotNullParameter(remoteCoroutineWorker, "this$0");
                // Works like task 3: q is cancelled only when the value held by r is a
                // CancelledState.
                if (remoteCoroutineWorker.r.value instanceof CancelledState) {
                    remoteCoroutineWorker.q.cancel(null);
                    return;
                }
                return;
            default:
                ((CallbackTarget) this.target).getClass();
                return;
        }
    }
}
