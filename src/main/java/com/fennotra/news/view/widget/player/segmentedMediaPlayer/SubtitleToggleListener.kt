/*
 * Callback contract that carries only the new subtitle state as a boolean.
 */
package com.fennotra.news.view.widget.player.segmentedMediaPlayer

/**
 * Told when the user turns the player's subtitles (transcript) on or off in its options menu.
 */
interface SubtitleToggleListener {
    fun onSubtitlesToggled(enabled: Boolean)
}
