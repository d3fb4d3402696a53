/*
 * Extends the AppCompat seek bar. After the standard track is drawn, it adds one vertical tick per
 * segment end, centred and half the view's height tall.
 */
package com.fennotra.news.view.widget.player.segmentedMediaPlayer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import com.fennotra.news.R
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.model.PlayerSegment

/**
 * A seek bar (in seconds) that marks where each of its [segments] ends.
 */
class SegmentedSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    var segments: List<PlayerSegment> = listOf()
        set(value) {
            field = value
            // Redraws so that newly assigned segments show without waiting for a progress change.
            invalidate()
        }

    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.neutral_darker)
        strokeWidth = 2 * resources.displayMetrics.density
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Skips the ticks when max is zero or less, which also avoids dividing by zero.
        if (max <= 0) return
        val left = paddingLeft.toFloat()
        val trackWidth = (width - paddingLeft - paddingRight).toFloat()
        val cy = height / 2f
        val half = height / 4f
        segments.forEach { segment ->
            val x = left + trackWidth * segment.endTimestamp.coerceIn(0, max) / max
            canvas.drawLine(x, cy - half, x, cy + half, markPaint)
        }
    }
}
