/*
 * Combines the flexible and specific-date teacher filters into one immutable value.
 */
package com.fennotra.news.datalayer.classes.teachers

/**
 * Both parts default to their all-empty instances.
 */
data class TeacherFilter(
    val flexibleFilter: FlexibleTeacherFilter = FlexibleTeacherFilter(),
    val specificDateTeacherFilter: SpecificDateTeacherFilter = SpecificDateTeacherFilter()
) {

}
