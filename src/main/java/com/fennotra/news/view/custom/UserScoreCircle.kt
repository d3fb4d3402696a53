/*
 * Draws a square score gauge: a full ring in a background color, with an arc in the primary color
 * drawn over it. The arc's sweep follows quantum, which starts from the current user's value and
 * redraws the view when set. The background color is read from XML attributes when the view is
 * inflated.
 */
package com.fennotra.news.view.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.fennotra.news.R
import com.fennotra.news.mixin.Interactors
import kotlin.math.min

class UserScoreCircle : View {

    var paintColor = 0
    var paintBackgroundColor = 0
    var quantum = Interactors.userManager.getUser().quantum
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint().apply {
        color = paintBackgroundColor
        strokeWidth = 12f
        style = Paint.Style.STROKE
        // This sets the view's arc color, not the paint's color, because onDraw picks the paint
        // color again on every draw.
        paintColor = context.getColor(R.color.primary)
    }

    val oval by lazy {
        RectF(
            10f,
            10f,
            height - 10f,
            width - 10f
        )
    }

    /**
     * This constructor reads no attributes, so paintBackgroundColor keeps its initial 0.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        extractAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        extractAttrs(attrs, defStyleAttr)
    }

    private fun extractAttrs(attrs: AttributeSet?, defStyleAttr: Int = 0) {
        with(context.obtainStyledAttributes(attrs, R.styleable.UserScoreCircle, defStyleAttr, 0)) {
            paintBackgroundColor = getColor(0, context.getColor(R.color.gray_light))
            recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val width = if (widthMode == MeasureSpec.EXACTLY) widthSize else this.suggestedMinimumWidth

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val height =
            if (heightMode == MeasureSpec.EXACTLY) heightSize else this.suggestedMinimumHeight

        // The smaller side sets both dimensions, so an exact 300 by 200 spec measures 200 by 200.
        val min = min(width, height)

        setMeasuredDimension(min, min)
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = paintBackgroundColor
        // The ring's radius is inset by 10, which matches the oval's 10 inset, so the arc lies on
        // the ring.
        canvas.drawCircle(
            height.toFloat() / 2,
            width.toFloat() / 2,
            height / 2f - 10,
            paint
        )

        paint.color = paintColor
        canvas.drawArc(oval, 270f, (quantum * 360).toFloat(), false, paint)
    }

}
