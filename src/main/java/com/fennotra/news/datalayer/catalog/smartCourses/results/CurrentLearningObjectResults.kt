/*
 * Carries a learning object's results summary, decoded from JSON: score, attempt and activity
 * counts, lesson totals by kind, per-skill summaries, and the best activity's name and score.
 */
package com.fennotra.news.datalayer.catalog.smartCourses.results

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so kotlinx.serialization rejects input that lacks any key.
 * java.io.Serializable lets instances be Java-serialized, which works only if every SkillSummary
 * is serializable too.
 */
@Serializable
data class CurrentLearningObjectResults(
    val score: Int,

    @SerialName("total_units")
    val totalUnits: Int,

    @SerialName("total_lessons")
    val totalLessons: Int,

    @SerialName("skills_summary")
    val skillsSummary: List<SkillSummary>,

    @SerialName("total_attempts")
    val totalAttempts: Int,

    @SerialName("correct_attempts")
    val correctAttempts: Int,

    @SerialName("total_activities")
    val totalActivities: Int,

    @SerialName("best_activity_name")
    val bestActivityName: String,

    @SerialName("total_text_lessons")
    val totalTextLessons: Int,

    @SerialName("best_activity_score")
    val bestActivityScore: Int,

    @SerialName("total_audio_lessons")
    val totalAudioLessons: Int,

    @SerialName("total_video_lessons")
    val totalVideoLessons: Int
) : java.io.Serializable
