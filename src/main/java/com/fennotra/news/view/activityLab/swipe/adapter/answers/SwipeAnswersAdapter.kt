/*
 * Shows answer options in a RecyclerView, inflating one row per item and binding each with the
 * shared position callback, while ListAdapter diffs every submitted list using the nested
 * callback.
 */
package com.fennotra.news.view.activityLab.swipe.adapter.answers

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableItem

class SwipeAnswersAdapter(
    private val context: Context,
    private val onClickListener: (Int) -> Unit
) : ListAdapter<SelectableItem<String>, SwipeAnswerViewHolder>(
    GrammarSwipeCardCallback()
) {
    /**
     * The row is inflated against the parent without attaching it, since RecyclerView attaches the
     * view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwipeAnswerViewHolder {
        return SwipeAnswerViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_grammar_swipe_answer,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: SwipeAnswerViewHolder, position: Int) {
        holder.bind(
            answer = currentList[position],
            position = position,
            onClickListener = onClickListener
        )
    }

    /**
     * Identity and contents both use equals, so an item unequal to its old version is matched as a
     * removal plus insertion, never as an in-place change.
     */
    private class GrammarSwipeCardCallback : DiffUtil.ItemCallback<SelectableItem<String>>() {
        override fun areItemsTheSame(
            oldItem: SelectableItem<String>,
            newItem: SelectableItem<String>
        ) = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: SelectableItem<String>,
            newItem: SelectableItem<String>
        ) = oldItem == newItem
    }
}
