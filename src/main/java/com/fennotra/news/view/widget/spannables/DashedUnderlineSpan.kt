/*
 * Draws a dashed line under a fixed character range of a TextView, at the bottom of the line that
 * holds the range. drawBackground ignores the per-line coordinates it receives. It reads the
 * TextView's current layout instead and places the line from the stored start and end offsets.
 * drawUnderline then strokes each segment with a dashed paint. When the range wraps, segments are
 * drawn on the first and last lines only.
 */
package com.fennotra.news.view.widget.spannables

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.text.style.LineBackgroundSpan
import android.widget.TextView
import androidx.annotation.ColorInt

class DashedUnderlineSpan(
    private val textView: TextView,
    private val start: Int,
    private val end: Int,
    private val dashWidth: Float? = DASH_SIZE,
    private val dashGap: Float? = DASH_SIZE,
    @ColorInt private val underlineColor: Int,
    private val dashThickness: Float? = DASH_SIZE
) : LineBackgroundSpan {
    override fun drawBackground(
        canvas: Canvas,
        paint: Paint,
        left: Int,
        right: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        lineNumber: Int
    ) {
        val layout = textView.layout
        val startLine = layout.getLineForOffset(this.start)
        val endLine = layout.getLineForOffset(this.end)
        val startX = layout.getPrimaryHorizontal(this.start)
        val startY = layout.getLineBottom(startLine).toFloat()
        val endX = layout.getPrimaryHorizontal(this.end)
        val endY = layout.getLineBottom(endLine).toFloat()

        if (startLine == endLine) {
            drawUnderline(canvas, paint, startX, endX, startY)
        } else {
            // Underline the first line up to its trimmed end, then the last line from its left edge
            val firstLineEnd = textView.layout.getLineEnd(startLine)
            // Trimming keeps the dash off whitespace left at the wrap point.
            val firstLineText = textView.text.subSequence(this.start, firstLineEnd).trim()
            drawUnderline(canvas, paint, startX, layout.getPrimaryHorizontal(this.start + firstLineText.length), startY)

            drawUnderline(canvas, paint, 0f, endX, endY)
        }
    }

    private fun drawUnderline(canvas: Canvas, paint: Paint, startX: Float, endX: Float, y: Float) {
        val path = Path()
        path.moveTo(startX, y)
        path.lineTo(endX, y)

        // The passed-in Paint is shared with other drawing, so its color, style and path effect
        // are saved here and restored afterwards to keep the glyphs from being drawn dashed or
        // recolored.
        val oldColor = paint.color
        val oldStyle = paint.style
        val oldPathEffect = paint.pathEffect

        paint.color = underlineColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = dashThickness ?: DASH_SIZE
        // Intervals are dash length then gap, and null values fall back to 4 px.
        paint.pathEffect = DashPathEffect(
            floatArrayOf(dashWidth ?: DASH_SIZE, dashGap ?: DASH_SIZE), 0f
        )

        canvas.drawPath(path, paint)

        paint.color = oldColor
        paint.style = oldStyle
        paint.pathEffect = oldPathEffect
    }

    companion object {
        private const val DASH_SIZE = 4F
    }
}
