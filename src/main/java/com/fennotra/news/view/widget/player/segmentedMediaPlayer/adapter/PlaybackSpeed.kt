/*
 * Each speed carries the multiplier handed to a player and the label shown in the menu.
 */
package com.fennotra.news.view.widget.player.segmentedMediaPlayer.adapter

/**
 * The playback speeds a player offers, slowest first.
 */
enum class PlaybackSpeed(val value: Float, val label: String) {
    SPEED_0_5(0.5f, "0.5x"),
    SPEED_0_75(0.75f, "0.75x"),
    SPEED_1(1f, "1x"),
    SPEED_1_25(1.25f, "1.25x"),
    SPEED_1_5(1.5f, "1.5x"),
    SPEED_2(2f, "2x"),
}
