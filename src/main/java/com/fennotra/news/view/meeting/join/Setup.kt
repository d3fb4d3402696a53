package com.fennotra.news.view.meeting.join

/**
 * Class which represents session configuration
 *
 * @property microphone microphone settings for session
 * @property camera camera settings for session
 * @property blur blur settings for session
 */
data class Setup(val microphone: Boolean = true, val camera: Boolean = true, val blur: Boolean = false, val session: Boolean = false)
