/*
 * Holds one focus row's title and selection marker. Each bind fills them from a SelectableItem and
 * wires the row's click to report that item's focus.
 */
package com.fennotra.news.view.classes.bookingClassFlow.chooseClassFocus.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.datalayer.classes.ClassFocus
import com.fennotra.news.mixin.invisible
import com.fennotra.news.mixin.visible
import com.fennotra.news.view.widget.recyclerView.SelectableItem

class ClassFocusViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    private val goalTitle: TextView = view.findViewById(R.id.goal_title)
    private val selected: ImageView = view.findViewById(R.id.selected)

    fun bind(classFocus: SelectableItem<ClassFocus>, onClickListener: (ClassFocus) -> Unit) {
        goalTitle.text = view.context.getString(classFocus.value.stringRes)
        if (classFocus.isSelected) selected.visible() else selected.invisible()
        // The listener is set again on every bind, so a recycled row reports the focus it shows
        // now, not one from an earlier position.
        view.setOnClickListener { onClickListener.invoke(classFocus.value) }
    }
}
