/*
 * Holds everything the unit results screen renders. Its defaults describe the loading state before
 * any progress arrives, with zero counts, no skills or breadcrumbs, and the next button labelled
 * as next lesson.
 */
package com.fennotra.news.view.smartUnits.results

import androidx.annotation.StringRes
import com.fennotra.news.R
import com.fennotra.news.domain.Breadcrumb
import com.fennotra.news.domain.catalog.smartUnits.results.SkillItem
import com.fennotra.news.view.base.ViewState

data class ResultsViewState(
    val isLoading: Boolean = true,
    val skills: List<SkillItem> = emptyList(),
    val unitsCompleted: Int = 0,
    val totalUnits: Int = 0,
    val unitTitle: String = "",
    val averageScore: Int = 0,
    @StringRes val nextButtonTextRes: Int = R.string.next_lesson,
    val breadcrumbs: List<Breadcrumb> = emptyList()
) : ViewState
