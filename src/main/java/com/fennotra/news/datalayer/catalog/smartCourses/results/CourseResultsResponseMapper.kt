/*
 * Turns a decoded CourseResultsResponse into the domain CourseResultsData. It counts activities
 * and skills, pulls the highest- and lowest-scoring skill summaries out as highlighted extras, and
 * lists the other skills by descending score. It also reformats the completion timestamp, while
 * the two SkillSummary extensions build the extra and list entries.
 */
package com.fennotra.news.datalayer.catalog.smartCourses.results

import com.fennotra.news.R
import com.fennotra.news.domain.catalog.smartCourses.results.CourseResultsData
import com.fennotra.news.domain.catalog.smartCourses.results.ExtraSkill
import com.fennotra.news.domain.catalog.smartCourses.results.QuantitativeResults
import com.fennotra.news.domain.catalog.smartCourses.results.SkillItem
import com.fennotra.news.mixin.capitalize
import com.fennotra.news.view.utils.isoDateTimeToDayMonthYear

fun CourseResultsResponse.mapToCourseResultsData(): CourseResultsData {

    val nextLearningObjectPath = nextLearningObjectPath

    val results = QuantitativeResults(
        activitiesCount = courseResults.totalActivities,
        skillsTrained = courseResults.skillsSummary.size,
        averageScore = courseResults.score
    )

    val skillsSummary = courseResults.skillsSummary
    // An empty summary leaves both null. With one skill, best and worst are the same summary, and
    // on ties the first match wins.
    val bestSkill = skillsSummary.maxByOrNull { it.score }
    val worstSkill = skillsSummary.minByOrNull { it.score }

    val bestSkillItem = bestSkill?.mapToExtraSkill(true)
    val worstSkillItem = worstSkill?.mapToExtraSkill()

    // Remaining skills, excluding any that tie with the best or worst score
    val skillsItems =
        skillsSummary.filter { it.score != bestSkill?.score && it.score != worstSkill?.score }
            .sortedByDescending {
                // Example: scores 90, 70, 70, 40 give best 90, worst 40 and the list [70, 70].
                // Equal scores throughout leave the list empty.
                it.score
            }
            .map { it.mapToSkillItem() }


    return CourseResultsData(
        nextLearningObjectPath = nextLearningObjectPath,
        quantitativeResults = results,
        bestSkill = bestSkillItem,
        worstSkill = worstSkillItem,
        skills = skillsItems,
        completedAt = isoDateTimeToDayMonthYear(completedAt)
    )
}

/**
 * Only the best skill gets the medal icon, and every other skill gets the bullseye.
 */
fun SkillSummary.mapToExtraSkill(isBestSkill: Boolean = false) = ExtraSkill(
    title = skill.capitalize(),
    iconRes = if (isBestSkill) R.drawable.ic_medal else R.drawable.ic_bullseye_arrow,
    progressPercent = score
)

fun SkillSummary.mapToSkillItem() = SkillItem(
    title = skill.capitalize(),
    progressPercent = score
)
