package com.fennotra.news.view.widget.player.segmentedMediaPlayer.adapter

/**
 * A row of the playback speed menu; [isSelected] marks the speed the player uses now.
 */
data class PlaybackSpeedItem(
    val value: PlaybackSpeed,
    val isSelected: Boolean
)
