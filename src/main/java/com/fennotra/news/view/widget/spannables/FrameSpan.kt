/*
 * A ReplacementSpan that draws its own text instead of the spanned characters. getSize reports the
 * text width plus padding on both sides. draw fills and outlines a rounded rectangle over the
 * line's box, then writes the text.
 */
package com.fennotra.news.view.widget.spannables

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.style.ReplacementSpan
import androidx.annotation.ColorInt

/**
 * Draws [text] inside a rounded frame: outlined with [strokeColor] ([strokeWidth] px wide, no
 * outline at 0) and, when [showBackground], filled with [backgroundColor]. The text is drawn in
 * [textColor], [padding] px from the frame's sides.
 */
class FrameSpan(
    private val text: String,
    private val showBackground: Boolean,
    @ColorInt private val strokeColor: Int,
    @ColorInt private val backgroundColor: Int,
    private val strokeWidth: Float,
    @ColorInt private val textColor: Int,
    private val padding: Int = 0,
    private val cornerStyle: CornerStyle = CornerStyle.ALL,
) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // Filling the metrics from the paint keeps the line height the same as for text that is
        // not replaced.
        fm?.let { paint.getFontMetricsInt(it) }
        return (paint.measureText(this.text) + 2 * padding).toInt()
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val width = paint.measureText(this.text) + 2 * padding
        val half = strokeWidth / 2
        // Insetting by half the stroke width keeps the outline inside the measured box. With
        // strokeWidth 4, a box from x to x+50 is traced from x+2 to x+48.
        val rect = RectF(x + half, top + half, x + width - half, bottom - half)
        val path = Path().apply { addRoundRect(rect, cornerStyle.radii, Path.Direction.CW) }

        // The layout's Paint is reused for later text, so its colour, style and width are saved
        // here and restored at the end.
        val oldColor = paint.color
        val oldStyle = paint.style
        val oldStrokeWidth = paint.strokeWidth

        if (showBackground) {
            paint.style = Paint.Style.FILL
            paint.color = backgroundColor
            canvas.drawPath(path, paint)
        }
        if (strokeWidth > 0f) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            paint.color = strokeColor
            canvas.drawPath(path, paint)
        }
        paint.style = Paint.Style.FILL
        paint.color = textColor
        canvas.drawText(this.text, x + padding, y.toFloat(), paint)

        paint.color = oldColor
        paint.style = oldStyle
        paint.strokeWidth = oldStrokeWidth
    }
}
