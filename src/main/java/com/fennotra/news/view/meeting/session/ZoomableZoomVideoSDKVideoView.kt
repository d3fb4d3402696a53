/*
 * Zoom video view that supports pinch zoom between 1x and 2x and dragging while zoomed, by scaling
 * and translating the view itself. Every touch event feeds both a scale detector and a gesture
 * detector. The scale listener updates scaleFactor and recomputes the pan limits, and the scroll
 * listener clamps translation to those limits. updateZoom turns the feature on or off, and turning
 * it off animates back to normal size and position.
 */
package com.fennotra.news.view.meeting.session

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.core.view.GestureDetectorCompat
import us.zoom.sdk.ZoomVideoSDKVideoView

class ZoomableZoomVideoSDKVideoView : ZoomVideoSDKVideoView {
    private val scaleGestureDetector = ScaleGestureDetector(context, ScaleListener())
    private val gestureDetector = GestureDetectorCompat(context, GestureListener())

    private var isZoomable: Boolean = false

    private var scaleFactor = INITIAL_SCALE_FACTOR
    private var translationXLimit = 0f
    private var translationYLimit = 0f

    private var lastFocusX = 0f
    private var lastFocusY = 0f

    constructor(context: Context) : super(context) {
        this.isClickable = true
        this.isFocusable = true
    }

    constructor(context: Context, isRenderTextureView: Boolean) : super(
        context,
        isRenderTextureView
    ) {
        this.isClickable = true
        this.isFocusable = true
    }


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.isClickable = true
        this.isFocusable = true
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        this.isClickable = true
        this.isFocusable = true
    }

    /**
     * Always returns true, so the rest of each gesture after ACTION_DOWN keeps reaching both
     * detectors.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleGestureDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)

        return true
    }

    /**
     * When disabled, scaleFactor resets at once while the animation runs. onScroll then ignores
     * drags because scaleFactor is no longer above 1.
     */
    fun updateZoom(isZoomable: Boolean) {
        this.isZoomable = isZoomable
        if (!this.isZoomable) {
            this.animate()
                .scaleX(INITIAL_SCALE_FACTOR)
                .scaleY(INITIAL_SCALE_FACTOR)
                .translationX(0f)
                .translationY(0f)
                .setDuration(ZOOM_OUT_DURATION)
                .start()
            scaleFactor = INITIAL_SCALE_FACTOR
        }
    }

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            if (isZoomable) {
                // The detector reports the change since the last event, so it is multiplied in and
                // then clamped. Example: 1.8 × 1.25 = 2.25, which is clamped to 2.0.
                scaleFactor *= detector.scaleFactor

                scaleFactor = scaleFactor.coerceIn(SCALE_FACTOR_LIMIT_LOWER, SCALE_FACTOR_LIMIT_UPPER)

                scaleX = scaleFactor
                scaleY = scaleFactor

                // Each limit is half the extra size. Example: a view 400 px wide at scale 2.0 gets
                // 400 × 1 / 2 = 200 px of travel each way.
                translationXLimit = width * (scaleFactor - 1) / 2
                translationYLimit = height * (scaleFactor - 1) / 2
            }

            return true
        }
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true from onDown is required for the detector to go on reporting scrolls for
         * this gesture.
         */
        override fun onDown(event: MotionEvent): Boolean {
            lastFocusX = event.x
            lastFocusY = event.y
            return true
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // distanceX is the previous position minus the current one, so subtracting it moves
            // the view with the finger. Example: a 30 px drag right at translationX 190 with limit
            // 200 gives 200.
            if (isZoomable && scaleFactor > INITIAL_SCALE_FACTOR) {
                translationX =
                    (translationX - distanceX).coerceIn(-translationXLimit, translationXLimit)
                translationY =
                    (translationY - distanceY).coerceIn(-translationYLimit, translationYLimit)
            }

            return true
        }
    }

    companion object {
        private const val INITIAL_SCALE_FACTOR = 1.0f
        private const val SCALE_FACTOR_LIMIT_LOWER = 1.0f
        private const val SCALE_FACTOR_LIMIT_UPPER = 2.0f
        private const val ZOOM_OUT_DURATION = 300L
    }
}
