/*
 * Lists quiz answers as rows backed by AnswerWithStateViewHolder, passing each item along with the
 * two click callbacks the adapter received. Every row uses the same layout, inflated with the
 * adapter's own context and not attached to the parent. The diff callback uses equality for both
 * identity and contents. So any change to an item makes DiffUtil treat it as an old row removed
 * and a new row inserted, not an update in place.
 */
package com.fennotra.news.view.activityLab.answerWithStateAdapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem

class AnswersWithStateAdapter(
    private val context: Context,
    private val onSingleClickListener: (String) -> Unit,
    private val onDoubleClickListener: (String) -> Unit = {},
) : ListAdapter<SelectableWithStateItem<String>, AnswerWithStateViewHolder>(ActivityLabQuizCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerWithStateViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_activity_lab_quiz_answer,
            parent,
            false,
        )
        return AnswerWithStateViewHolder(view)
    }

    override fun onBindViewHolder(holder: AnswerWithStateViewHolder, position: Int) {
        holder.bind(currentList[position], onSingleClickListener, onDoubleClickListener)
    }

    private class ActivityLabQuizCallback : DiffUtil.ItemCallback<SelectableWithStateItem<String>>() {
        override fun areItemsTheSame(
            oldItem: SelectableWithStateItem<String>,
            newItem: SelectableWithStateItem<String>,
        ): Boolean = oldItem == newItem

        /**
         * DiffUtil calls this only after areItemsTheSame returned true, and both use the same
         * test, so it always returns true.
         */
        override fun areContentsTheSame(
            oldItem: SelectableWithStateItem<String>,
            newItem: SelectableWithStateItem<String>,
        ): Boolean = oldItem == newItem
    }
}
