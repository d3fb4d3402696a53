/*
 * Base row holder for the old catalog's course list; subclasses fill themselves from a
 * CurriculumItem in bind.
 */
package com.fennotra.news.view.catalog.old.courses

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.view.catalog.old.CurriculumItem

/**
 * A row of the old catalog's course list; a null item is a loading placeholder.
 */
abstract class CourseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(data: CurriculumItem?)
}
