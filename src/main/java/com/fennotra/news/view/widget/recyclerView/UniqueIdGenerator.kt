/*
 * Hands out increasing Int ids starting at zero, one per synchronized call.
 */
package com.fennotra.news.view.widget.recyclerView

class UniqueIdGenerator {

    @Volatile
    private var value = 0

    @Synchronized
    fun nextId() = value++
}
