/*
 * Names the parts of a day that group time slots.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass.model

enum class DayPeriod(name: String) {
    MORNING("morning"),
    AFTERNOON("afternoon"),
    EVENING("evening"),
    NIGHT("night");

    companion object {
        /**
         * Case-insensitive match on the constant name, so "Evening" gives EVENING; unmatched text
         * returns null.
         */
        fun fromString(value: String): DayPeriod? {
            return values().find { it.name.equals(value, ignoreCase = true) }
        }
    }
}
