/*
 * Shows a short colored status message with a leading icon glyph, sliding it into place while it
 * fades in, then fading it out after a pause. showBubbleToast builds the text through
 * iconSpannable, whose CustomTypefaceSpan draws only the icon in an asset font, and then runs the
 * entry animation. When that ends, it posts DISMISS to the DismissHandler, which calls dismiss
 * half a second later. mCurrentAnimation holds whichever of the entry or exit animators is
 * running, so that a new call can cancel it. The view must sit in a RelativeLayout, because the
 * entry animation casts its layout params.
 */
package com.fennotra.news.view.custom.bubbles

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.fennotra.news.R

class BubbleToast : AppCompatTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * The entry set or the exit fade that is running, or null once it has ended.
     */
    private var mCurrentAnimation: Animator? = null

    /**
     * Delivers the delayed DISMISS message on the main looper; the handler holds this view only
     * weakly.
     */
    private val mTimerHandler = DismissHandler(this)

    /**
     * Span that swaps the paint's typeface for the given one; the family string passed to
     * TypefaceSpan goes unused, because both update methods are overridden.
     */
    class CustomTypefaceSpan constructor(family: String, private val newType: Typeface) :
            TypefaceSpan(family) {

        private fun applyCustomTypeFace(paint: Paint, tf: Typeface) {
            val oldStyle: Int
            val old = paint.typeface
            oldStyle = old?.style ?: 0
            // Styles that the old typeface had and the new one lacks are faked on the paint.
            // Example: old BOLD_ITALIC (3) with a NORMAL (0) font gives 3 and ~0 = 3, so fake bold
            // and a -0.25 skew are both applied. Old BOLD with a BOLD font gives 0, so nothing is
            // faked.
            val fake = oldStyle and tf.style.inv()
            if (fake and Typeface.BOLD != 0) {
                paint.isFakeBoldText = true
            }
            if (fake and Typeface.ITALIC != 0) {
                paint.textSkewX = -0.25f
            }
            paint.typeface = tf
        }

        override fun updateDrawState(ds: TextPaint) {
            applyCustomTypeFace(ds, newType)
        }

        // Applying the font when measuring as well as when drawing keeps the icon's measured width
        // in step with how it is drawn.
        override fun updateMeasureState(paint: TextPaint) {
            applyCustomTypeFace(paint, newType)
        }
    }

    fun showBubbleToast(text: String, correct: Boolean) {
        // Cancelling a set also runs its end callback, which for the entry set posts a DISMISS;
        // removeMessages comes after this so that message is dropped too. A cancelled exit fade
        // sets the view GONE, which the VISIBLE below undoes.
        mCurrentAnimation?.let {
            if (it.isRunning) {
                it.cancel()
                mCurrentAnimation = null
            }
        }
        mTimerHandler.removeMessages(DISMISS)
        val color: Int
        val iconChar: Char
        if (correct) {
            color = ContextCompat.getColor(context, R.color.btn_correct_default)
            iconChar = IconFontCheckMark
        } else {
            color = ContextCompat.getColor(context, R.color.btn_incorrect_default)
            iconChar = IconFontSadFace
        }

        val ssb = iconSpannable(text, iconChar, color, context.assets)
        setText(ssb, TextView.BufferType.SPANNABLE)
        // The top margin goes from 50 px to 0 over 300 ms alongside the fade-in, so the toast
        // rises into its resting spot. Reassigning layoutParams on each frame is what makes the
        // view lay itself out again.
        val drop = ValueAnimator.ofInt(50, 0)
        drop.addUpdateListener { valueAnimator ->
            val layoutParams = this@BubbleToast.layoutParams
            (layoutParams as RelativeLayout.LayoutParams).topMargin = valueAnimator.animatedValue as Int
            this@BubbleToast.layoutParams = layoutParams
        }

        drop.duration = 300
        val fadeIn = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
        fadeIn.duration = 300
        val animSet = AnimatorSet()
        animSet.play(drop).with(fadeIn)
        animSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                this@BubbleToast.mCurrentAnimation = null
                // The toast stays fully shown for 500 ms before DismissHandler triggers dismiss.
                this@BubbleToast.mTimerHandler.sendMessageDelayed(
                    this@BubbleToast.mTimerHandler.obtainMessage(DISMISS), 500)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }
        })
        visibility = View.VISIBLE
        mCurrentAnimation = animSet
        animSet.start()
    }

    /**
     * Fades out over 300 ms, then hides with GONE so the view takes no layout space until the next
     * showBubbleToast.
     */
    internal fun dismiss() {
        val out = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
        out.duration = 300
        out.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                this@BubbleToast.visibility = View.GONE
                this@BubbleToast.mCurrentAnimation = null
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }
        })

        mCurrentAnimation = out
        out.start()
    }

    companion object {

        const val IconFontCheckMark = '\ue104'
        const val IconFontSadFace = '\ue103'
        /**
         * DismissHandler matches the literal 1, so changing this value needs the same change
         * there.
         */
        const val DISMISS = 1

        /**
         * Returns the icon, a space and the message; only index 0, the icon, gets the color and
         * the icon font. iconColor must not be null, since it is unwrapped with !!. The font is
         * loaded from assets on every call.
         */
        fun iconSpannable(string: String, icon: Char, iconColor: Int?, assetManager: AssetManager): SpannableString {
            val iconFont = Typeface.createFromAsset(assetManager, "fonts/VoxyIcons-Regular.otf")
            val iconString = icon.toString() + " " + string
            val ssb = SpannableString(iconString)

            ssb.setSpan(ForegroundColorSpan(iconColor!!), 0, 1, 0)
            ssb.setSpan(CustomTypefaceSpan("", iconFont), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

            return ssb
        }
    }
}
