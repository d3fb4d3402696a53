/*
 * Animated bubble button that pops in, drifts randomly within its parent's bounds and shrinks away
 * when dismissed, first dropping down when isCorrect is false. Every animator set registers the
 * view itself as listener, and onAnimationEnd drives a loop: after PRESENT it notifies the
 * listener and starts wander, each finished WANDER starts another, and CORRECT, INCORRECT or NONE
 * report dismissal. mCurrentAnimation records which phase the latest set belongs to, and
 * mCurrentAnimatorSet keeps that set so stopWander and pauseAnimations can end it. Callers must
 * set mParentWidth and mParentHeight, because the wander clamps and the incorrect drop are based
 * on them.
 */
package com.fennotra.news.view.custom.bubbles

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.OvershootInterpolator
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.util.Random

import timber.log.Timber

class BubbleView : AppCompatButton, Animator.AnimatorListener {

    enum class AnimationType {
        NONE,
        PRESENT,
        WANDER,
        INCORRECT,
        CORRECT
    }

    /**
     * Source of the random drift offsets and durations.
     */
    private lateinit var mR: Random
    var mCurrentAnimation: AnimationType = AnimationType.NONE
    private var mCurrentAnimatorSet: AnimatorSet? = null
    var mParentHeight: Int = 0
    var mParentWidth: Int = 0
    /**
     * Told when the pop-in ends and when a dismissal set finishes.
     */
    var onAnimationFinishedListener: OnAnimationFinishedListener? = null
    var isCorrect: Boolean = false
    /**
     * While true, a finished present or wander set does not start the next wander.
     */
    private var paused: Boolean = false

    interface OnAnimationFinishedListener {
        fun onDismissAnimationFinished(v: BubbleView)
        fun onPresentAnimationFinished(v: BubbleView)
    }

    constructor(context: Context) : super(context) {
        commonInit()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        commonInit()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        commonInit()
    }

    private fun commonInit() {
        mR = Random()
        // wander casts layoutParams to RelativeLayout.LayoutParams, so this default fits that cast
        // until a parent replaces it.
        layoutParams = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        setTextColor(ContextCompat.getColor(context, android.R.color.white))
    }

    fun presentView() {
        // Both axes grow from 0.01 to full size over 500 ms with an overshoot, giving the pop;
        // this set is not kept in mCurrentAnimatorSet.
        val scaleYAnim = ObjectAnimator.ofFloat(this, "scaleY", 0.01f, 1f)
        val scaleXAnim = ObjectAnimator.ofFloat(this, "scaleX", 0.01f, 1f)
        scaleXAnim.duration = 500
        scaleXAnim.interpolator = OvershootInterpolator()
        scaleYAnim.duration = 500
        scaleYAnim.interpolator = OvershootInterpolator()
        val pop = AnimatorSet()
        pop.play(scaleYAnim).with(scaleXAnim)
        pop.addListener(this)
        pop.start()
        mCurrentAnimation = AnimationType.PRESENT
    }

