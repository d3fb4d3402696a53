/*
 * Sealed row model for the old catalog, with one subtype for ability entries and one for unit
 * entries.
 */
package com.fennotra.news.view.catalog.old

import androidx.databinding.ObservableField
import com.fennotra.news.model.Curriculum
import com.fennotra.news.model.VoxyUnit

sealed class CurriculumUnitObject {

    class Ability(val curriculum: CurriculumView) : CurriculumUnitObject()

    /**
     * Expansion and activation state both start false, and bound views can observe them.
     */
    class Unit(
        val unit: VoxyUnit,
        val curriculum: Curriculum?,
        val isExpanded: ObservableField<Boolean> = ObservableField(false),
        val isActivating: ObservableField<Boolean> = ObservableField(false),
    ) : CurriculumUnitObject()

}
