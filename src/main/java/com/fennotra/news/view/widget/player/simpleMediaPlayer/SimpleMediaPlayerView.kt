/*
 * Inflates the media_player_simple layout into this LinearLayout and implements
 * SimpleMediaPlayerViewActions by writing player state onto its child views: the play button icon,
 * the timer text, and the seek bar's thumb, maximum and position. Code that holds only the actions
 * interface reaches the context, measured width and options button through it. The play, progress,
 * replay and options views are also exposed directly as mutable properties.
 */
package com.fennotra.news.view.widget.player.simpleMediaPlayer

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.appcompat.content.res.AppCompatResources

import com.fennotra.news.R
import com.fennotra.news.databinding.MediaPlayerSimpleBinding

import kotlin.Pair

class SimpleMediaPlayerView(
    context: Context,
    attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet), SimpleMediaPlayerViewActions {

    /**
     * Inflating with this as root attaches the layout's children here, and every property below
     * reads its views from this binding.
     */
    private val binding: MediaPlayerSimpleBinding =
        MediaPlayerSimpleBinding.bind(inflate(context, R.layout.media_player_simple, this))

    private val timer = binding.timer

    var play = binding.play

    var progress = binding.progress

    var replay = binding.replay

    var options = binding.options

    override fun context() = context

    override fun width() = width

    override fun updatePlayingState(isPlaying: Boolean) {
        (if (isPlaying) R.drawable.ic_player_pause else R.drawable.ic_player_play).also {
            play.setImageResource(
                it
            )
        }
    }

    /**
     * The format string receives four values in order: the two Int parts of the current position,
     * then the two Long parts of the duration.
     */
    override fun updateTimer(value: Pair<Int, Int>, duration: Pair<Long, Long>) {
        timer.text = context.getString(
            R.string.player_time_current_total_duration,
            value.first,
            value.second,
            duration.first,
            duration.second
        )
    }

    override fun updateThumb(isEnded: Boolean) {
        (if (isEnded) R.drawable.ic_thumb_completed_player else R.drawable.ic_player_thumb).also {
            progress.thumb = AppCompatResources.getDrawable(context, it)
        }
    }

    override fun setMaxProgress(value: Int) {
        progress.max = value
    }

    override fun updateProgress(value: Int) {
        progress.progress = value
    }

    override fun optionsView(): ImageButton {
        return options
    }
}
