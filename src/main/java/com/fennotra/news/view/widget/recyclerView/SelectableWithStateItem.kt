/*
 * Selection helpers for items that also carry an isSelectable flag and a State, returning new
 * lists rather than changing the receiver.
 */
package com.fennotra.news.view.widget.recyclerView

data class SelectableWithStateItem<T>(
    val value: T,
    val isSelected: Boolean,
    val isSelectable: Boolean,
    val state: State
)

/**
 * New items start unselected and selectable, and all of them share the given state.
 */
fun <T> List<T>.toSelectableWithStateItems(
    state: State = State.DEFAULT
): List<SelectableWithStateItem<T>> =
    map { SelectableWithStateItem(it, false, true, state) }

fun <T> List<SelectableWithStateItem<T>>.toSelectedValues(): List<T> =
    filter { it.isSelected }.map { it.value }

/**
 * Keeps values whose state is CORRECT whatever their isSelected flag, and mapNotNull also drops
 * null values.
 */
fun <T> List<SelectableWithStateItem<T>>.toCorrectValues(): List<T> =
    filter { it.state == State.CORRECT }.mapNotNull { it.value }

fun <T> List<SelectableWithStateItem<T>>.setSelections(
    items: List<T>,
    state: State,
    isSelectable: Boolean = true
): List<SelectableWithStateItem<T>> {
    // Each matching entry gets isSelected set to true plus the given isSelectable and state, while
    // non-matching entries stay as they were.
    return toMutableList().apply {
        for (index in 0 until size) {
            if (items.contains(this[index].value)) {
                this[index] = this[index].copy(
                    isSelected = true,
                    isSelectable = isSelectable,
                    state = state
                )
            }
        }
    }
}

fun <T> List<SelectableWithStateItem<T>>.setSelection(
    item: T,
    state: State = State.DEFAULT,
    isSelectable: Boolean = true
): List<SelectableWithStateItem<T>> {
    // Single-value form of setSelections that defaults to DEFAULT state and selectable.
    val items = listOf(item)
    return toMutableList().apply {
        for (index in 0 until size) {
            if (items.contains(this[index].value)) {
                this[index] = this[index].copy(
                    isSelected = true,
                    isSelectable = isSelectable,
                    state = state
                )
            }
        }
    }
}

fun <T> List<SelectableWithStateItem<T>>.clearSelections():
        List<SelectableWithStateItem<T>> {
    // Resets every entry to unselected, selectable and DEFAULT, dropping any earlier state such as
    // CORRECT.
    return toMutableList().map { SelectableWithStateItem(it.value, false, true, State.DEFAULT) }
}
