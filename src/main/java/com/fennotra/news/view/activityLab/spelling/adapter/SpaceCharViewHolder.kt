/*
 * Inflates the ItemSpellingSpaceBinding layout for CharModel.Space items and binds neither data
 * nor listeners, so the cell looks the same for every space.
 */
package com.fennotra.news.view.activityLab.spelling.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fennotra.news.databinding.ItemSpellingSpaceBinding
import com.fennotra.news.domain.catalog.activityLab.spelling.CharModel

class SpaceCharViewHolder(parent: ViewGroup) :
    SpellingCharViewHolder(
        ItemSpellingSpaceBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
    ) {

    override fun bind(item: CharModel) {

    }

    /**
     * Left empty, so a space ignores taps and long presses.
     */
    override fun bindListeners(
        position: Int,
        onClickListener: (String, Int) -> Unit,
        onLongClickListener: (View, String, Int) -> Unit
    ) {

    }
}
