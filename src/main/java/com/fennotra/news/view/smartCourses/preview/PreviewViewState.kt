/*
 * Immutable UI state for the smart course preview screen, passed around as a ViewState. Its
 * defaults describe a screen that is still loading, with empty text and lists, zero counts, and
 * the description, objectives and not-enrolled notice all hidden.
 */
package com.fennotra.news.view.smartCourses.preview

import com.fennotra.news.R
import com.fennotra.news.domain.catalog.smartCourses.preview.EnrollButtonData
import com.fennotra.news.domain.catalog.smartCourses.preview.PreviewItem
import com.fennotra.news.view.base.ViewState

/**
 * Both icon fields hold drawable resource ids and start as the down chevron. Being a data class, a
 * new state can be built by changing only some fields with copy.
 */
data class PreviewViewState(
    val isLoading: Boolean = true,
    val title: String = "",
    val backgroundImage: String = "",
    val unitsCount: Int = 0,
    val lessonsCount: Int = 0,
    val progressPercent: Int = 0,
    val units: List<PreviewItem> = listOf(),
    val enrollButtonData: EnrollButtonData = EnrollButtonData(),
    val aboutCourseIconRes: Int = R.drawable.ic_chevron_down,
    val descriptionText: String = "",
    val shouldShowDescription: Boolean = false,
    val atCourseEndIconRes: Int = R.drawable.ic_chevron_down,
    val objectives: List<String> = listOf(),
    val shouldShowObjectives: Boolean = false,
    val shouldShowNotEnrolledNotification: Boolean = false
) : ViewState
