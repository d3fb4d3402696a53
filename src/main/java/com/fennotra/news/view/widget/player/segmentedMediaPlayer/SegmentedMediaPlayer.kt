/*
 * Contract for a player that plays one media URL and drives a SegmentedMediaPlayerViewActions
 * view.
 */
package com.fennotra.news.view.widget.player.segmentedMediaPlayer

interface SegmentedMediaPlayer {
    /**
     * Takes the view to drive and the URL of the media to play.
     */
    fun setUpPlayer(view: SegmentedMediaPlayerViewActions, mediaUrl: String)

    fun play()
    fun pause()
    fun isPlaying(): Boolean
    fun releasePlayer()
}
