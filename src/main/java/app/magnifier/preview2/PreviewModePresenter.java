/*
 * Controls the preview screen's panel for a PreviewModeView. It gates button actions on a setting
 * updater, sends analytics events and collapses the panel. checkInitialized passes only while
 * mSettingUpdater is non-null. collapse shows the slider row, animates the divider height, hides
 * menus and marks the view COLLAPSED. It then clears pending handler work, the galleryIcon
 * selection and the AE/AF group. View access goes through mViewBinding and throws
 * UninitializedPropertyAccessException while it is null.
 */
package app.magnifier.preview2;

import analytics.Analytics;
import app.magnifier.binding.ControlPanelBinding;
import app.feature.DeviceFlags;
import floating.FloatingPresenter;
import app.menu.filter.FilterGestureListener;
import salog.SALogHelper;
import app.log.LogUtil;
import app.log.Logger;
import app.magnifier.context.MagnifierContext;
import app.magnifier.preview.PreviewController;
import sa.LogBuilder;
import app.magnifier.util.SALogUtil;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.sec.android.app.magnifier.Magnifier;
import com.sec.android.app.magnifier.view.previewmode.PreviewModeView;

public final class PreviewModePresenter implements PreviewPresenter {

   public final Logger logger;

   /**
    * Typed as PreviewView, but collapse casts it to PreviewModeView, so it must be one.
    */
   public final PreviewView view;
   public final MagnifierContext context;
   public final PreviewController defaultUpdater;
   /**
    * A handler on the main looper; collapse removes everything pending on it.
    */
   public final Handler mainHandler;
   public final GestureDetector gestureDetector;
   /**
    * Null until set; checkInitialized refuses every caller while it stays null.
    */
   public PreviewController mSettingUpdater;

   public boolean active;
   /**
    * Holds the value last passed to sendToggleSaLog.
    */
   public boolean overlayShown;

