/*
 * Course row of the old catalog, holding its curriculum, its group and its loaded units, all
 * mutable except the group.
 */
package com.fennotra.news.view.catalog.old

import androidx.databinding.ObservableBoolean
import com.fennotra.news.model.Curriculum

/**
 * A course of the old catalog with its units once they are loaded. isLoading sits outside the
 * constructor, so equals, hashCode and copy ignore it.
 */
data class CurriculumView(
    var curriculum: Curriculum,
    override val type: Type,
    var units: List<CurriculumUnitObject.Unit> = emptyList()
) : CurriculumItem() {
    /**
     * Observable, so bound views follow its changes; it starts false, and enrollmentUpdate sets it
     * back to false once an enrolment is stored.
     */
    val isLoading: ObservableBoolean = ObservableBoolean(false)
}
