package com.fennotra.news.datalayer.catalog.activities.quiz

import com.fennotra.news.view.widget.player.segmentedMediaPlayer.model.PlayerSegment
import java.io.Serializable

/**
 * Serializable is java.io.Serializable; this class has no kotlinx annotation.
 */
data class QuizPlayerData(
    val url: String = "",
    val playerSegments: List<PlayerSegment> = listOf(),
) : Serializable
