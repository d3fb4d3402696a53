/*
 * Holds a reading quiz's content, keywords and questions for kotlinx.serialization. Every field
 * has an empty default, so JSON without those keys still decodes, and java.io.Serializable allows
 * Java serialization too.
 */
package com.fennotra.news.datalayer.catalog.activities.quiz.textQuiz

import com.fennotra.news.datalayer.catalog.activities.quiz.mediaQuiz.ActivityLabQuestion
import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword
import com.fennotra.news.datalayer.catalog.activityLab.resourceDialog.ActivityLabContent

import kotlinx.serialization.Serializable

@Serializable
data class ReadingQuizActivityLabCapabilities(
    val content: ActivityLabContent = ActivityLabContent(),
    val keywords: List<ActivityLabKeyword> = emptyList(),
    val questions: List<ActivityLabQuestion> = emptyList(),
) : java.io.Serializable
