/*
 * Shows a letter in state DEFAULT in the ItemSpellingLetterInitBinding layout; unlike the other
 * letter holders, it reports taps and long presses with the shown text and the current position.
 */
package com.fennotra.news.view.activityLab.spelling.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fennotra.news.databinding.ItemSpellingLetterInitBinding
import com.fennotra.news.domain.catalog.activityLab.spelling.CharModel

class LetterInitCharViewHolder(parent: ViewGroup) :
    LetterCharViewHolder(
        ItemSpellingLetterInitBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
    ) {

    private val binding = ItemSpellingLetterInitBinding.bind(itemView)
    override val title: TextView = binding.title

    override fun bind(item: CharModel) {
        title.text = (item as CharModel.Letter).value
    }

    override fun bindListeners(
        position: Int,
        onClickListener: (String, Int) -> Unit,
        onLongClickListener: (View, String, Int) -> Unit
    ) {
        // The position is read at tap time, because the bound position can go stale when items
        // move.
        title.setOnClickListener {
            onClickListener(title.text.toString(), absoluteAdapterPosition)
        }

        title.setOnLongClickListener {
            onLongClickListener(it, title.text.toString(), absoluteAdapterPosition)
            // Returning true consumes the long press, so no click follows.
            true
        }
    }
}
