/*
 * Holds the average score, zero by default, with stroke and fill colour resource ids that default
 * to information-dark shades.
 */
package com.fennotra.news.domain.catalog.lessonLab.achievementTestResults

import androidx.annotation.ColorRes
import com.fennotra.news.R

data class AverageScoreData(
    val score: Int = 0,
    @ColorRes val strokeColorRes: Int = R.color.accent_information_dark,
    @ColorRes val fillColorRes: Int = R.color.accent_information_dark_alpha_10
) : java.io.Serializable
