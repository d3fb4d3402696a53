/*
 * Declares what callers can do with the audio message player view: update play, mute, timer and
 * progress, and get the options button, context and width.
 */
package com.fennotra.news.view.widget.player.audioMessagePlayer

import android.content.Context
import android.widget.ImageButton

interface AudioMessagePlayerViewActions {
    fun updatePlayingState(isPlaying: Boolean)
    fun updateMutedState(isMuted: Boolean)
    fun updateTimer(seconds: Int)
    fun setMaxProgress(value: Int)
    fun updateProgress(value: Int)
    fun optionsView(): ImageButton
    fun context(): Context
    fun width(): Int
}