    fun wander() {
        // Each drift lasts between 500 and 1999 ms.
        val duration = mR.nextInt(1500) + 500

        val params = layoutParams as RelativeLayout.LayoutParams

        // With RANGE 80, each axis gets an offset from -40 to 39.
        var nextY = mR.nextInt(RANGE) - RANGE / 2
        var nextX = mR.nextInt(RANGE) - RANGE / 2

        try {

            val posY = params.topMargin + nextY

            val posX = params.leftMargin + nextX

            // Offsets are pulled back so that margin plus offset stays between 0 and the parent
            // size. Example: topMargin 10 and nextY -30 give posY -20, so nextY becomes -30 -
            // (-20) = -10 and the bubble stops at 0. With mParentHeight left at 0, any positive
            // posY is pulled back to 0.
            if (posY > mParentHeight) {
                nextY -= posY - mParentHeight
                Timber.d("Height - Too High")
            } else if (posY < 0) {
                nextY -= posY
                Timber.d("Height - < 0")
            }

            if (posX > mParentWidth) {
                nextX -= posX - mParentWidth
                Timber.d("Width - Too Wide")
            } else if (posX < 0) {
                nextX -= posX
                Timber.d("Width - < 0")
            }
        } catch (e: Exception) {
            // On any exception, the error is recorded and the offsets computed so far are used.
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        // Translation is set to the offset itself, measured from the layout position, not added to
        // the previous translation.
        val xDrift = ObjectAnimator.ofFloat(this, "translationY", nextY.toFloat())
        val yDrift = ObjectAnimator.ofFloat(this, "translationX", nextX.toFloat())
        val scaleUp = ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.05f)
        val scaleDown = ObjectAnimator.ofFloat(this, "scaleY", 1.05f, 1f)
        val scaleUpX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.05f)
        val scaleDownX = ObjectAnimator.ofFloat(this, "scaleX", 1.05f, 1f)
        yDrift.duration = duration.toLong()
        xDrift.duration = duration.toLong()
        // Integer division, so a 1201 ms drift swells for 600 ms and then shrinks back for 600 ms.
        val halfTime = (duration / 2).toLong()
        scaleUpX.duration = halfTime
        scaleDownX.duration = halfTime
        scaleUp.duration = halfTime
        scaleDown.duration = halfTime
        val wanderAnimation = AnimatorSet()
        // The two translations and both swells start together; each shrink starts after its swell.
        wanderAnimation.play(xDrift).with(yDrift)
        wanderAnimation.play(xDrift).with(scaleUp)
        wanderAnimation.play(xDrift).with(scaleUpX)
        wanderAnimation.play(scaleUp).with(scaleUpX)
        wanderAnimation.play(scaleDown).after(scaleUp)
        wanderAnimation.play(scaleDownX).after(scaleUpX)
        wanderAnimation.addListener(this)
        wanderAnimation.start()
        mCurrentAnimatorSet = wanderAnimation
        mCurrentAnimation = AnimationType.WANDER
    }

    fun stopWander() {
        if (mCurrentAnimation == AnimationType.WANDER) {
            mCurrentAnimation = AnimationType.NONE
            // Listeners are removed before end() so that ending the set does not reach
            // onAnimationEnd, which would start another wander or report a dismissal.
            mCurrentAnimatorSet!!.removeAllListeners()
            mCurrentAnimatorSet!!.end()
            var transAnimY = 0f
            var transAnimX = 0f
            // end() has moved each child to its final value, so the translation values are read
            // back and applied to keep the bubble where the drift ends before it is dismissed.
            // Every child of a wander set is an ObjectAnimator, which this cast relies on.
            for (a in mCurrentAnimatorSet!!.childAnimations) {
                val animator = a as ObjectAnimator

                val propertyName = animator.propertyName
                if (propertyName.compareTo("translationY") == 0) {
                    transAnimY = animator.animatedValue as Float
                } else if (propertyName.compareTo("translationX") == 0) {
                    transAnimX = animator.animatedValue as Float
                }
            }

            translationX = transAnimX
            translationY = transAnimY
            dismiss()
        }
    }

    fun dismiss() {
        if (isCorrect) {
            correctAnimation()
        } else {
            incorrectAnimation()
        }
    }

    /**
     * Only a bubble that is drifting or idle can be dismissed; the present and dismissal phases
     * answer false.
     */
    fun isDismissable(): Boolean {
        return mCurrentAnimation == AnimationType.WANDER || mCurrentAnimation == AnimationType.NONE
    }

    private fun incorrectAnimation() {
        // Falls to the parent's height while shrinking; with no duration set, the animators run
        // for the default length.
        val yDrop = ObjectAnimator.ofFloat(this, "translationY", mParentHeight.toFloat())
        val y = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.01f)
        val x = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.01f)
        val out = AnimatorSet()
        out.play(yDrop).with(y).with(x)
        out.addListener(this)
        out.start()
        mCurrentAnimatorSet = out
        mCurrentAnimation = AnimationType.INCORRECT
    }

    fun correctAnimation() {
        // Shrinks in place, with no drop.
        val ys = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.01f)
        val xs = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.01f)
        val out = AnimatorSet()
        out.play(ys).with(xs)
        out.addListener(this)
        out.start()
        mCurrentAnimatorSet = out
        mCurrentAnimation = AnimationType.CORRECT
    }

    override fun onAnimationEnd(animation: Animator) {
        if (mCurrentAnimation == AnimationType.NONE || mCurrentAnimation == AnimationType.CORRECT || mCurrentAnimation == AnimationType.INCORRECT) {
            callDismissionAnimationFinished()
        } else {
            if (mCurrentAnimation == AnimationType.PRESENT) {
                callPresentAnimationFinished()
            }
            // The present callback runs before this check, so a paused bubble still reports its
            // pop-in.
            if (paused) {
                return
            }
            wander()
        }

    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {

    }

    private fun callDismissionAnimationFinished(): Boolean {
        // Removing listeners makes the dismiss callback fire only once for this set. Returns true
        // only when a listener was told.
        mCurrentAnimatorSet!!.removeAllListeners()
        if (onAnimationFinishedListener != null) {
            onAnimationFinishedListener!!.onDismissAnimationFinished(this)
            return true
        }
        return false
    }

    private fun callPresentAnimationFinished(): Boolean {
        if (onAnimationFinishedListener != null) {
            onAnimationFinishedListener!!.onPresentAnimationFinished(this)
            return true
        }
        return false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is passed for height as well, so both dimensions are measured against the
        // same constraint.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    /**
     * Ending the set runs onAnimationEnd at once. Because paused is set first, a present or wander
     * set stops there instead of chaining, while a dismissal set still reports completion.
     */
    fun pauseAnimations() {
        paused = true
        if (mCurrentAnimatorSet != null) {
            mCurrentAnimatorSet!!.end()
        }
    }

    fun resumeAnimations() {
        // Starts a fresh drift whatever the current phase.
        paused = false
        wander()
    }

    companion object {

        /**
         * Span of the random offset on each axis, in pixels.
         */
        const val RANGE = 80
    }
}
