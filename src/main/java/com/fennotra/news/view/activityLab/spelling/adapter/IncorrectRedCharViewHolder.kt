/*
 * Shows one letter in the layout of ItemSpellingLetterIncorrectRedBinding; the adapter uses this
 * holder for any letter state it does not map elsewhere.
 */
package com.fennotra.news.view.activityLab.spelling.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fennotra.news.databinding.ItemSpellingLetterIncorrectRedBinding
import com.fennotra.news.domain.catalog.activityLab.spelling.CharModel

class IncorrectRedCharViewHolder(parent: ViewGroup) :
    LetterCharViewHolder(
        ItemSpellingLetterIncorrectRedBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
    ) {

    private val binding = ItemSpellingLetterIncorrectRedBinding.bind(itemView)
    override val title: TextView = binding.title

    /**
     * The unchecked cast throws for anything but CharModel.Letter, which the adapter's view type
     * mapping rules out.
     */
    override fun bind(item: CharModel) {
        title.text = (item as CharModel.Letter).value
    }

    /**
     * Left empty, so taps on this cell do nothing.
     */
    override fun bindListeners(
        position: Int,
        onClickListener: (String, Int) -> Unit,
        onLongClickListener: (View, String, Int) -> Unit
    ) {

    }
}
