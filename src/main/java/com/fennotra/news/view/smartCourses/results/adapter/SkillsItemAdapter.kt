/*
 * Shows a list of SkillItem values in a RecyclerView: submitted lists are diffed with the nested
 * callback, each row inflates the skill layout, and its view holder is filled from the item at
 * that position.
 */
package com.fennotra.news.view.smartCourses.results.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R
import com.fennotra.news.domain.catalog.smartCourses.results.SkillItem

class SkillsItemAdapter(private val context: Context) :
    ListAdapter<SkillItem, SkillsItemViewHolder>(SkillItemTypeCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkillsItemViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_course_result_skill, parent, false)
        return SkillsItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: SkillsItemViewHolder, position: Int) {
        val item = currentList[position]
        holder.bind(item)
    }

    private class SkillItemTypeCallback : DiffUtil.ItemCallback<SkillItem>() {
        /**
         * Item identity is full equality, so an item whose fields change is treated as removed and
         * reinserted rather than updated in place.
         */
        override fun areItemsTheSame(oldItem: SkillItem, newItem: SkillItem): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: SkillItem, newItem: SkillItem): Boolean = oldItem == newItem
    }
}
