/*
 * Shows a list of AchievementTestSkillItem in a RecyclerView. ListAdapter compares each submitted
 * list with the previous one off the main thread using the private callback. Each row is inflated
 * from item_activity_result_lesson_lab and filled by the holder's bind.
 */
package com.fennotra.news.view.lessonLab.achievementTestResults.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R
import com.fennotra.news.domain.catalog.lessonLab.achievementTestResults.AchievementTestSkillItem

class AchievementTestSkillsItemAdapter(
    private val context: Context
) : ListAdapter<AchievementTestSkillItem, AchievementTestActivityResultItemViewHolder>(
    AchievementTestSkillItemCallback()
) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AchievementTestActivityResultItemViewHolder {
        // Inflation uses the Context given to the constructor, not the parent's. attachToRoot is
        // false because RecyclerView attaches the row itself.
        val layoutInflater = LayoutInflater.from(context)
        val itemView = layoutInflater.inflate(
            R.layout.item_activity_result_lesson_lab,
            parent,
            false
        )

        return AchievementTestActivityResultItemViewHolder(itemView)
    }

    override fun onBindViewHolder(
        holder: AchievementTestActivityResultItemViewHolder,
        position: Int
    ) {
        // currentList is the list last applied after diffing, so position indexes the same data
        // RecyclerView was told about.
        holder.bind(currentList[position])
    }

    private class AchievementTestSkillItemCallback : DiffUtil.ItemCallback<AchievementTestSkillItem>() {
        /**
         * Both checks use equals, so an item with any changed field counts as removed and re-added
         * rather than updated in place.
         */
        override fun areItemsTheSame(
            oldItem: AchievementTestSkillItem,
            newItem: AchievementTestSkillItem
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: AchievementTestSkillItem,
            newItem: AchievementTestSkillItem
        ): Boolean {
            return oldItem == newItem
        }
    }
}
