/*
 * A LinearLayout that inflates its player layout into itself and implements
 * SegmentedMediaPlayerViewActions by forwarding each call to one child: the play button image, the
 * timer text, or the seek bar's max, progress, thumb and segments. The player reads the position
 * back through progress. It gets the raw controls through the view accessors and attaches its own
 * listeners to them.
 */
package com.fennotra.news.view.widget.player.segmentedMediaPlayer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.fennotra.news.R
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.model.PlayerSegment

/**
 * The view of [SegmentedMediaPlayerImpl]: play, rewind-to-segment and options buttons, a seek bar
 * that marks the segments, and the time.
 */
class SegmentedMediaPlayerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet), SegmentedMediaPlayerViewActions {

    /**
     * Inflation must come before the property initialisers below, which run in declaration order
     * and look the children up by id.
     */
    init {
        inflate(context, R.layout.media_player_segmented, this)
    }

    private val play: ImageButton = findViewById(R.id.play)
    private val rewind: ImageButton = findViewById(R.id.rewind)
    private val options: ImageButton = findViewById(R.id.options)
    private val seekBar: SegmentedSeekBar = findViewById(R.id.progress)
    private val timer: TextView = findViewById(R.id.timer)

    /** Sets the segments the seek bar marks and the player keeps playback within. */
    fun updateSegments(segments: List<PlayerSegment>) {
        seekBar.segments = segments
    }

    override fun context(): Context = context

    override fun width(): Int = width

    override val progress: Int
        get() = seekBar.progress

    override fun updatePlayingState(isPlaying: Boolean) {
        play.setImageResource(if (isPlaying) R.drawable.ic_player_pause else R.drawable.ic_player_play)
    }

    override fun updateTimer(value: Pair<Int, Int>, duration: Pair<Long, Long>) {
        // The format receives four values in this order: the two parts of value, then the two
        // parts of duration.
        timer.text = context.getString(
            R.string.player_time_current_total_duration,
            value.first, value.second, duration.first, duration.second
        )
    }

    /**
     * isEnded swaps the seek bar thumb for the completed-player drawable; false restores the
     * normal thumb.
     */
    override fun updateThumb(isEnded: Boolean) {
        seekBar.thumb = AppCompatResources.getDrawable(
            context,
            if (isEnded) R.drawable.ic_thumb_completed_player else R.drawable.ic_player_thumb
        )
    }

    override fun setMaxProgress(value: Int) {
        seekBar.max = value
    }

    override fun updateProgress(value: Int) {
        seekBar.progress = value
    }

    override fun progressView(): SegmentedSeekBar = seekBar

    override fun playView(): View = play

    override fun rewindView(): View = rewind

    override fun optionsView(): View = options
}
