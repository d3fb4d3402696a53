/*
 * One entry of CourseResultsData.skills: a skill title paired with its progress percentage.
 */
package com.fennotra.news.domain.catalog.smartCourses.results

data class SkillItem(
    val title: String,
    val progressPercent: Int
) : java.io.Serializable
