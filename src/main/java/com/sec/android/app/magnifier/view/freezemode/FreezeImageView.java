package com.sec.android.app.magnifier.view.freezemode;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import android.widget.ImageView;

import app.animation.ProgressChangeListener;
import app.freeze.ZoomScaleListener;
import app.image.FreezeBitmapInfo;
import app.magnifier.listener.MagnifierGestureListener;
import app.magnifier.zoom.FreezeZoomListener;

/**
 * The frozen frame in the freeze view: an ImageView that zooms (1.0x up to getMaxZoom(), from the
 * slider, the -/+ buttons, pinch or double tap) and pans the image, keeping its edges at the view's
 * edges. The drawn matrix is base (fit the rotated bitmap into the view) then zoom (suppMatrix)
 * then pan (translateMatrix).
 */
public class FreezeImageView extends ImageView {

    /** Zoom limit: slider progress 51 maps to 5.2x. */
    public static final float MAX_ZOOM = 5.2f;

    public final Matrix baseMatrix = new Matrix();
    public final Matrix suppMatrix = new Matrix();
    public final Matrix translateMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] matrixValues = new float[9];

    public FreezeBitmapInfo imageInfo;

    /** The host told about zoom changes made on the image (FreezeModeView). */
    public ProgressChangeListener progressChangeListener;

    public ScaleGestureDetector scaleGestureDetector;
    public GestureDetector gestureDetector;

    /** True from a second finger going down until the next gesture starts: no panning then. */
    public boolean isScaling;
    /** Set when a pinch ends; cleared when the next gesture starts. */
    public boolean scaleChanged;
    /** True once the image has been panned away from where zooming left it. */
    public boolean isTranslated;

    /** Scale committed at the end of the last pinch (or set by the slider / double tap). */
    public float mLastScaleFactor = 1.0f;
    /** Scale the image currently shows. */
    public float mCurrentScaleFactor = 1.0f;

    public FreezeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        this.scaleGestureDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this));
        this.gestureDetector = new GestureDetector(context, new MagnifierGestureListener(1, this));
    }

    public final float getMLastScaleFactor() {
        return mLastScaleFactor;
    }

    public final void setMLastScaleFactor(float f) {
        mLastScaleFactor = f;
    }

    public final float getMCurrentScaleFactor() {
        return mCurrentScaleFactor;
    }

    public final void setMCurrentScaleFactor(float f) {
        mCurrentScaleFactor = f;
    }

    public final float getMaxZoom() {
        return MAX_ZOOM;
    }

    public final void setFreezeZoomListener(FreezeZoomListener listener) {
        this.progressChangeListener = listener;
    }

    /**
     * Shows a new frame. With resetZoom false the zoom and pan stay as they are (clamped to the
     * new image), otherwise the image is shown unzoomed.
     */
    public final void setImageInfo(FreezeBitmapInfo info, boolean resetZoom) {
        this.imageInfo = info;
        setImageBitmap(info != null ? info.bitmap : null);
        if (resetZoom) {
            suppMatrix.reset();
            translateMatrix.reset();
            isTranslated = false;
            mLastScaleFactor = 1.0f;
            mCurrentScaleFactor = 1.0f;
        }
        updateBaseMatrix();
        center();
        setImageMatrix(getImageViewMatrix());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && imageInfo != null) {
            updateBaseMatrix();
            center();
            setImageMatrix(getImageViewMatrix());
        }
    }

    /** Fits the rotated bitmap into the view, centred and with its aspect ratio kept. */
    private void updateBaseMatrix() {
        baseMatrix.reset();
        FreezeBitmapInfo info = imageInfo;
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (info == null || info.bitmap == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float width = info.getWidth();
        float height = info.getHeight();
        float scale = Math.min(viewWidth / width, viewHeight / height);
        baseMatrix.postConcat(info.getRotateMatrix());
        baseMatrix.postScale(scale, scale);
        baseMatrix.postTranslate((viewWidth - width * scale) / 2f, (viewHeight - height * scale) / 2f);
    }

    /** base, then zoom, then pan. */
    public final Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        displayMatrix.postConcat(translateMatrix);
        return displayMatrix;
    }

    /** The zoom factor of suppMatrix (1.0 = image fitted into the view). */
    public final float getScale() {
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /** The image's bounds in view coordinates under the current matrix, or null without image. */
    public final RectF getBitmapRect() {
        FreezeBitmapInfo info = imageInfo;
        if (info == null || info.bitmap == null) {
            return null;
        }
        RectF rect = new RectF(0f, 0f, info.bitmap.getWidth(), info.bitmap.getHeight());
        getImageViewMatrix().mapRect(rect);
        return rect;
    }

    /** The part of the view the image covers (its bounds cut to the view), or null without image. */
    public final RectF getBitmapDisplayedRect() {
        RectF rect = getBitmapRect();
        if (rect == null) {
            return null;
        }
        if (!rect.intersect(0f, 0f, getWidth(), getHeight())) {
            return null;
        }
        return rect;
    }

    /**
     * Moves the image so it does not leave a gap at an edge: an image smaller than the view on an
     * axis is centred on it, a larger one has its edges pulled to the view's edges.
     */
    public final void center() {
        RectF rect = getBitmapRect();
        if (rect == null) {
            return;
        }
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float deltaX = 0f;
        float deltaY = 0f;
        if (rect.width() <= viewWidth) {
            deltaX = (viewWidth - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0f) {
            deltaX = -rect.left;
        } else if (rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
        }
        if (rect.height() <= viewHeight) {
            deltaY = (viewHeight - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0f) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }
        translateMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Zooms to scale (clamped to 1.0..getMaxZoom()) keeping the view point (centerX, centerY)
     * still, then clamps the image to the edges. The scale factors are left to the caller.
     */
    public final void zoomTo(float scale, float centerX, float centerY) {
        if (scale > MAX_ZOOM) {
            scale = MAX_ZOOM;
        }
        if (scale < 1.0f) {
            scale = 1.0f;
        }
        float delta = scale / getScale();
        // The zoom is applied before the pan, so the focus is moved back by the pan first.
        translateMatrix.getValues(matrixValues);
        float focusX = centerX - matrixValues[Matrix.MTRANS_X];
        float focusY = centerY - matrixValues[Matrix.MTRANS_Y];
        suppMatrix.postScale(delta, delta, focusX, focusY);
        center();
        setImageMatrix(getImageViewMatrix());
    }

    /** Zooms about the view centre (double tap) and commits the scale. */
    public final void zoomTo(float scale) {
        zoomTo(scale, getWidth() / 2f, getHeight() / 2f);
        mCurrentScaleFactor = getScale();
        mLastScaleFactor = mCurrentScaleFactor;
    }

    /** The zoom slider's scale, applied about the view centre. */
    public final void setScale(float scale) {
        zoomTo(scale);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            isScaling = false;
            scaleChanged = false;
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            isScaling = true;
        }
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
