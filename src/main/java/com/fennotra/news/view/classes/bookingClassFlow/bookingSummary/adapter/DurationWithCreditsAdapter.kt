/*
 * Shows a list of class durations with their credit costs in a RecyclerView. The ListAdapter diffs
 * each submitted list against the current one off the main thread, using the callback below. Each
 * row is inflated from one layout and filled by the view holder.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R

class DurationWithCreditsAdapter(private val context: Context) :
    ListAdapter<DurationWithCredits, DurationWithCreditsViewHolder>(DurationToCreditsCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DurationWithCreditsViewHolder {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        return DurationWithCreditsViewHolder(LayoutInflater.from(context)
            .inflate(R.layout.item_class_duration_with_credits, parent, false))
    }

    override fun onBindViewHolder(
        holder: DurationWithCreditsViewHolder,
        position: Int
    ) {
        holder.bind(currentList[position])
    }


    /**
     * Both checks use equals, so an item whose values change is treated as a removal plus an
     * insertion rather than an in-place update.
     */
    private class DurationToCreditsCallback : DiffUtil.ItemCallback<DurationWithCredits>() {
        override fun areContentsTheSame(
            oldItem: DurationWithCredits,
            newItem: DurationWithCredits
        ): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(
            oldItem: DurationWithCredits,
            newItem: DurationWithCredits
        ): Boolean {
            return oldItem == newItem
        }
    }

}
