/*
 * The best or worst skill in CourseResultsData, with title, icon resource id and progress percent.
 */
package com.fennotra.news.domain.catalog.smartCourses.results

data class ExtraSkill(
    val title: String,
    val iconRes: Int,
    val progressPercent: Int
) : java.io.Serializable
