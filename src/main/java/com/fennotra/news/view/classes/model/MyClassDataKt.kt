/*
 * Appends a page of classes to an existing list of adapter items and inserts a month-year
 * separator item where the month changes. New classes are sorted by join-notification start time,
 * ascending for upcoming and descending for past or cancelled. They are then walked in that order.
 */
@file:JvmName("MyClassDataKt")

package com.fennotra.news.view.classes.model

import com.fennotra.news.view.classes.myClasses.myClassesList.adapter.MyClassItem
import com.fennotra.news.view.utils.toLocalizedMonthYear

import java.time.ZonedDateTime
import java.util.Locale

fun List<MyClassItem>.mergeWithSeparators(
    newClasses: List<MyClassData>,
    classesMode: MyClassesMode,
    locale: Locale
): List<MyClassItem> {
    // An empty page returns the receiver itself, not a copy.
    if (newClasses.isEmpty()) {
        return this
    }

    val mutableList = this.toMutableList()

    // Months that already have a separator in the list never get a second one.
    val separatorSummary = filterIsInstance<MyClassItem.SeparatorItem>()
    val separatorSummaryText = separatorSummary.map { it.monthYearText }.toSet()

    // A non-empty receiver must start with a class item, or this cast fails. For an empty
    // receiver, the unsorted first new class sets the starting month, and that month gets no
    // separator.
    var lastMonthYear = if (isEmpty()) newClasses.first().classJoinNotificationStartTime else (first() as MyClassItem.MyClassDataItem).classData.classJoinNotificationStartTime
    lastMonthYear = ZonedDateTime.parse(lastMonthYear).toLocalizedMonthYear(locale)

    // Upcoming classes are listed oldest first, past and cancelled ones newest first
    val sortedClassesList = when (classesMode) {
        // The ordering compares strings, so it is chronological only if all timestamps share one
        // format and offset.
        MyClassesMode.UPCOMING -> newClasses.sortedWith { a, b ->
            a.classJoinNotificationStartTime.compareTo(b.classJoinNotificationStartTime)
        }
        MyClassesMode.PAST, MyClassesMode.CANCELLED -> newClasses.sortedWith { a, b ->
            b.classJoinNotificationStartTime.compareTo(a.classJoinNotificationStartTime)
        }
    }

    for (myClassData in sortedClassesList) {
        val classMonthYear = ZonedDateTime.parse(myClassData.classJoinNotificationStartTime).toLocalizedMonthYear(locale)
        // For example, with an empty receiver and classes in months M1, M1, M2, the result is
        // class, class, separator M2, class.
        if (classMonthYear != lastMonthYear && classMonthYear !in separatorSummaryText) {
            mutableList.add(MyClassItem.SeparatorItem(classMonthYear))
            lastMonthYear = classMonthYear
        }

        mutableList.add(MyClassItem.MyClassDataItem(myClassData))
    }

    return mutableList
}
