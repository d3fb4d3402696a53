/*
 * Immutable state for the learner home screen, holding the flags that decide which cards, banners
 * and class sections are shown, plus the data those sections display. The defaults describe a
 * screen that is loading, with every optional section hidden and all texts and lists empty.
 */
package com.fennotra.news.view.learnerHome

import com.fennotra.news.R
import com.fennotra.news.domain.learnerHome.UpcomingClass
import com.fennotra.news.domain.learnerHome.activeUnits.ActiveUnit
import com.fennotra.news.domain.learnerHome.monthlyProgress.MonthlyProgress
import com.fennotra.news.domain.learnerHome.recommendedLessons.RecommendedLesson
import com.fennotra.news.model.SharedLessons
import com.fennotra.news.view.base.ViewState

/**
 * As a data class it gets equals and copy, so a new state can change a few fields and keep the
 * rest as they were.
 */
data class LearnerHomeViewState(
    val isLoading: Boolean = true,
    val userName: String = "",
    val shouldShowUserScore: Boolean = false,
    val shouldShowMonthlyProgress: Boolean = false,
    val shouldExpandMonthlyProgressCard: Boolean = false,
    val shouldShowClassesProgress: Boolean = false,
    val monthlyProgress: MonthlyProgress = MonthlyProgress(),
    val shouldShowFluentify: Boolean = false,
    val shouldShowJoinClassBanner: Boolean = false,
    val teacherName: String = "",
    val classStartTime: String = "",
    val shouldShowPrivateClasses: Boolean = false,
    val shouldShowGroupClasses: Boolean = false,
    val classToJoin: UpcomingClass = UpcomingClass(),
    val privateClass: UpcomingClass = UpcomingClass(),
    val groupClass: UpcomingClass = UpcomingClass(),
    val recommendedLessons: List<RecommendedLesson> = emptyList(),
    val activeUnits: List<ActiveUnit> = emptyList(),
    val sharedLessons: SharedLessons = SharedLessons(),
    val sharedLessonsMoreIconRes: Int = R.drawable.ic_angle_down,
    val sharedLessonsMoreTextRes: Int = R.string.more
) : ViewState
