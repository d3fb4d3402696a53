/*
 * Turns a parsed catalog unit into the view-layer AcademyUnit, copying fields as they are and
 * deriving its state from the raw status string.
 */
package com.fennotra.news.datalayer.catalog.academy

import com.fennotra.news.view.catalog.v1.academy.adapter.AcademyUnit
import com.fennotra.news.view.catalog.v1.academy.adapter.AcademyUnitState

fun AcademyUnitResponse.mapToAcademyUnit(): AcademyUnit {
    return AcademyUnit(
        unitId = id,
        title = title,
        description = description,
        imageUrl = imageUrl,
        state = AcademyUnitState.toState(status)
    )
}
