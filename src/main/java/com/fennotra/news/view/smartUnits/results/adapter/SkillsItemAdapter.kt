/*
 * Feeds a list of SkillItem values into a RecyclerView. ListAdapter works out list changes with
 * the nested callback, onCreateViewHolder inflates one skill row per holder, and onBindViewHolder
 * passes the item at a position to SkillsItemViewHolder.bind.
 */
package com.fennotra.news.view.smartUnits.results.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R
import com.fennotra.news.domain.catalog.smartUnits.results.SkillItem

class SkillsItemAdapter(private val context: Context) : ListAdapter<SkillItem, SkillsItemViewHolder>(
    SkillItemTypeCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkillsItemViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_unit_results_skill, parent, false)
        return SkillsItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: SkillsItemViewHolder, position: Int) {
        holder.bind(currentList[position])
    }

    private class SkillItemTypeCallback : DiffUtil.ItemCallback<SkillItem>() {
        /**
         * Both checks compare with equals, so an item whose equals result changes is treated as a
         * different item rather than as the same item with new contents.
         */
        override fun areItemsTheSame(oldItem: SkillItem, newItem: SkillItem): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: SkillItem, newItem: SkillItem): Boolean = oldItem == newItem
    }
}
