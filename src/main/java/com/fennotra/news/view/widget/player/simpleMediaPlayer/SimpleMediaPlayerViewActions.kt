/*
 * Operations a player drives on its view: reading the context and width, and pushing play state,
 * timer values, the end thumb, the progress range and position, and options button access.
 */
package com.fennotra.news.view.widget.player.simpleMediaPlayer

import android.content.Context
import android.widget.ImageButton

import kotlin.Pair

interface SimpleMediaPlayerViewActions {
    fun context(): Context
    fun width(): Int
    fun updatePlayingState(isPlaying: Boolean)
    fun updateTimer(
        value: Pair<Int, Int>,
        duration: Pair<Long, Long>
    )

    fun updateThumb(isEnded: Boolean)
    fun setMaxProgress(value: Int)
    fun updateProgress(value: Int)

    fun optionsView(): ImageButton
}
