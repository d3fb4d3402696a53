/*
 * Shows a word's characters as RecyclerView cells, with one holder class per character kind and
 * letter answer state. ListAdapter diffs each submitted list with LetterItemCallback, and
 * getItemViewType maps each item to a code. onCreateViewHolder turns that code into a holder, and
 * onBindViewHolder fills it and attaches the constructor callbacks.
 */
package com.fennotra.news.view.activityLab.spelling.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.domain.catalog.activityLab.spelling.AnswerState
import com.fennotra.news.domain.catalog.activityLab.spelling.CharModel

class SpellingCharsAdapter(
    private val onClickListener: (String, Int) -> Unit,
    private val onLongClickListener: (View, String, Int) -> Unit
) : ListAdapter<CharModel, SpellingCharViewHolder>(LetterItemCallback()) {

    /**
     * For example, a Letter in state CORRECT_GREY gives code 4, which onCreateViewHolder turns
     * into CorrectGreyCharViewHolder; any letter state not listed falls to the red code.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is CharModel.Letter -> when (item.state) {
                AnswerState.DEFAULT -> VIEW_TYPE_LETTER_INIT
                AnswerState.CORRECT_GREEN -> VIEW_TYPE_LETTER_CORRECT_GREEN
                AnswerState.CORRECT_GREY -> VIEW_TYPE_LETTER_CORRECT_WHITE
                AnswerState.INCORRECT_ORANGE -> VIEW_TYPE_LETTER_INCORRECT_ORANGE
                else -> VIEW_TYPE_LETTER_INCORRECT_RED
            }
            is CharModel.Empty -> VIEW_TYPE_EMPTY
            is CharModel.Space -> VIEW_TYPE_SPACE
        }
    }

    /**
     * Returns null for Empty and Space, so callers must check before using the text.
     */
    fun getItemValue(position: Int): String? {
        return when (val item = getItem(position)) {
            is CharModel.Letter -> item.value
            is CharModel.Empty,
            is CharModel.Space -> null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpellingCharViewHolder {
        // These codes must match getItemViewType; VIEW_TYPE_EMPTY and any unknown code both end in
        // the else branch.
        return when (viewType) {
            VIEW_TYPE_SPACE -> SpaceCharViewHolder(parent)
            VIEW_TYPE_LETTER_INIT -> LetterInitCharViewHolder(parent)
            VIEW_TYPE_LETTER_CORRECT_GREEN -> CorrectGreenCharViewHolder(parent)
            VIEW_TYPE_LETTER_CORRECT_WHITE -> CorrectGreyCharViewHolder(parent)
            VIEW_TYPE_LETTER_INCORRECT_ORANGE -> IncorrectOrangeCharViewHolder(parent)
            VIEW_TYPE_LETTER_INCORRECT_RED -> IncorrectRedCharViewHolder(parent)
            else -> EmptyCharViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: SpellingCharViewHolder, position: Int) {
        holder.bind(getItem(position))
        // Listeners are set on every bind, so a recycled holder gets the current callbacks.
        holder.bindListeners(position, onClickListener, onLongClickListener)
    }

    /**
     * Items count as the same when their ids match, and as unchanged when they are ==. If a
     * letter's state moves, for example from DEFAULT to CORRECT_GREEN, its view type goes from 2
     * to 3 and it is shown in a holder of the other class.
     */
    private class LetterItemCallback : DiffUtil.ItemCallback<CharModel>() {
        override fun areItemsTheSame(oldItem: CharModel, newItem: CharModel): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: CharModel, newItem: CharModel): Boolean =
            oldItem == newItem
    }

    companion object {
        const val VIEW_TYPE_SPACE = 1
        const val VIEW_TYPE_LETTER_INIT = 2
        const val VIEW_TYPE_LETTER_CORRECT_GREEN = 3
        const val VIEW_TYPE_LETTER_CORRECT_WHITE = 4
        const val VIEW_TYPE_LETTER_INCORRECT_ORANGE = 5
        const val VIEW_TYPE_LETTER_INCORRECT_RED = 6
        const val VIEW_TYPE_EMPTY = 7
    }
}
