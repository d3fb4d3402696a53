/*
 * Coordinates three kinds of Media3 ExoPlayer: a main audio track shown in a PlayerControlView, a
 * word player that briefly interrupts it, and a map of per-URL block players. init must run first,
 * because it creates the main and word players that later calls reach through safe calls.
 * releasePlayer frees them all and resets the fields so init can build new ones. Block players are
 * created by prepareBlock and started by playAudio, and they report readiness and errors to the
 * PlayerListener. The shared shouldPlayAudio flag lets a finished block clip resume the main
 * track.
 */
package com.fennotra.news.mixin.audioPlayer

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerControlView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.R
import com.fennotra.news.mixin.mediaPlayer

class AudioPlayer {
    private var audioPlayer: ExoPlayer? = null
    private var wordPlayer: ExoPlayer? = null
    /**
     * Keyed by URL, so each distinct URL has at most one block player; entries stay until
     * releasePlayer or until prepareBlock replaces them.
     */
    private val blockPlayer: MutableMap<String, ExoPlayer> = mutableMapOf()
    var withErrorMessages = false // audio player with show message in case of error
    var listener: PlayerListener? = null
    /**
     * Set by playAudio to whether the main track was playing when a block clip started; read when
     * any block clip ends.
     */
    var shouldPlayAudio: Boolean = false // Flag to track whether to play audio
    var onStartAudio: () -> Unit = {}
    /**
     * Players are created only when null, so a repeat call keeps the existing players but replaces
     * the stored listener.
     */
    fun init(context: Context, listener: PlayerListener? = null) {
        if (audioPlayer == null) {
            audioPlayer = ExoPlayer.Builder(context).build()
        }
        if (wordPlayer == null) {
            wordPlayer = ExoPlayer.Builder(context).build()
        }
        this.listener = listener
        this.audioPlayer!!.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    onStartAudio()
                }
                super.onIsPlayingChanged(isPlaying)
            }

            override fun onPlayerError(error: PlaybackException) {
                // Uses the listener argument captured by this call, not the field, so a later
                // assignment to listener does not change who hears main-player errors.
                listener?.onPlayerError(audioPlayer!!, error.localizedMessage)
                FirebaseCrashlytics.getInstance().recordException(error)

            }
        })

        this.wordPlayer!!.addListener(object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                // Only word-player failures can show the toast; main-player failures go only to
                // the listener and Crashlytics.
                showError(context)
                listener?.onPlayerError(wordPlayer!!, error.localizedMessage)
                FirebaseCrashlytics.getInstance().recordException(error)
            }
        })
    }

    fun showError(context: Context) {

        if (withErrorMessages) {
            Toast.makeText(context, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
        }
    }


    fun playWord(url: String) {
        val mediaItem = MediaItem.fromUri(url)

        if (wordPlayer?.isPlaying == true) {
            wordPlayer?.stop()
        }
        wordPlayer?.setMediaItem(mediaItem)
        wordPlayer?.prepare()
        // Checked before the pause below: only when the main track was playing does a one-shot
        // listener resume it after the word ends, for example main playing, then paused, then the
        // word plays, then STATE_ENDED resumes the main track.
        if (audioPlayer?.isPlaying == true) {
            wordPlayer?.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    // Once the word has finished, resume the main audio
                    if (playbackState == Player.STATE_ENDED) {
                        // Removed once used, so a later word does not resume audio the user paused
                        wordPlayer?.removeListener(this)
                        audioPlayer?.play()
                    }
                }
            })
        }
        audioPlayer?.pause()
        wordPlayer?.play()
    }

    fun playerStatus(url: String): Int? {
        // Null when no block player exists for the URL, otherwise a Player state constant such as
        // STATE_READY (3).
        return blockPlayer[url]?.playbackState
    }

    fun setPlayer(
        view: PlayerControlView, audio: String?) {
        // The view is attached even when audio is null, and in that case the player keeps whatever
        // media item it already had.
        view.player = audioPlayer
        audio ?: return

        val mediaItem = MediaItem.fromUri(audio)
        audioPlayer?.setMediaItem(mediaItem)
        audioPlayer?.prepare()
    }

    fun releasePlayer() {
        audioPlayer?.release()
        wordPlayer?.release()
        blockPlayer.forEach {
            it.value.release()
        }
        // Nulling the fields lets a later init build new players instead of reusing released ones.
        audioPlayer = null
        wordPlayer = null
        blockPlayer.clear()
    }


    fun prepareBlock(context: Context, urls: List<String>) {
        urls.forEach {
            // if player do not exist, prepare then and add to list
            if (blockPlayer[it] == null) {
                blockPlayer[it] = preparePlayer(
                    context, it
                )
            } else {
                // if list has player and it is in ready (3) state
                // on receive it on listener you are ready to work with it
                val player = blockPlayer[it]
                // A player already in the ready state gets no new ready state change, so readiness
                // is reported directly. A URL repeated in one call replaces the player created
                // moments earlier unless that player is already ready.
                if (player?.playbackState == Player.STATE_READY) {
                    listener?.onPlayerReady(player)
                } else {
                    // if the player is not in the ready state, prepare a new one
                    player?.release()
                    blockPlayer[it] = preparePlayer(
                        context, it
                    )
                }
            }
        }
    }

    fun playAudio(url: String) {
        // Pause and rewind all playing players before playing audio with the
        // provided URL
        blockPlayer.values.filter { it.isPlaying }.forEach { player ->
            player.pause()
            // Rewinds the clip so its next play starts from the beginning.
            player.seekToPrevious()
        }
        // Store the flag indicating whether audio was playing
        shouldPlayAudio = audioPlayer?.isPlaying ?: false
        // An unknown URL does nothing, and the main track is not paused here.
        blockPlayer[url]?.play()
    }

    private fun preparePlayer(
        context: Context,
        audioUrl: String
    ): ExoPlayer {
        // Built by mediaPlayer using the value withErrorMessages has at the time of this call.
        val player = context.mediaPlayer(audioUrl, withErrorMessages)
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // At the end of a clip it is rewound and paused so it can be replayed, and the
                // main track resumes if it was playing when playAudio started the clip.
                if (playbackState == Player.STATE_ENDED) {
                    player.seekToPrevious()
                    player.pause()
                    // After finishing the playback, check if audio should be resumed
                    if (shouldPlayAudio) {
                        audioPlayer?.play()
                    }
                }
                if (playbackState == Player.STATE_READY) {
                    listener?.onPlayerReady(player)
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                listener?.onPlayerError(player, error.localizedMessage)
            }
        })
        // Prepared only after the listener is added, so the listener sees the ready state.
        player.prepare()
        return player
    }

    companion object {

        /**
         * Builds a standalone player that is not stored in any map, so the caller owns it and must
         * release it; it rewinds at the end like block players but never touches a main track.
         */
        fun createGeneralPlayer(
            activity: Activity,
            url: String,
            showError: Boolean = false,
            listener: PlayerListener? = null
        ): ExoPlayer {
            val player = activity.mediaPlayer(url, showError)
            player.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_ENDED) {
                        player.seekToPrevious()
                        player.pause()
                    }
                    if (playbackState == Player.STATE_READY) {
                        listener?.onPlayerReady(player)
                    }
                }

                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    listener?.onPlayerError(player, error.localizedMessage)

                }
            })
            player.prepare()
            return player
        }

    }
}
