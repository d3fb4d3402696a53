/*
 * Progress state of an academy unit, which decides the badge shown on its row.
 */
package com.fennotra.news.view.catalog.v1.academy.adapter

enum class AcademyUnitState {
    NOT_STARTED,
    ENROLLED,
    COMPLETED,
    ;

    companion object {

        /**
         * Matching ignores case, so "STARTED" gives ENROLLED, and unrecognised strings give
         * NOT_STARTED.
         */
        fun toState(state: String): AcademyUnitState = when (state.lowercase()) {
            "started" -> ENROLLED
            "completed" -> COMPLETED
            else -> NOT_STARTED
        }
    }
}
