/*
 * Holds an immutable snapshot of what the lesson preview screen renders: loading flag, progress,
 * title, background image, activity list, breadcrumbs, achievement-test details and retake button
 * data.
 */
package com.fennotra.news.view.lessonLab.preview

import com.fennotra.news.R
import com.fennotra.news.domain.Breadcrumb
import com.fennotra.news.domain.catalog.lessonLab.achievementTest.AchievementTestInfo
import com.fennotra.news.domain.catalog.lessonLab.achievementTest.RetakeButtonData
import com.fennotra.news.domain.catalog.lessonLab.preview.PreviewItem
import com.fennotra.news.view.base.ViewState

/**
 * Defaults describe the state before data arrives: isLoading is true, text and lists are empty,
 * the footer and description are shown, and the no-activities view and lesson info are hidden.
 */
data class PreviewViewState(
    val isLoading: Boolean = true,
    val progressPercent: Int = 0,
    val title: String = "",
    val nextButtonRes: Int = R.string.start_lesson,
    val backgroundImage: String? = null,
    val activitiesCount: Int = 0,
    val activities: List<PreviewItem> = listOf(),
    val shouldShowNoActivitiesView: Boolean = false,
    val shouldShowFooter: Boolean = true,
    val breadcrumbs: List<Breadcrumb> = listOf(),
    val activitiesTitleRes: Int = R.string.lesson_lab_activities_list_title,
    val shouldShowLessonInfo: Boolean = false,
    val achievementTestInfo: AchievementTestInfo = AchievementTestInfo(),
    val aboutTestIconRes: Int = R.drawable.ic_chevron_up,
    val shouldShowDescription: Boolean = true,
    val retakeButtonData: RetakeButtonData = RetakeButtonData(),

    ) : ViewState
