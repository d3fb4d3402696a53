/*
 * Shows filter options as a list of checkboxes. Each entry is a SelectableItem wrapping a
 * FilterType. Each change goes back to the caller as the type's server key plus its new checked
 * state.
 */
package com.fennotra.news.view.catalog.v1.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R
import com.fennotra.news.domain.catalog.filter.FilterType
import com.fennotra.news.view.widget.recyclerView.SelectableItem

class FilterTypeAdapter<T : FilterType>(
    private val context: Context,
    private val onItemCheckedChanged: (String, Boolean) -> Unit,
) : ListAdapter<SelectableItem<out T>, FilterTypeItemViewHolder>(FilterTypeItemsCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterTypeItemViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_filter_checkbox, parent, false)
        return FilterTypeItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: FilterTypeItemViewHolder, position: Int) {
        // currentList is the latest list given to submitList once DiffUtil has finished.
        holder.bind(currentList[position], onItemCheckedChanged)
    }

    /**
     * Both checks use full equality, so any item that no longer equals its old self counts as
     * removed and inserted, not changed in place.
     */
    private class FilterTypeItemsCallback<T : FilterType> :
        DiffUtil.ItemCallback<SelectableItem<out T>>() {
        override fun areItemsTheSame(
            oldItem: SelectableItem<out T>,
            newItem: SelectableItem<out T>,
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: SelectableItem<out T>,
            newItem: SelectableItem<out T>,
        ): Boolean {
            return oldItem == newItem
        }
    }
}
