/*
 * Sealed root of the old catalog's list rows, so a when over titles and courses is exhaustive.
 */
package com.fennotra.news.view.catalog.old

/**
 * One row of the old catalog's course list: a group title or a course. Both belong to a group,
 * private (assigned) or public.
 */
sealed class CurriculumItem {
    abstract val type: Type
}
