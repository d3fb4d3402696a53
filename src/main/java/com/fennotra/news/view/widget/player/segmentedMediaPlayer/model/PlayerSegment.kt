package com.fennotra.news.view.widget.player.segmentedMediaPlayer.model

/**
 * A part of the media, from [startTimestamp] to [endTimestamp] in whole seconds, both inclusive.
 */
data class PlayerSegment(
    val startTimestamp: Int,
    val endTimestamp: Int
)
