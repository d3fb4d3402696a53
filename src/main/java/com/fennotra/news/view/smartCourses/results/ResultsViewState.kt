/*
 * Holds an immutable snapshot of the course-results screen. ResultsViewModel starts from these
 * defaults and replaces them through copy() once the fetch succeeds. The defaults describe the
 * loading screen, with no results, empty lists, an empty completion string and the next-course
 * label.
 */
package com.fennotra.news.view.smartCourses.results

import androidx.annotation.StringRes
import com.fennotra.news.R
import com.fennotra.news.domain.Breadcrumb
import com.fennotra.news.domain.catalog.smartCourses.results.ExtraSkill
import com.fennotra.news.domain.catalog.smartCourses.results.QuantitativeResults
import com.fennotra.news.domain.catalog.smartCourses.results.SkillItem
import com.fennotra.news.view.base.ViewState

data class ResultsViewState(
    val isLoading: Boolean = true,
    val completedAt: String = "",
    val quantitativeResults: QuantitativeResults? = null,
    val bestSkill: ExtraSkill? = null,
    val worstSkill: ExtraSkill? = null,
    val skills: List<SkillItem> = emptyList(),
    @StringRes val nextButtonTextRes: Int = R.string.next_course,
    val breadcrumbs: List<Breadcrumb> = emptyList()
) : ViewState
