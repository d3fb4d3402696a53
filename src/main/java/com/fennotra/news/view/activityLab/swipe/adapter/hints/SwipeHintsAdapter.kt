/*
 * Shows a list of SwipeHint items, choosing a layout and holder for each item subtype.
 * getItemViewType maps each subtype to an integer. onCreateViewHolder turns that integer into the
 * inflated layout and its holder, and onBindViewHolder hands the item to the holder's bind.
 */
package com.fennotra.news.view.activityLab.swipe.adapter.hints

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R
import com.fennotra.news.domain.catalog.activityLab.swipe.SwipeHint

class SwipeHintsAdapter : ListAdapter<SwipeHint, SwipeHintViewHolder>(SwipeHintCallback()) {

    companion object {
        private const val VIEW_TYPE_GRAMMAR_HINT = 0
        private const val VIEW_TYPE_PICTURE_HINT = 1
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else, so adding a SwipeHint subtype stops compilation until it gets a
        // view type here and a branch in onCreateViewHolder.
        return when (getItem(position)) {
            is SwipeHint.GrammarHintItem -> VIEW_TYPE_GRAMMAR_HINT
            is SwipeHint.PictureHintItem -> VIEW_TYPE_PICTURE_HINT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwipeHintViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            VIEW_TYPE_GRAMMAR_HINT -> {
                val view = layoutInflater.inflate(R.layout.item_grammar_swipe_hint, parent, false)
                SwipeHintViewHolder.GrammarHintViewHolder(view)
            }
            VIEW_TYPE_PICTURE_HINT -> {
                val view = layoutInflater.inflate(R.layout.item_picture_swipe_hint, parent, false)
                SwipeHintViewHolder.PictureHintViewHolder(view)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: SwipeHintViewHolder, position: Int) {
        holder.bind(currentList[position])
    }

    /**
     * Both checks use equals, so an item counts as the same only when all its data matches. An
     * edited item is therefore dispatched as a removal plus an insertion rather than as a change.
     */
    private class SwipeHintCallback : DiffUtil.ItemCallback<SwipeHint>() {
        override fun areItemsTheSame(oldItem: SwipeHint, newItem: SwipeHint): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: SwipeHint, newItem: SwipeHint): Boolean {
            return oldItem == newItem
        }
    }
}
