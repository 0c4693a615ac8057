/*
 * A SeekBar with the same touch and key handling as FreezeSeekBar, except that its values snap to
 * zoom steps. Touch positions map to progress along the inverted vertical axis in landscape and
 * the horizontal axis otherwise, using the orientation onMeasure stores. calculatorProgress then
 * rounds each value to a multiple of the step the Magnifier activity reports. While a finger
 * moves, the bar shows the raw value, and on release it settles on the snapped one. Touches are
 * ignored until a listener is set.
 */
package com.sec.android.app.magnifier;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A seek bar using a image that moves depending on the position of
 * the user's touch.
 */
public class PreviewSeekBar extends SeekBar {

    boolean isLandscape ;

    int mLocalProgress = 0;
    Context mSeekbarContext;

    private SeekBar.OnSeekBarChangeListener onChangeListener ;
    
    public PreviewSeekBar(Context context) {
        super(context);
        mSeekbarContext = context;
    }

    public PreviewSeekBar(Context context, AttributeSet attrs) {
        super(context,attrs);
        mSeekbarContext = context;
    }

    public PreviewSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
        mSeekbarContext = context;
    }

    @Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
    
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        this.isLandscape = mSeekbarContext.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE;
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);

        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Every branch calls the listener, so without one the touch is not consumed.
        if (isEnabled() && this.onChangeListener != null) {
            int progress ;
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onChangeListener.onStartTrackingTouch(this);
                if (isLandscape) {                    
                    // Landscape inverts Y so that the top is the maximum: with max 100 and height
                    // 500, y 125 gives 100 - 25 = 75.
                    progress = getMax() - (int) (getMax()* event.getY()/getHeight());
                } else {
                    progress = (int) (getMax()*event.getX()/getWidth());
                }
                
                if ( progress < 0 )
                    progress = 0;
                if ( progress > getMax())
                    progress = getMax();
                
                // The press is snapped at once, so the thumb jumps straight to a step.
                mLocalProgress = calculatorProgress(progress);
                setProgress(mLocalProgress);
                onChangeListener.onProgressChanged(this, mLocalProgress, false);
                onSizeChanged(getWidth(),getHeight(),0,0);
                setPressed(true);
                setSelected(true);
                break;
            case MotionEvent.ACTION_MOVE:
                super.onTouchEvent(event);
                if (isLandscape) {                    
                    progress = getMax() - (int) (getMax()* event.getY()/getHeight());
                } else {
                    progress = (int) (getMax()*event.getX()/getWidth());
                }
                
                if ( progress < 0 )
                    progress = 0;
                
                if ( progress > getMax())
                    progress = getMax();
                
                // During a drag, the unsnapped value is shown and reported, while mLocalProgress
                // keeps the snapped value for ACTION_UP.
                mLocalProgress = calculatorProgress(progress);
                setProgress(progress);
                onChangeListener.onProgressChanged(this, progress, true);
                onSizeChanged(getWidth(),getHeight(),0,0);
                setPressed(true);
                setSelected(true);
                break;
            case MotionEvent.ACTION_UP:
                // Snapping an already-snapped value leaves it unchanged, so release lands on the
                // last step computed during the drag.
                mLocalProgress = calculatorProgress(mLocalProgress);
                setProgress(mLocalProgress);
                onChangeListener.onProgressChanged(this, mLocalProgress, true);
                onSizeChanged(getWidth(),getHeight(),0,0);
                onChangeListener.onStopTrackingTouch(this);               
                setPressed(false);
                setSelected(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel sends the listener no stop-tracking callback.
                super.onTouchEvent(event);
                setPressed(false);
                setSelected(false);
                break;
            }
            return true;
        }
        return false;
    }

    // Snaps the progress to the nearest multiple of the zoom step.
    public int calculatorProgress(int progress) {
        
        // Requires the context to be the Magnifier activity. Adding half a step before flooring
        // rounds to the nearest step: with step 20, progress 31 becomes 41, falls in [40, 60) and
        // returns 40, while 29 becomes 39 and returns 20.
        int progress_sensitizing = ((Magnifier) mSeekbarContext).getZoomSensitizing();
        int sensitize_Progress = progress_sensitizing/2 ;
        int tmpProgress = progress + sensitize_Progress;
        
        // The loop covers six steps, from 0 up to 5 times the step; a sum outside that range is
        // returned as it is.
        for (int j =0; j < 6; j++){
            if ((tmpProgress>= j*progress_sensitizing) && (tmpProgress < (j+1)*progress_sensitizing)){
                tmpProgress = j*progress_sensitizing;
                break;
            }
        }
        return tmpProgress ;
    }
    
    /**
     * Consumes key-up for D-pad left/right and the volume keys without calling super.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        boolean retVal = false ;
        
        switch(keyCode) {
        case KeyEvent.KEYCODE_DPAD_LEFT:
        case KeyEvent.KEYCODE_DPAD_RIGHT:
        case KeyEvent.KEYCODE_VOLUME_DOWN:
        case KeyEvent.KEYCODE_VOLUME_UP:
            retVal = true ;
            break;
        default:
            break;
        }
        
        return retVal;
    }
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retVal = false ;
        
        if (isEnabled()) { 
            // While enabled, this consumes the D-pad pair that runs along the bar (up/down in
            // landscape, left/right in portrait) and both volume keys. Progress never changes,
            // because super is never called.
            switch(keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if ( this.isLandscape ) {
                    onSizeChanged(getWidth(),getHeight(),0,0);
                    retVal = true ;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if ( !this.isLandscape ) {
                    onSizeChanged(getWidth(),getHeight(),0,0);
                    retVal = true ;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                onSizeChanged(getWidth(),getHeight(),0,0);
                retVal = true ;
                break;
            }
        }
        
        return retVal;
    }

}
