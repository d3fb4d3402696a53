/*
 * Two kinds of catalog list entry: a unit with an optional curriculum and observable expanded and
 * activating flags that start false, or an ability wrapping a curriculum view.
 */
package com.fennotra.news.view.catalog.v1

import androidx.databinding.ObservableField

import com.fennotra.news.model.Curriculum
import com.fennotra.news.model.VoxyUnit

sealed class CurriculumUnitObject {
    class Unit(
        val unit: VoxyUnit,
        val curriculum: Curriculum?,
        val isExpanded: ObservableField<Boolean> = ObservableField(false),
        val isActivating: ObservableField<Boolean> = ObservableField(false)
    ) : CurriculumUnitObject()

    class Ability(val curriculum: CatalogView.CurriculumView) : CurriculumUnitObject()
}
