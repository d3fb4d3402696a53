/*
 * Holds the retake button's colours and enabled state; by default it is enabled, with accent fill
 * and stroke.
 */
package com.fennotra.news.domain.catalog.lessonLab.achievementTest

import androidx.annotation.ColorRes
import com.fennotra.news.R

data class RetakeButtonData(
    @ColorRes val textColorRes: Int = R.color.neutral_darker,
    val isEnabled: Boolean = true,
    @ColorRes val backgroundColorRes: Int = R.color.accent,
    @ColorRes val strokeColorRes: Int = R.color.accent,
)
