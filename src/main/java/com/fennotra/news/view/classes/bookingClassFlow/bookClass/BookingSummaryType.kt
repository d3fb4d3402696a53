/*
 * Two kinds of booking summary: a chosen time slot or a class goal.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

enum class BookingSummaryType {
    TIME_SLOT, CLASS_GOAL
}
