package com.fennotra.news.view.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.text.Annotation
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * This is a [AppCompatTextView] that draws the underlined parts of the text by using an [Annotation]
 * inside a [Spanned]. Underlined parts have the following structure:
 *
 *  `<annotation key="underline" value="dotted">text to underline</annotation>`
 *
 * where the value has to be dotted.
 * */
class UnderlineTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val mPath: Path = Path()
    private val mPaint: Paint = Paint()

    init {
        mPaint.color = Color.WHITE
        mPaint.style = Paint.Style.STROKE
        // With 4 on and 4 off and a 5 px stroke, the line shows as short dashes every 8 px.
        mPaint.pathEffect =
            DashPathEffect(floatArrayOf(DASHPATH_INTERVAL_ON, DASHPATH_INTERVAL_OFF), 0F)
        mPaint.strokeWidth = DOTTEDSTROKEWIDTH
    }

    /**
     * The underline is drawn after super.draw so it sits on top of the text and the background.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // Only Spanned text can carry Annotation spans, and without a layout there are no line
        // positions to measure, so nothing is drawn.
        if (text !is Spanned ||
            layout == null
        ) return
        canvas.apply {
            // Layout coordinates start at the text area, so the canvas is moved by the total
            // padding to line them up with the drawn text.
            val translateX: Float = totalPaddingStart.toFloat()
            val translateY: Float = totalPaddingTop.toFloat()
            val saved = save()
            translate(translateX, translateY)
            try {
                // Draw the underlines
                drawUnderlines(this, text as Spanned)
            } finally {
                // Restoring in finally keeps the translation from leaking into later drawing, even
                // if drawing an underline throws.
                restoreToCount(saved)
            }
        }
    }

    private fun drawUnderlines(canvas: Canvas, allText: Spanned) {
        // Get the annotations
        val spans = allText.getSpans(0, allText.length, Annotation::class.java)
        // Filter the ones that we want to underline
        val stylableSpans: MutableList<Annotation> = ArrayList()
        for (span in spans) {
            val key = span.key
            val value = span.value
            // Only annotations with key "underline" and value "dotted" are drawn; any other
            // annotation is ignored.
            if (key == ANNOTATION_FOR_UNDERLINE_KEY &&
                value == ANNOTATION_FOR_UNDERLINE_IS_DOTTED
            ) {
                stylableSpans.add(span)
            }
        }
        // Draw on the canvas the underlined parts
        if (stylableSpans.isNotEmpty()) {
            for (span in stylableSpans) {
                drawUnderline(canvas, allText, span)
            }
        }
    }

    @SuppressLint("RtlHardcoded")
    private fun drawUnderline(canvas: Canvas, allText: Spanned, span: Annotation) {
        val start = allText.getSpanStart(span)
        val end = allText.getSpanEnd(span)
        val textLayout = layout
        val startLine = textLayout.getLineForOffset(start)
        // end is exclusive, so end - 1 is the last underlined character. This keeps a span that
        // stops exactly at a line break from reaching into the next line.
        val endLine = textLayout.getLineForOffset(end - 1)
        for (line in startLine..endLine) {
            val startLineOffset = textLayout.getLineStart(line)
            var clippedStart = 0
            if (line == startLine) {
                clippedStart = Math.max(start, startLineOffset)
            }
            // Get the end offset of the line
            val lineEnd = textLayout.getLineEnd(line)
            // Clip the end of the span to the end of the line
            var clippedEnd = end
            // A span that runs past this line is cut at the line end and carries on along the
            // following lines.
            if (end >= lineEnd) {
                clippedEnd = lineEnd
            }
            val clippedLeft = textLayout.getPrimaryHorizontal(clippedStart)
            // Get the right end of the underline on this line
            val clippedRight: Float =
                if (clippedEnd == lineEnd) {
                    // Get the right position of the text
                    textLayout.getLineRight(line)
                } else {
                    // When the span ends inside the line, the underline stops at the x position of
                    // its end offset.
                    textLayout.getPrimaryHorizontal(clippedEnd)
                }
            // Place the underline just below the baseline of the line
            val bottom = textLayout.getLineBaseline(line) + TEXT_TO_UNDERLINE_SEPARATION
            // Draw the path in the selected position
            mPath.reset()
            mPath.moveTo(clippedLeft, bottom)
            // This simplifies to clippedRight, so the path runs from clippedLeft to clippedRight
            // at the same height.
            mPath.lineTo(clippedLeft + clippedRight - clippedLeft, bottom)
            canvas.drawPath(mPath, mPaint)
        }
    }

    /**
     * Sets the color of the underline.  The default is [Color.WHITE].
     * @param underlineColor The color to the underline as a [Color] integer.
     * */
    fun setUnderlineColor(underlineColor: Int) {
        mPaint.color = underlineColor
    }

    companion object {
        // The key in the annotation
        const val ANNOTATION_FOR_UNDERLINE_KEY = "underline"

        // The value in the annotation
        const val ANNOTATION_FOR_UNDERLINE_IS_DOTTED = "dotted"

        // The space between the text and the underline
        const val TEXT_TO_UNDERLINE_SEPARATION = 3F

        // The width of the stroke for the underline
        const val DOTTEDSTROKEWIDTH = 5f

        // The interval on and off in the dotted line for the DashPathEffect
        const val DASHPATH_INTERVAL_ON = 4f
        const val DASHPATH_INTERVAL_OFF = 4f
    }
}
