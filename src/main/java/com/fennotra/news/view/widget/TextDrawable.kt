/*
 * Draws avatar-style text drawables. The builder fixes the text colour and uppercases the text,
 * and draw sizes both the shape and the text from the current bounds on every call. Alpha reaches
 * both paints, but a colour filter reaches only the shape.
 */
package com.fennotra.news.view.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

/**
 * A drawable that draws a short text (such as initials) centred on a filled round or rectangular
 * shape.
 */
class TextDrawable private constructor(
    private val text: String,
    @ColorInt color: Int,
    @ColorInt textColor: Int,
    private val round: Boolean,
) : Drawable() {

    private val shapePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = textColor
        typeface = Typeface.DEFAULT_BOLD
        textAlign = Paint.Align.CENTER
    }

    override fun draw(canvas: Canvas) {
        val r = bounds
        if (round) {
            // The circle's diameter is the shorter side, centred in the bounds, so wide bounds
            // leave empty areas at the sides.
            canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), minOf(r.width(), r.height()) / 2f, shapePaint)
        } else {
            canvas.drawRect(r, shapePaint)
        }
        // The text size scales with the shorter side: 100 px bounds give 40 px text.
        textPaint.textSize = minOf(r.width(), r.height()) / 2.5f
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the glyphs sit centred vertically.
        val y = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(text, r.exactCenterX(), y, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        shapePaint.alpha = alpha
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        shapePaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    class Builder {
        /**
         * The text is white unless textColor is called before build.
         */
        private var textColor: Int = Color.WHITE

        fun textColor(@ColorInt color: Int) = apply { textColor = color }

        fun buildRound(text: String, @ColorInt color: Int): TextDrawable =
            TextDrawable(text.uppercase(), color, textColor, round = true)

        fun buildRect(text: String, @ColorInt color: Int): TextDrawable =
            TextDrawable(text.uppercase(), color, textColor, round = false)
    }
}
