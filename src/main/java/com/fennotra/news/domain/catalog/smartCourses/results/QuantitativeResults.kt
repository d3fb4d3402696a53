/*
 * The aggregate numbers in CourseResultsData: activity count, skills trained and average score.
 */
package com.fennotra.news.domain.catalog.smartCourses.results

import java.io.Serializable

data class QuantitativeResults(
    val activitiesCount: Int,
    val skillsTrained: Int,
    val averageScore: Int
) : Serializable
