/*
 * Title and description for an achievement test; both default to empty strings.
 */
package com.fennotra.news.domain.catalog.lessonLab.achievementTest

data class AchievementTestInfo(
    val title: String = "",
    val description: String = ""
)
