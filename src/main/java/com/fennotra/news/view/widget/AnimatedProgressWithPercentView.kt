/*
 * Draws a rounded horizontal bar whose filled share follows progress, with the whole-number
 * percentage in bold near the fill's end. Assigning progress redraws at once, while the animated
 * setter tweens from the current value over 500 ms and drives redraws through that same property.
 * When the context reports right-to-left layout, the fill grows from the right and the text is
 * anchored to the fill's left edge instead.
 */
package com.fennotra.news.view.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.fennotra.news.R
import com.fennotra.news.view.utils.isRTL

class AnimatedProgressWithPercentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.neutral_light) // Background color
        style = Paint.Style.FILL
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.accent_success_regular) // Progress color
        style = Paint.Style.FILL
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.neutral_darkest)
        textSize = 14f.dpToPx()
        typeface = ResourcesCompat.getFont(context, R.font.readex_pro_bold) ?: Typeface.DEFAULT_BOLD
    }

    /**
     * Percent value; onDraw divides by 100 and scales against the view width, so 100 fills the
     * whole bar.
     */
    var progress: Float = 0f
        set(value) {
            field = value
            invalidate()
        }
    private val cornerRadius = 24f.dpToPx()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val backgroundRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint)

        // For example, a width of 300 px and progress 40 give a 120 px fill.
        val progressWidth = width * progress / 100
        val progressRect = if (context.isRTL()) {
            RectF(width - progressWidth, 0f, width.toFloat(), height.toFloat())
        } else {
            RectF(0f, 0f, progressWidth, height.toFloat())
        }
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint)

        val progressText = "${progress.toInt()}%"
        val textWidth = textPaint.measureText(progressText)
        val padding = 10f.dpToPx()

        val textX = if (context.isRTL()) {
            // Text starts one padding inside the fill's left edge and is clamped so it ends one
            // padding before the view's right edge.
            val rtlTextX = width - progressWidth + padding
            if (rtlTextX + textWidth > width - padding) width - padding - textWidth else rtlTextX
        } else {
            // Right-aligns the text one padding before the fill's end; when the fill is too short
            // for that, the text is pinned at the left padding instead.
            val ltrTextX = progressWidth - textWidth - padding
            if (ltrTextX < padding) padding else ltrTextX
        }

        // Adjust for vertical centering
        val textY = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f

        canvas.drawText(progressText, textX, textY, textPaint)
    }

    /**
     * The JVM name avoids a clash with the setProgress setter generated for the progress property;
     * calling setProgress(x) animates, whereas assigning progress jumps straight to the value.
     */
    @JvmName("animateProgress")
    fun setProgress(targetProgress: Float) {
        val valueAnimator = ValueAnimator.ofFloat(progress, targetProgress).apply {
            duration = 500
            interpolator = DecelerateInterpolator()
            addUpdateListener { animation ->
                progress = animation.animatedValue as Float
                invalidate()
            }
        }
        valueAnimator.start()
    }
}