   public PreviewModePresenter(MagnifierContext context, PreviewModeView view, PreviewController defaultUpdater) {
      // Only the context is null-checked; view and defaultUpdater are stored as given.
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "mContext");
      this.context = context;
      this.view = view;
      this.defaultUpdater = defaultUpdater;
      this.logger = new Logger(PreviewModePresenter.class.getSimpleName());
      this.mainHandler = new Handler(Looper.getMainLooper());
      // The cast requires the context to be a Magnifier and throws ClassCastException otherwise.
      this.gestureDetector = new GestureDetector((Magnifier) context, new FilterGestureListener(1, this));
   }

   public final boolean checkInitialized(String callerName) {
      if (mSettingUpdater == null) {
         // The caller text is joined with no space, for example "filter button click" + "returned
         // as updater is not initialized".
         LogUtil.log(logger, callerName.concat("returned as updater is not initialized"));
         return false;
      }
      return true;
   }

   /**
    * Records the shown flag first, then sends event 0007 when shown or 0008 when hidden under the
    * current SALogUtil.screenId.
    */
   public final void sendToggleSaLog(boolean shown) {
      String eventId;
      overlayShown = shown;
      if (shown) {
         eventId = "0007";
      } else {
         eventId = "0008";
      }
      Log.d("SALogUtil", "sendSALog screenID = " + SALogUtil.screenId + ", eventId = " + eventId);
      Analytics analytics = Analytics.getInstance();
      SALogHelper.sendLog(new LogBuilder(1), SALogUtil.screenId, eventId, analytics);
   }

   /**
    * Sends event 0005 under the current screen id through the analytics instance that
    * logAndGetAnalytics returns.
    */
   public final void sendCollapseSaLog() {
      Analytics analytics = SALogHelper.logAndGetAnalytics("sendSALog screenID = ", SALogUtil.screenId, ", eventId = 0005", "SALogUtil");
      SALogHelper.sendLog(new LogBuilder(1), SALogUtil.screenId, "0005", analytics);
   }

   public final void collapse() {

      final PreviewModeView mView = (PreviewModeView) this.view;

      ControlPanelBinding binding = mView.mViewBinding;
      if (binding == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
         throw null;
      }
      // The slider row, both mode icons and the separator become visible before anything is
      // hidden.
      binding.expandableSlider.setVisibility(View.VISIBLE /* 0 */);
      binding = mView.mViewBinding;
      if (binding == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
         throw null;
      }
      binding.modeIcon4.setVisibility(View.VISIBLE /* 0 */);
      binding = mView.mViewBinding;
      if (binding == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
         throw null;
      }
      binding.modeIcon3.setVisibility(View.VISIBLE /* 0 */);
      binding = mView.mViewBinding;
      if (binding == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
         throw null;
      }
      binding.sliderLayout.setVisibility(View.VISIBLE /* 0 */);
      binding = mView.mViewBinding;
      if (binding == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
         throw null;
      }
      binding.separator.setVisibility(View.VISIBLE /* 0 */);
      // The event goes through the view's own presenter, so that object's overlayShown becomes
      // false.
      PreviewPresenter mPresenter = mView.mPresenter;
      if (mPresenter == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
         throw null;
      }

      final PreviewModePresenter presenter =
              (PreviewModePresenter) mPresenter;
      presenter.sendToggleSaLog(/* overlayShown = */false);
      binding = mView.mViewBinding;
      if (binding == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
         throw null;
      }
      // The current divider height is the animation start. For example, 120 px animates to the
      // dimension resource for tablet or phone, such as 48 px, in 50 ms.
      final int height = binding.divider.getHeight();
      Resources r = mView.getResources();
      final boolean tablet = DeviceFlags.isTablet;
      int id = tablet ? 2131100390 : 2131099694;
      final ValueAnimator va = ValueAnimator.ofInt(height, (int) r.getDimension(id)).setDuration(50L);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(va, "setDuration(...)");
      // Each animated value goes to the update listener built with id 2.
      va.addUpdateListener(new PreviewAnimatorUpdateListener(mView, 2));
      // On tablets the floating presenter is hidden before the animation starts.
      if (tablet) {
         FloatingPresenter floatingPresenter = mView.floatingPresenter;
         if (floatingPresenter == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("floatingPresenter");
            throw null;
         }
         floatingPresenter.hide();
      }

      final AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
      animatorSet.play(va);
      // start() returns at once, so the visibility changes below happen while the divider is still
      // animating.
      animatorSet.start();
      binding = mView.mViewBinding;
      if (binding == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
         throw null;
      }
      // GONE frees topLayout's space, while INVISIBLE keeps the filter menu's space.
      binding.topLayout.setVisibility(View.GONE /* 8 */);
      binding = mView.mViewBinding;
      if (binding == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
         throw null;
      }
      binding.filterMenu.setVisibility(View.INVISIBLE /* 4 */);
      binding = mView.mViewBinding;
      if (binding == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
         throw null;
      }

      binding.divider.setVisibility(View.VISIBLE /* 0 */);

      binding = mView.mViewBinding;
      if (binding == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
         throw null;
      }

      binding.bottomLayout.setVisibility(View.INVISIBLE /* 4 */);
      // The state changes only after the visibility updates above.
      mView.panelState = PanelState.COLLAPSED;
      binding = mView.mViewBinding;
      if (binding == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
         throw null;
      }
      String description =

              mView.getResources().getString(2131689552) + " " + mView.getResources().getString(2131689575);
      binding.settingsIcon.setContentDescription(description);
      binding = mView.mViewBinding;
      if (binding == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
         throw null;
      }
      int iconRes;
      // The first icon needs zoomMode 0 and both sliders at 0. An exposure progress of 2 or a zoom
      // progress of 3 selects the second icon.
      if (mView.zoomMode == 0 && binding.exposureSlider.getProgress() == 0 && binding.zoomSlider.getProgress() == 0) {
         iconRes = 2131165268;
      } else {
         iconRes = 2131165299;
      }

      binding.settingsIcon.setImageResource(iconRes);
      // The toast handler must not be null. Passing null to removeCallbacksAndMessages drops every
      // pending callback and message on it.
      Handler handler = view.getPreviewToastHandler();
      kotlin.jvm.internal.Intrinsics.checkNotNull(handler);
      handler.removeCallbacksAndMessages(null);
      mainHandler.removeCallbacksAndMessages(null);
      PreviewModeView mView2 = (PreviewModeView) this.view;
      ControlPanelBinding binding2 = mView2.mViewBinding;
      if (binding2 == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
         throw null;
      }
      binding2.panelLayout.setVisibility(View.INVISIBLE /* 4 */);
      binding2 = mView2.mViewBinding;
      if (binding2 == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
         throw null;
      }
      binding2.exposureLayout.setVisibility(View.INVISIBLE /* 4 */);
      binding2 = mView2.mViewBinding;
      if (binding2 == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
         throw null;
      }
      // The galleryIcon selection is cleared without calling toggleTorch.
      binding2.galleryIcon.setSelected(false);
      binding2 = mView2.mViewBinding;
      if (binding2 == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
         throw null;
      }

      // Pending AE/AF handler work is cleared before the group resets.
      binding2.aeAfGroup.handler.removeCallbacksAndMessages(null);
      binding2 = mView2.mViewBinding;
      if (binding2 == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
         throw null;
      }
      binding2.aeAfGroup.reset();
   }

}
