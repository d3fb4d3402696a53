/*
 * Copies the response into MonthlyProgress, renaming timeOnTaskMinutes to minutesOnTaskSpent;
 * userId is not carried over.
 */
package com.fennotra.news.datalayer.learnerHome.monthlyProgress

import com.fennotra.news.domain.learnerHome.monthlyProgress.MonthlyProgress

fun MonthlyProgressResponse.toMonthlyProgress(): MonthlyProgress =
    MonthlyProgress(
        minutesOnTaskSpent = timeOnTaskMinutes,
        activitiesCompleted = activitiesCompleted,
        classesAttended = classesAttended,
        organizationRequirements = organizationRequirements
    )
