/*
 * Settings for the academy level filter bar; the defaults hold no levels and zero tick end and
 * offsets.
 */
package com.fennotra.news.view.catalog.v1.academy.filter

import com.fennotra.news.model.User

data class AcademyFilterLevelBarSetupData(
    val levelBarTickEnd: Float = 0f,
    val minOffset: Int = 0,
    val maxOffset: Int = 0,
    val languageLearningLevels: List<User.ScaleLevel> = emptyList(),
)
