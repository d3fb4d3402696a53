/*
 * JSON model for the monthly progress endpoint, with snake_case keys mapped to Kotlin properties.
 */
package com.fennotra.news.datalayer.learnerHome.monthlyProgress

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent keys decode to zero or empty values instead of failing.
 */
@Serializable
data class MonthlyProgressResponse(
    @SerialName("user_id")
    val userId: String = "",
    @SerialName("time_on_task_minutes")
    val timeOnTaskMinutes: Int = 0,
    @SerialName("activities_completed")
    val activitiesCompleted: Int = 0,
    @SerialName("classes_attended")
    val classesAttended: Int = 0,
    @SerialName("learner_study_requirements")
    val organizationRequirements: String  = ""
)
