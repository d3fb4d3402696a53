/*
 * Pulses one view's alpha from 1 to 0.4 and back with no end, and restores full opacity when
 * stopped.
 */
package com.fennotra.news.view.custom.shimmer

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

/**
 * A shimmer effect: the view's alpha pulses until [cancel] is called.
 */
class Shimmer(private val duration: Long = 1000L) {

    private var animator: ObjectAnimator? = null

    fun start(view: View) {
        // Any earlier animation is stopped and its view reset first, so one Shimmer drives at most
        // one view at a time.
        cancel()
        animator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.4f, 1f).apply {
            duration = this@Shimmer.duration
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    fun cancel() {
        animator?.cancel()
        (animator?.target as? View)?.alpha = 1f
        animator = null
    }

    val isAnimating: Boolean get() = animator?.isRunning == true
}
