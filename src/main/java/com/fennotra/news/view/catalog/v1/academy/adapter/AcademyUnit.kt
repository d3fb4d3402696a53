/*
 * Immutable record of one academy unit, shown as a row by AcademyUnitAdapter.
 */
package com.fennotra.news.view.catalog.v1.academy.adapter

data class AcademyUnit(
    val unitId: String,
    val title: String,
    val description: String,
    val imageUrl: String,
    val state: AcademyUnitState,
)
