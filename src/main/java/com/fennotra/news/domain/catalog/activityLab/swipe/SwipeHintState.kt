/*
 * Four states a swipe hint can take; each hint variant holds one.
 */
package com.fennotra.news.domain.catalog.activityLab.swipe

enum class SwipeHintState {
    DEFAULT,
    CORRECT,
    INCORRECT,
    NEUTRAL,
}
