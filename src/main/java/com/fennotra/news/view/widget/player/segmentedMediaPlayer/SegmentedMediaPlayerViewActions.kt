/*
 * Decouples the player from Android widgets. The player pushes state through the update methods
 * and reads progress back, and the view accessors give it the controls it wires listeners on.
 */
package com.fennotra.news.view.widget.player.segmentedMediaPlayer

import android.content.Context
import android.view.View

/**
 * What the segmented player needs from its view: a context, the width, the controls, and
 * callbacks that mirror playback state. Progress is in whole seconds.
 */
interface SegmentedMediaPlayerViewActions {
    fun context(): Context
    fun width(): Int
    val progress: Int

    fun updatePlayingState(isPlaying: Boolean)
    fun updateTimer(value: Pair<Int, Int>, duration: Pair<Long, Long>)
    fun updateThumb(isEnded: Boolean)
    fun setMaxProgress(value: Int)
    fun updateProgress(value: Int)

    fun progressView(): SegmentedSeekBar
    fun playView(): View
    fun rewindView(): View
    fun optionsView(): View
}
