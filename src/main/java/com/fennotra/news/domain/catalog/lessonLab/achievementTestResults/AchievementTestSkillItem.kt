/*
 * Holds one skill's result and implements Serializable, since the results data serializes its
 * skills list.
 */
package com.fennotra.news.domain.catalog.lessonLab.achievementTestResults

data class AchievementTestSkillItem(
    val skillTitle: String,
    val scoreDescription: String,
    val correctAttempts: Int,
    val totalAttempts: Int,
    val percentCorrect: Int
) : java.io.Serializable
