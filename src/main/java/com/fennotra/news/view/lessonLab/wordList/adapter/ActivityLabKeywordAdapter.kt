/*
 * Shows ActivityLabKeyword items in a RecyclerView, one item_keyword_word_list row each, and gives
 * every row's bind the same play callback from the constructor. New lists go through ListAdapter
 * and are diffed by ActivityLabKeywordCallback, so only changed rows are redrawn.
 */
package com.fennotra.news.view.lessonLab.wordList.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R
import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword

class ActivityLabKeywordAdapter(
    private val context: Context,
    private val onPlayClickListener: (String) -> Unit,
) : ListAdapter<ActivityLabKeyword, ActivityLabKeywordViewHolder>(ActivityLabKeywordCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ActivityLabKeywordViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still lets the row's layout params come from it.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_keyword_word_list, parent, false)
        return ActivityLabKeywordViewHolder(view)
    }

    override fun onBindViewHolder(holder: ActivityLabKeywordViewHolder, position: Int) {
        val model = getItem(position)
        holder.bind(
            model,
            onPlayClickListener
        )
    }

    /**
     * Both checks use full equality, so a keyword whose fields change counts as a different item
     * and is animated as a removal plus an insertion.
     */
    private class ActivityLabKeywordCallback : DiffUtil.ItemCallback<ActivityLabKeyword>() {
        override fun areItemsTheSame(
            oldItem: ActivityLabKeyword,
            newItem: ActivityLabKeyword,
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: ActivityLabKeyword,
            newItem: ActivityLabKeyword,
        ): Boolean {
            return oldItem == newItem
        }
    }

}
