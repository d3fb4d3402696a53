/*
 * Common activity lab fields, including the answer-attempt limit and feedback mode. Serialization
 * needs ResourceDialogData to be Serializable too.
 */
package com.fennotra.news.domain.catalog.activityLab

import java.io.Serializable

data class CommonActivityLabData(
    val title: String,
    val id: String,
    val serviceId: String,
    val language: String,
    val intro: String,
    val backgroundImageUrl: String?,
    val resourceDialogData: ResourceDialogData,
    val progressId: String,
    val learningSlug: String,
    val activityIndexToTotalCount: Pair<Int, Int>,
    val maxAnswerAttempts: Int,
    val neutralFeedbackBehavior: Boolean
) : Serializable
