/*
 * Monthly progress counters plus a requirements text, each field with a default.
 */
package com.fennotra.news.domain.learnerHome.monthlyProgress

data class MonthlyProgress(
    val minutesOnTaskSpent: Int = 0,
    val activitiesCompleted: Int = 0,
    val classesAttended:Int = 0,
    val organizationRequirements:String = "",
)
