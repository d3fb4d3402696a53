/*
 * Inflates the ItemSpellingEmptyBinding layout and shows no data; the adapter creates it for
 * CharModel.Empty items and for any unknown view type.
 */
package com.fennotra.news.view.activityLab.spelling.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fennotra.news.databinding.ItemSpellingEmptyBinding
import com.fennotra.news.domain.catalog.activityLab.spelling.CharModel

class EmptyCharViewHolder(parent: ViewGroup) :
    SpellingCharViewHolder(
        ItemSpellingEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
    ) {

    /**
     * There is nothing to fill in, so the item is ignored.
     */
    override fun bind(item: CharModel) {

    }

    override fun bindListeners(
        position: Int,
        onClickListener: (String, Int) -> Unit,
        onLongClickListener: (View, String, Int) -> Unit
    ) {

    }
}
