/*
 * Display states for an answer letter: a default, two correct shades and two incorrect shades.
 */
package com.fennotra.news.domain.catalog.activityLab.spelling

enum class AnswerState {
    DEFAULT,
    CORRECT_GREEN,
    CORRECT_GREY,
    INCORRECT_ORANGE,
    INCORRECT_RED
}
