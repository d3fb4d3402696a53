/*
 * Holds an enroll button's styling and enabled state; the defaults give an enabled unenroll label
 * on an accent background.
 */
package com.fennotra.news.domain.catalog.smartCourses.preview

import com.fennotra.news.R

data class EnrollButtonData(
    val textRes: Int = R.string.unenroll,
    val textColorRes: Int = R.color.neutral_darker,
    val isEnabled: Boolean = true,
    val backgroundColorRes: Int = R.color.accent,
    val strokeColorRes: Int = R.color.accent,
)
