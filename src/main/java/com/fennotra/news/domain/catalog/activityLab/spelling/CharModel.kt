/*
 * Models each cell of a spelling answer as a letter carrying its AnswerState, an empty slot, or a
 * space. An id that is not passed in comes from one generator shared by all three subtypes.
 * Because the id is part of data-class equality, two letters with the same value and state are
 * still unequal when their ids differ.
 */
package com.fennotra.news.domain.catalog.activityLab.spelling

import com.fennotra.news.view.widget.recyclerView.UniqueIdGenerator

sealed class CharModel {
    abstract val id: Int

    data class Letter(override val id: Int = idGenerator.nextId(), val value: String, val state: AnswerState) : CharModel()
    data class Empty(override val id: Int = idGenerator.nextId()) : CharModel()
    data class Space(override val id: Int = idGenerator.nextId()) : CharModel()

    companion object {
        private val idGenerator = UniqueIdGenerator()
    }
}
