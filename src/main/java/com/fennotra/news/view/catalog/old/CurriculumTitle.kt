/*
 * Header row of an old catalog group, whose Type is both its label and its group; expanded is a
 * constructor property, so folding a title changes its equals and hashCode.
 */
package com.fennotra.news.view.catalog.old

/**
 * The title row of a group of courses. Its courses are shown while the group is expanded; groups
 * start expanded and a click on the title folds them.
 */
data class CurriculumTitle(
    val title: Type,
    var expanded: Boolean = true
) : CurriculumItem() {
    override val type: Type get() = title
}
