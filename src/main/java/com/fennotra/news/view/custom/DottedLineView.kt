/*
 * Draws a horizontal dashed line across the full width of the view at its vertical middle. It uses
 * a paint that init sets up, and every constructor calls init.
 */
package com.fennotra.news.view.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.fennotra.news.R

class DottedLineView : View {
    private var paint: Paint? = null
    private val path = Path()

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        paint = Paint()
        paint!!.style = Paint.Style.STROKE
        paint!!.color = context.getColor(R.color.neutral_dark)
        // Each dash is five pixels long with a five-pixel gap, and the pattern starts with a dash
        // at the left edge.
        paint!!.pathEffect = DashPathEffect(
            floatArrayOf(5f, 5f),  // draw, skip pattern
            0f
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // This uses integer division, so a height of 5 puts the line at y = 2.
        val verticalCenter = (height / 2).toFloat()
        val width = width.toFloat()
        // The path is cleared on every draw so that line segments do not pile up across redraws.
        path.reset()
        path.moveTo(0f, verticalCenter)
        path.lineTo(width, verticalCenter)
        canvas.drawPath(path, paint!!)
    }
}
