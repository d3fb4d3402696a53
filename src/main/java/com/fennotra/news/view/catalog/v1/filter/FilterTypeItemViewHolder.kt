/*
 * Binds one filter checkbox: its label and checked state come from the item, and toggles are sent
 * on by server key.
 */
package com.fennotra.news.view.catalog.v1.filter

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.domain.catalog.filter.FilterType
import com.fennotra.news.view.widget.recyclerView.SelectableItem

class FilterTypeItemViewHolder(
    val view: View,
) : RecyclerView.ViewHolder(view) {

    fun bind(item: SelectableItem<out FilterType>, onItemCheckedChanged: (String, Boolean) -> Unit) {
        (itemView as CheckBox).text = view.context.getString(item.value.stringRes)
        (itemView as CheckBox).setOnCheckedChangeListener(null)
        (itemView as CheckBox).isChecked = item.isSelected
        (itemView as CheckBox).setOnCheckedChangeListener { _, isChecked ->
            item.value.let {
                // The caller gets the server key, not the adapter position.
                onItemCheckedChanged(it.serverKey, isChecked)
            }
        }
    }
}
