/*
 * Draws a horizontal step indicator tied to a ViewPager and reports taps on its steps.
 * setViewPager copies the page count and the current page, then subscribes pageListener, which
 * keeps currentStep in line with swipes. setFinishedSteps decides which circles are filled.
 * onMeasure fixes the height to one circle plus padding. centerX spaces the circle centres evenly
 * across the width. onDraw and onTouchEvent both use centerX, so drawing and hit-testing agree.
 */
package com.fennotra.news.view.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.fennotra.news.R

/**
 * A row of numbered circles, one per page of a [ViewPager], joined by lines. The current page's
 * circle is outlined, finished steps are filled; tapping a circle calls the step click listeners
 * with its index.
 */
class StepperIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    /**
     * This is 12 dp in pixels. At density 2 it is 24 px, so each circle is 48 px across.
     */
    private val radius = 12 * density
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.neutral_light)
        strokeWidth = 2 * density
    }
    private val donePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.primary)
    }
    private val currentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.primary)
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
    }
    private val todoPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.neutral_light)
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.neutral_darker)
        textAlign = Paint.Align.CENTER
        textSize = 12 * density
    }

    private var pager: ViewPager? = null
    private val stepClickListeners = mutableListOf<(Int) -> Unit>()

    /**
     * Taken from the pager's adapter when setViewPager runs and not read again afterwards.
     */
    var stepCount: Int = 0
        private set
    var currentStep: Int = 0
        private set
    /** Index of the last finished step; -1 when none is finished. */
    var finishedSteps: Int = -1
        private set

    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            currentStep = position
            invalidate()
        }
    }

    fun setViewPager(pager: ViewPager) {
        // Detaches the listener from any earlier pager first, so after a switch only the new pager
        // moves currentStep.
        this.pager?.removeOnPageChangeListener(pageListener)
        this.pager = pager
        // A pager without an adapter gives zero steps, so onDraw draws nothing and onTouchEvent
        // ignores touches.
        stepCount = pager.adapter?.count ?: 0
        currentStep = pager.currentItem
        pager.addOnPageChangeListener(pageListener)
        requestLayout()
        invalidate()
    }

    fun setFinishedSteps(step: Int) {
        finishedSteps = step
        invalidate()
    }

    fun addOnStepClickListener(listener: (step: Int) -> Unit) {
        stepClickListeners.add(listener)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is the circle diameter plus 8 dp and the vertical padding. At density 2 with
        // no padding that is 48 + 16 = 64 px. The width takes whatever the parent offers.
        val height = (2 * radius + 8 * density + paddingTop + paddingBottom).toInt()
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(height, heightMeasureSpec)
        )
    }

    private fun centerX(step: Int): Float {
        val left = paddingLeft + radius
        val right = width - paddingRight - radius
        // Centres run from left to right with equal gaps. For example, a width of 400 px, no
        // padding, radius 24 and three steps give left 24 and right 376, so the centres are 24,
        // 200 and 376. A single step sits in the middle.
        return if (stepCount <= 1) (left + right) / 2 else left + step * (right - left) / (stepCount - 1)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (stepCount == 0) return
        val cy = height / 2f
        // One line through all the centres is drawn first, so the circles are painted over it.
        if (stepCount > 1) canvas.drawLine(centerX(0), cy, centerX(stepCount - 1), cy, linePaint)
        for (step in 0 until stepCount) {
            val cx = centerX(step)
            val paint = when {
                // Finished wins over current: a step at or below finishedSteps is filled even when
                // it is the current page.
                step <= finishedSteps -> donePaint
                step == currentStep -> currentPaint
                else -> todoPaint
            }
            // Outlined circles get an opaque white fill first, so the connecting line does not
            // show through them.
            if (paint !== donePaint) canvas.drawCircle(cx, cy, radius, Paint().apply { color = 0xFFFFFFFF.toInt() })
            canvas.drawCircle(cx, cy, radius, paint)
            // Shifting by half of descent plus ascent centres the digits vertically on cy. Labels
            // start at 1.
            canvas.drawText((step + 1).toString(), cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (stepCount == 0) return false
        if (event.action == MotionEvent.ACTION_UP) {
            // Picks the nearest centre by horizontal distance only; the vertical position of the
            // touch is not checked.
            val step = (0 until stepCount).minByOrNull { kotlin.math.abs(centerX(it) - event.x) } ?: return true
            // A tap more than two radii from the nearest centre is consumed without a click or a
            // listener call.
            if (kotlin.math.abs(centerX(step) - event.x) <= radius * 2) {
                performClick()
                stepClickListeners.forEach { it(step) }
            }
        }
        // Returning true for every event while steps exist keeps the rest of the gesture,
        // including ACTION_UP, coming to this view.
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
