/*
 * Gives every ActiveUnit variant a common String id, turning the legacy Int id into text with
 * toString.
 */
@file:JvmName("ActiveUnitKt")

package com.fennotra.news.domain.learnerHome.activeUnits

val ActiveUnit.unitId: String
    get() = when (this) {
        is ActiveUnit.AcademyUnit -> id
        is ActiveUnit.CourseUnit -> id
        is ActiveUnit.LegacyCourseUnit -> id.toString()
    }
