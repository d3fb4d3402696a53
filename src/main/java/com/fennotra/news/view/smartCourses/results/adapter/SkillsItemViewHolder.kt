/*
 * Holds the title and percentage text views of one skill row and fills them from a SkillItem.
 */
package com.fennotra.news.view.smartCourses.results.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.domain.catalog.smartCourses.results.SkillItem

class SkillsItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    private val title: TextView = view.findViewById(R.id.skill_title)
    private val progressPercent: TextView = view.findViewById(R.id.progress_percent)

    fun bind(skill: SkillItem) {
        title.text = skill.title
        // The percent sign is added here, so a progressPercent of 40 shows as "40%".
        progressPercent.text = "${skill.progressPercent}%"
    }
}
