/*
 * Playback contract: set up with a SimpleMediaPlayerView and media URL, then play, pause, query
 * and release.
 */
package com.fennotra.news.view.widget.player.simpleMediaPlayer

interface SimpleMediaPlayer {
    fun setUpPlayer(
        view: SimpleMediaPlayerView,
        mediaUrl: String
    )

    fun play()
    fun pause()
    fun isPlaying(): Boolean
    fun releasePlayer()
}
