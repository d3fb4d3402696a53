/*
 * Defines the two row kinds: a header holding a title resource, or a single focus option.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails.adapter

import com.fennotra.news.datalayer.classes.ClassFocus

sealed class ClassFocusItem {
    data class ClassFocusHeader(val titleRes: Int) : ClassFocusItem()
    data class ClassFocusOption(val classFocus: ClassFocus) : ClassFocusItem()
}
