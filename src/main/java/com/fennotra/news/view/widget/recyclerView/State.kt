/*
 * Display states an item can hold; clearSelections resets items to DEFAULT.
 */
package com.fennotra.news.view.widget.recyclerView

enum class State {
    INITIAL,
    DEFAULT,
    CORRECT,
    INCORRECT,
    NEUTRAL
}
