/*
 * Inflates the audio message player layout into this LinearLayout and exposes its controls.
 * Playback state pushed through AudioMessagePlayerViewActions becomes button icons, a timer built
 * from minutes and seconds, and seekbar values.
 */
package com.fennotra.news.view.widget.player.audioMessagePlayer

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.fennotra.news.R
import com.fennotra.news.databinding.MediaPlayerAudioMessageBinding

class AudioMessagePlayerView(
    context: Context,
    attributes: AttributeSet? = null
) : LinearLayout(context, attributes), AudioMessagePlayerViewActions {

    /**
     * Inflating with this as root attaches the layout's views here before bind looks them up.
     */
    private var binding: MediaPlayerAudioMessageBinding =
        MediaPlayerAudioMessageBinding.bind(inflate(context, R.layout.media_player_audio_message, this))

    var play: ImageButton = binding.play
    private var timer: TextView = binding.timer
    var progress: SeekBar = binding.progress
    var mute: ImageButton = binding.mute
    var options: ImageButton = binding.options

    /**
     * The button shows the opposite action: pause while playing, play otherwise.
     */
    override fun updatePlayingState(isPlaying: Boolean) {
        play.setImageResource(if (isPlaying) R.drawable.ic_player_pause else R.drawable.ic_player_play)
    }

    /**
     * Muted shows the unmute icon, and unmuted shows the mute icon.
     */
    override fun updateMutedState(isMuted: Boolean) {
        mute.setImageResource(if (isMuted) R.drawable.ic_player_unmute else R.drawable.ic_player_mute)
    }

    override fun updateTimer(seconds: Int) {
        // Seconds are split into whole minutes and the remainder, so 75 goes in as (1,
        // 15).
        timer.text = context.getString(
            R.string.player_time_current_only, seconds / 60, seconds % 60
        )
    }

    /**
     * Set this before progress values, since the SeekBar clamps progress to its current max.
     */
    override fun setMaxProgress(value: Int) {
        progress.max = value
    }

    override fun updateProgress(value: Int) {
        progress.progress = value
    }

    override fun optionsView(): ImageButton {
        return options
    }

    override fun context(): Context = context

    /**
     * Gives the laid-out width, which is 0 until the view has been laid out.
     */
    override fun width() = width
}
