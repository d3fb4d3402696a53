/*
 * A text label that animates an integer from one value to another and writes each value in between
 * as its text. Only one animation runs at a time, because countText and setCount both end the
 * current animator through stopCount first. With the linear interpolator and the default duration,
 * countText(0, 100) steps from 0 to 100 over 10 seconds.
 */
package com.fennotra.news.view.custom

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView

class CountingLabel : AppCompatTextView {
    private var mValueAnimator: ValueAnimator? = null
    var interpolator: Interpolator? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs,
        defStyle
    )

    @JvmOverloads
    fun countText(startNumber: Int, endNumber: Int, duration: Int = DURATION_DEFAULT) {
        // This ends the previous animator, which jumps it to its final value, before the new one
        // starts. Without this step, two animators would overwrite each other's text.
        stopCount()
        mValueAnimator = ValueAnimator.ofInt(startNumber, endNumber)
        if (interpolator != null) {
            mValueAnimator!!.interpolator = interpolator
        } else {
            mValueAnimator!!.interpolator = LinearInterpolator()
        }
        mValueAnimator!!.duration = duration.toLong()
        mValueAnimator!!.addUpdateListener { valueAnimator ->
            text = (valueAnimator.animatedValue as Int).toString()
        }
        mValueAnimator!!.start()
    }

    fun stopCount() {
        if (mValueAnimator != null) {
            mValueAnimator!!.end()
            mValueAnimator = null
        }
    }

    fun setCount(count: Int) {
        // The animation is ended first because end() writes its last value, which would otherwise
        // replace this count.
        stopCount()
        text = count.toString()
    }

    companion object {
        private const val DURATION_DEFAULT = 10000
    }
}
