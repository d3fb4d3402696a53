/*
 * Callbacks AudioPlayer uses to report a player ready or failed.
 */
package com.fennotra.news.mixin.audioPlayer

import androidx.media3.exoplayer.ExoPlayer

interface PlayerListener {
    fun onPlayerReady(player: ExoPlayer)
    fun onPlayerError(player: ExoPlayer, message: String?)
}
