/*
 * A SeekBar that takes over touch and key handling. Touches map straight to a progress value along
 * the bar's axis, which runs bottom-to-top in landscape and left-to-right otherwise. onMeasure
 * records the orientation in isLandscape, so a measure pass must come before any touch for the
 * right axis to be used. Each touch step reports to the listener kept by
 * setOnSeekBarChangeListener. calculatorProgress is the hook for adjusting a value, and here it
 * returns its input unchanged. Keys are consumed without moving the bar.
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
public class FreezeSeekBar extends SeekBar {

    /**
     * Set on every measure from the current resource configuration. It chooses which touch
     * coordinate is read and which D-pad keys are consumed.
     */
    boolean isLandscape ;

    /**
     * Last value produced by calculatorProgress during a gesture. ACTION_UP re-applies it as the
     * final value.
     */
    int mLocalProgress = 0;

    Context mSeekbarContext;

    /**
     * Kept here instead of being handed to the base SeekBar, so onTouchEvent issues every callback
     * itself.
     */
    private SeekBar.OnSeekBarChangeListener onChangeListener ;

    public FreezeSeekBar(Context context) {
        super(context);
        mSeekbarContext = context;
    }

    public FreezeSeekBar(Context context, AttributeSet attrs) {
        super(context,attrs);
        mSeekbarContext = context;
    }

    public FreezeSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
        mSeekbarContext = context;
    }

    @Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
    
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Cached for onTouchEvent and onKeyDown, which have no measure spec of their own.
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

    /**
     * Returns true for every action while enabled, so the bar keeps receiving the whole gesture. A
     * disabled bar returns false and ignores the gesture.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            int progress ;
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Tracking starts before the first value is computed, so the listener sees start
                // and then change.
                onChangeListener.onStartTrackingTouch(this);
                if (isLandscape) {                    
                    // Landscape reads Y inverted so that the top is the maximum: with max 100 and
                    // height 400, a touch at y 100 gives 100 - 25 = 75. In portrait, x 150 on a
                    // 600-wide bar gives 25.
                    progress = getMax() - (int) (getMax()* event.getY()/getHeight());
                } else {
                    progress = (int) (getMax()*event.getX()/getWidth());
                }
                
                // Touches that slide outside the view give values below zero or above max, so they
                // are clamped to the valid range.
                if ( progress < 0 )
                    progress = 0;
                if ( progress > getMax())
                    progress = getMax();
                
                mLocalProgress = calculatorProgress(progress);
                setProgress(mLocalProgress);
                // The initial press is reported with fromUser false.
                onChangeListener.onProgressChanged(this, mLocalProgress, false);
                // Re-runs the SeekBar's size handling with the current width and height after the
                // progress changes.
                onSizeChanged(getWidth(),getHeight(),0,0);
                setPressed(true);
                setSelected(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The base SeekBar processes the move first, and the value computed below then
                // overrides its progress.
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
                
                mLocalProgress = calculatorProgress(progress);
                setProgress(progress);
                // calculatorProgress returns its input here, so the equality holds and fromUser is
                // true.
                onChangeListener.onProgressChanged(this, progress, mLocalProgress == progress);
                onSizeChanged(getWidth(),getHeight(),0,0);
                setPressed(true);
                setSelected(true);
                break;
            case MotionEvent.ACTION_UP:
                // The final value comes from the last computed progress, not from the up event's
                // position.
                mLocalProgress = calculatorProgress(mLocalProgress);
                setProgress(mLocalProgress);
                onChangeListener.onProgressChanged(this, mLocalProgress, true);
                onSizeChanged(getWidth(),getHeight(),0,0);
                onChangeListener.onStopTrackingTouch(this);               
                setPressed(false);
                setSelected(false);
                break;
            // Cancel clears the pressed state but sends the listener no stop-tracking callback.
            case MotionEvent.ACTION_CANCEL:
                super.onTouchEvent(event);
                setPressed(false);
                setSelected(false);
                break;
            }
            return true;
        }
        return false;
    }

    public int calculatorProgress(int progress) {
        return progress ;
    }

    /**
     * Swallows key-up for D-pad left/right and the volume keys without calling super, so these
     * keys neither reach the base SeekBar nor propagate further.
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
            // While enabled, this consumes only the D-pad pair that runs along the bar, plus both
            // volume keys. None of them changes progress, because super is never called.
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
