/*
 * Shows selectable class focuses as rows built from the item_class_goal layout. When a new list is
 * submitted, the diff callback compares it with the old one so only changed rows are rebound. Each
 * row's click hands its ClassFocus to the callback passed in at construction.
 */
package com.fennotra.news.view.classes.bookingClassFlow.chooseClassFocus.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R
import com.fennotra.news.datalayer.classes.ClassFocus
import com.fennotra.news.view.widget.recyclerView.SelectableItem

class ClassFocusAdapter(
    private val context: Context,
    private val onClickListener: (ClassFocus) -> Unit
) : ListAdapter<SelectableItem<out ClassFocus>, ClassFocusViewHolder>(ClassFocusCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassFocusViewHolder =
        ClassFocusViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_class_goal, parent, false)
        )

    /**
     * The cast only changes the out-projected element type to the type bind expects; generics are
     * erased at runtime, so nothing is checked here.
     */
    override fun onBindViewHolder(holder: ClassFocusViewHolder, position: Int) {
        @Suppress("UNCHECKED_CAST")
        holder.bind(currentList[position] as SelectableItem<ClassFocus>, onClickListener)
    }

    private class ClassFocusCallback : DiffUtil.ItemCallback<SelectableItem<out ClassFocus>>() {
        /**
         * Rows count as the same item when their wrapped focus values are equal, so a change of
         * selection rebinds the existing row instead of replacing it.
         */
        override fun areItemsTheSame(
            oldItem: SelectableItem<out ClassFocus>,
            newItem: SelectableItem<out ClassFocus>
        ) = oldItem.value == newItem.value

        /**
         * Compares the whole wrapper with equals, so a change in the selection flag counts as
         * changed content.
         */
        override fun areContentsTheSame(
            oldItem: SelectableItem<out ClassFocus>,
            newItem: SelectableItem<out ClassFocus>
        ) = oldItem == newItem
    }
}
