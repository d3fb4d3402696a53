/*
 * Screens the learner home can be asked to open through "NAV_DESTINATION".
 */
package com.fennotra.news.view.utils.navigation

enum class LearnerHomeNavDestination {
    MY_CLASSES, PRIVATE_CLASSES, PROFILE, MEETING, MEETING_ENDED_DIALOG
}
