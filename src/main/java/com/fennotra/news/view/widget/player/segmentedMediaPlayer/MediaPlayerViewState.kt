package com.fennotra.news.view.widget.player.segmentedMediaPlayer

/**
 * What a media player exposes to its screen: the playback position in whole seconds.
 */
data class MediaPlayerViewState(
    val currentProgress: Int = 0
)
