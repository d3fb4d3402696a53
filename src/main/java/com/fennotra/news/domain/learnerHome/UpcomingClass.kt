/*
 * Upcoming class display state: every field has a default, so UpcomingClass() needs no arguments.
 */
package com.fennotra.news.domain.learnerHome

import com.fennotra.news.view.classes.model.MyClassData

data class UpcomingClass(
    val myClassData: MyClassData = MyClassData(),
    val shouldShowJoinButton: Boolean = false,
    val startTimeText: String = ""
)
