/*
 * Holds one numbered row, writing the number with a trailing period and resolving the resource id
 * to text through the view's context.
 */
package com.fennotra.news.view.widget.recyclerView.adapter.indexedStringRes

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R

class IndexedStringResViewHolder(
    val view: View
) : RecyclerView.ViewHolder(view) {
    private val number: TextView = view.findViewById(R.id.index)
    private val text: TextView = view.findViewById(R.id.text)

    fun bind(index: Int, @StringRes strRes: Int) {
        // An index of 3 shows "3.".
        number.text = "${index}."
        text.text = view.context?.getString(strRes)
    }
}
