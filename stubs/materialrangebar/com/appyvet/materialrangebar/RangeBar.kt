// Stand-in for com.appyvet:materialrangebar (RangeBar), which Maven Central does not serve.
// A horizontal bar with ticks from tickStart to tickEnd and two pins; dragging or tapping moves the
// nearer pin to the nearest tick, and the listener hears the range picked.
package com.appyvet.materialrangebar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.roundToInt

class RangeBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnRangeBarChangeListener {
        fun onRangeChangeListener(
            rangeBar: RangeBar?,
            leftPinIndex: Int,
            rightPinIndex: Int,
            leftPinValue: String?,
            rightPinValue: String?
        )

        fun onTouchStarted(rangeBar: RangeBar?)

        fun onTouchEnded(rangeBar: RangeBar?)
    }

    private var listener: OnRangeBarChangeListener? = null
    private var tickColors: List<Int> = emptyList()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val density = resources.displayMetrics.density
    private var draggingLeft = true

    var tickStart: Float = 0f
        set(value) {
            field = value
            clampPins()
        }

    var tickEnd: Float = 5f
        set(value) {
            field = value
            clampPins()
        }

    var tickInterval: Float = 1f

    var leftIndex: Int = 0
        private set

    var rightIndex: Int = tickCount - 1
        private set

    val tickCount: Int
        get() = ((tickEnd - tickStart) / tickInterval).roundToInt() + 1

    val leftPinValue: String
        get() = valueAt(leftIndex)

    val rightPinValue: String
        get() = valueAt(rightIndex)

    fun setOnRangeBarChangeListener(listener: OnRangeBarChangeListener?) {
        this.listener = listener
    }

    fun setTickColors(colors: ArrayList<Int>) {
        tickColors = colors.toList()
        invalidate()
    }

    /** Puts the pins on the given ticks (swapped when given the wrong way round) and reports it. */
    fun setRangePinsByIndices(leftPinIndex: Int, rightPinIndex: Int) {
        val last = tickCount - 1
        leftIndex = minOf(leftPinIndex, rightPinIndex).coerceIn(0, last)
        rightIndex = maxOf(leftPinIndex, rightPinIndex).coerceIn(0, last)
        invalidate()
        notifyRange()
    }

    private fun valueAt(index: Int): String {
        val v = tickStart + index * tickInterval
        return if (v == v.roundToInt().toFloat()) v.roundToInt().toString() else v.toString()
    }

    private fun clampPins() {
        val last = tickCount - 1
        leftIndex = leftIndex.coerceIn(0, last)
        rightIndex = rightIndex.coerceIn(0, last)
        invalidate()
    }

    private fun notifyRange() {
        listener?.onRangeChangeListener(this, leftIndex, rightIndex, leftPinValue, rightPinValue)
    }

    private val padding get() = 16 * density

    private fun xOf(index: Int): Float {
        val usable = width - 2 * padding
        return padding + if (tickCount <= 1) 0f else usable * index / (tickCount - 1)
    }

    private fun indexAt(x: Float): Int {
        val usable = width - 2 * padding
        if (usable <= 0 || tickCount <= 1) return 0
        return (((x - padding) / usable) * (tickCount - 1)).roundToInt().coerceIn(0, tickCount - 1)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val h = resolveSize((48 * density).toInt(), heightMeasureSpec)
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), h)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cy = height / 2f
        paint.strokeWidth = 2 * density
        paint.color = Color.LTGRAY
        canvas.drawLine(xOf(0), cy, xOf(tickCount - 1), cy, paint)
        paint.color = tickColors.getOrNull(leftIndex) ?: Color.rgb(0, 121, 191)
        paint.strokeWidth = 4 * density
        canvas.drawLine(xOf(leftIndex), cy, xOf(rightIndex), cy, paint)
        for (i in 0 until tickCount) {
            paint.color = tickColors.getOrNull(i) ?: Color.GRAY
            canvas.drawCircle(xOf(i), cy, 3 * density, paint)
        }
        paint.color = Color.rgb(0, 121, 191)
        canvas.drawCircle(xOf(leftIndex), cy, 8 * density, paint)
        canvas.drawCircle(xOf(rightIndex), cy, 8 * density, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        val index = indexAt(event.x)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                draggingLeft = abs(index - leftIndex) < abs(index - rightIndex) ||
                        (abs(index - leftIndex) == abs(index - rightIndex) && index < leftIndex)
                listener?.onTouchStarted(this)
                moveTo(index)
            }
            MotionEvent.ACTION_MOVE -> moveTo(index)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                moveTo(index)
                listener?.onTouchEnded(this)
                if (event.actionMasked == MotionEvent.ACTION_UP) performClick()
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    private fun moveTo(index: Int) {
        val changed = if (draggingLeft) {
            val i = index.coerceAtMost(rightIndex)
            (i != leftIndex).also { leftIndex = i }
        } else {
            val i = index.coerceAtLeast(leftIndex)
            (i != rightIndex).also { rightIndex = i }
        }
        if (changed) {
            invalidate()
            notifyRange()
        }
    }
}
