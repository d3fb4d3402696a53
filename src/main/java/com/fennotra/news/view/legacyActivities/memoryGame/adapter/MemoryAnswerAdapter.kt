/*
 * Supplies a RecyclerView with rows of string answers. Each answer is wrapped with a selectable
 * flag and a State. Rows are inflated from item_legacy_activity_answer, and each bind passes the
 * item and the click callback to MemoryAnswerHolder. List updates go through ListAdapter diffing
 * with MemoryItemCallback.
 */
package com.fennotra.news.view.legacyActivities.memoryGame.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem

class MemoryAnswerAdapter(
    private val context: Context,
    private val onClick: (dialog: String) -> Unit
) : ListAdapter<SelectableWithStateItem<String>, MemoryAnswerHolder>(
    MemoryItemCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemoryAnswerHolder {
        val index = LayoutInflater.from(context).inflate(
            R.layout.item_legacy_activity_answer, parent, false
        )

        return MemoryAnswerHolder(index)
    }

    override fun onBindViewHolder(holder: MemoryAnswerHolder, position: Int) {
        holder.bind(currentList[position], onClick)
    }


    private class MemoryItemCallback : DiffUtil.ItemCallback<SelectableWithStateItem<String>>() {

        /**
         * Identity uses the item type's own equality, so two items count as the same row only when
         * equals holds for them.
         */
        override fun areItemsTheSame(
            oldItem: SelectableWithStateItem<String>,
            newItem: SelectableWithStateItem<String>
        ): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(
            oldItem: SelectableWithStateItem<String>,
            newItem: SelectableWithStateItem<String>
        ): Boolean =
            oldItem.value == newItem.value
    }
}
