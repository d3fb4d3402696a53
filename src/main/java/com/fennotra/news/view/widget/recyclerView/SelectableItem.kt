/*
 * Immutable selection helpers that pair each value with a selected flag and return new lists
 * instead of changing the receiver.
 */
package com.fennotra.news.view.widget.recyclerView

data class SelectableItem<T>(val value: T, val isSelected: Boolean)

fun <T> List<T>.toSelectableItems(): List<SelectableItem<T>> =
    map { SelectableItem(it, false) }

fun <T> List<SelectableItem<T>>.toSelectedValues(): List<T> =
    filter { it.isSelected }.map { it.value }

fun <T> List<SelectableItem<T>>.findFirstSelected(): SelectableItem<T>? {
    return firstOrNull { it.isSelected }
}

fun <T> List<SelectableItem<T>>.indexOfValue(item: T): Int {
    return indexOfFirst { it.value == item }
}

/**
 * Only the first element equal to item is flipped, and an absent item returns this same list
 * unchanged.
 */
fun <T> List<SelectableItem<T>>.toggleSelection(item: T): List<SelectableItem<T>> {
    val index = indexOfFirst { it.value == item }
    if (index < 0) return this
    return toMutableList().apply {
        this[index] = this[index].copy(isSelected = !this[index].isSelected)
    }
}

fun <T> List<SelectableItem<T>>.setSelections(
    items: List<T>
): List<SelectableItem<T>> {
    // Only turns selections on: matching entries become selected and all others keep their flag,
    // so earlier selections survive and every duplicate match is selected.
    return toMutableList().apply {
        for (index in 0 until size) {
            if (items.contains(this[index].value)) {
                this[index] = this[index].copy(isSelected = true)
            }
        }
    }
}

/**
 * Single-value form of setSelections, so each element equal to item is selected, not only the
 * first.
 */
fun <T> List<SelectableItem<T>>.setSelection(
    item: T
): List<SelectableItem<T>> {
    val items = listOf(item)
    return toMutableList().apply {
        for (index in 0 until size) {
            if (items.contains(this[index].value)) {
                this[index] = this[index].copy(isSelected = true)
            }
        }
    }
}

/**
 * Returns a new list with every entry unselected and the values kept.
 */
fun <T> List<SelectableItem<T>>.clearSelections(): List<SelectableItem<T>> {
    return toMutableList().map { SelectableItem(it.value, false) }
}

fun <T, R> List<SelectableItem<T>>.mapValues(transform: (T) -> R): List<SelectableItem<R>> {
    return map { SelectableItem(transform(it.value), it.isSelected) }
}
