/*
 * Holds a finished course's results: aggregate counts, optional best and worst skills, per-skill
 * progress, and the next learning object path.
 */
package com.fennotra.news.domain.catalog.smartCourses.results

import java.io.Serializable

data class CourseResultsData(
    val nextLearningObjectPath: String,
    val quantitativeResults: QuantitativeResults,
    val bestSkill: ExtraSkill?,
    val worstSkill: ExtraSkill?,
    val skills: List<SkillItem>,
    val completedAt: String = ""
) : Serializable
