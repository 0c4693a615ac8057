/*
 * Content frame that hands events to its WindowHost. Key events reach the host before normal
 * dispatch, and a touch-down outside the frame closes the host's panel 0.
 */
package app.window;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

import app.codec.WidgetUtils;

public final class DecorContentFrame extends ContentFrameLayout {
    public final WindowHost host;

    public DecorContentFrame(WindowHost windowHost, l.e_2 themedContext) {
        super(themedContext, null);
        this.host = windowHost;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // The host gets the first chance; the view hierarchy sees the key only when the host
        // returns false.
        if (host.dispatchKeyEvent(keyEvent) || super.dispatchKeyEvent(keyEvent)) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Action 0 is MotionEvent.ACTION_DOWN. A down more than 5 pixels past any edge closes the
        // panel and consumes the touch; for example, x = 206 on a 200-wide frame does this.
        if (motionEvent.getAction() == 0) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            if (x < -5 || y < -5 || x > getWidth() + 5 || y > getHeight() + 5) {
                host.closePanel(host.getPanel(0), true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final void setBackgroundResource(int resId) {
        setBackgroundDrawable(WidgetUtils.getCachedDrawable(getContext(), resId));
    }
}
