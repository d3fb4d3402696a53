/*
 * Holds the screen's immutable state, which the view model replaces through copy.
 */
package com.fennotra.news.view.lessonLab.achievementTestResults

import com.fennotra.news.R
import com.fennotra.news.domain.Breadcrumb
import com.fennotra.news.domain.catalog.lessonLab.achievementTestResults.AchievementTestSkillItem
import com.fennotra.news.domain.catalog.lessonLab.achievementTestResults.AverageScoreData
import com.fennotra.news.domain.catalog.lessonLab.achievementTestResults.QuantitativeResults
import com.fennotra.news.view.base.ViewState

data class AchievementTestResultsViewState(
  val isLoading: Boolean = true,
  val breadcrumbs: List<Breadcrumb> = emptyList(),
  val testTitle: String = "",
  val quantitativeResults: QuantitativeResults? = null,
  val skills: List<AchievementTestSkillItem> = emptyList(),
  val nextButtonTextRes: Int = R.string.unit_results,
  val averageScoreData: AverageScoreData = AverageScoreData(),
) : ViewState
