/*
 * Common base for every spelling cell: the adapter calls bind with the item, then bindListeners
 * with the click and long-click callbacks.
 */
package com.fennotra.news.view.activityLab.spelling.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.domain.catalog.activityLab.spelling.CharModel

sealed class SpellingCharViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(item: CharModel)

    abstract fun bindListeners(
        position: Int,
        onClickListener: (String, Int) -> Unit,
        onLongClickListener: (View, String, Int) -> Unit
    )
}
