/*
 * Turns a unit results response into UnitResultsData. Sibling counts, the next path and the score
 * are copied across unchanged. Each skill summary becomes a SkillItem through mapToSkillItem,
 * which picks an icon and a SkillStatus by matching lowercase strings. Unrecognised skills or
 * performance values fall back to a default icon and SkillStatus.UNKNOWN instead of throwing.
 */
package com.fennotra.news.datalayer.catalog.smartUnits.results

import com.fennotra.news.R
import com.fennotra.news.domain.catalog.smartUnits.results.SkillItem
import com.fennotra.news.domain.catalog.smartUnits.results.SkillStatus
import com.fennotra.news.domain.catalog.smartUnits.results.UnitResultsData
import com.fennotra.news.mixin.capitalize

fun UnitResultsResponse.mapToUnitResultsData(): UnitResultsData {

    val completedSiblings = this.completedSiblings
    val skillsSummary = this.currentLearningObjectResults.skillsSummary
    // Sorts highest score first, and sortedByDescending is stable: scores 40, 80, 40 become 80,
    // 40, 40, with the two 40s in their original order.
    val skillsList = skillsSummary.map { it.mapToSkillItem() }.sortedByDescending { it.progressPercent }
    val totalSiblings = this.totalSiblings
    val nextLearningObjectPath = this.nextLearningObjectPath
    val score = this.currentLearningObjectResults.score

    return UnitResultsData(
        completedUnits = completedSiblings,
        skills = skillsList,
        nextLearningObjectPath = nextLearningObjectPath,
        averageScore = score,
        totalUnits = totalSiblings
    )
}

private fun SkillSummaryResponse.mapToSkillItem(): SkillItem {
    return SkillItem(
        title = skill.capitalize(),
        iconRes = getSkillIconRes(skill),
        progressPercent = score,
        status = performance.toSkillStatus()
    )
}

private fun String.toSkillStatus(): SkillStatus {
    return when (this.lowercase()) {
        "best" -> SkillStatus.BEST
        "average" -> SkillStatus.AVERAGE
        "worst" -> SkillStatus.WORST
        else -> SkillStatus.UNKNOWN
    }
}

private fun getSkillIconRes(skill: String): Int {
    // Matching ignores case, so "Speaking" and "SPEAKING" map alike; speaking and pronunciation
    // share the microphone icon.
    return when(skill.lowercase()) {
        "speaking" -> R.drawable.ic_microphone
        "listening" -> R.drawable.ic_headphones
        "vocabulary" -> R.drawable.ic_book_bookmark
        "grammar" -> R.drawable.ic_comments_question_check_outlined
        "reading" -> R.drawable.ic_book_open_cover
        "writing" -> R.drawable.ic_pencil
        "pronunciation" -> R.drawable.ic_microphone
        else -> R.drawable.ic_exclamation
    }
}
