package com.fennotra.news.view.catalog.old

/**
 * A group of the old catalog: its type and the courses in it.
 */
data class Course(
    val type: Type,
    val curriculum: List<CurriculumView>
)
