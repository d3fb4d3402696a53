/*
 * Holds one keyword row. It looks up its three text views and play button once, then bind fills
 * them from a keyword and sends play taps to the callback with that keyword's audioUrl.
 */
package com.fennotra.news.view.lessonLab.wordList.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword

class ActivityLabKeywordViewHolder(
    val view: View,
) : RecyclerView.ViewHolder(view) {

    private val word: TextView = view.findViewById(R.id.word)
    private val definition: TextView = view.findViewById(R.id.definition)
    private val category: TextView = view.findViewById(R.id.category)
    private val play: ImageView = view.findViewById(R.id.play)

    fun bind(
        keyword: ActivityLabKeyword,
        onPlayClickListener: (String) -> Unit,
    ) {
        word.text = keyword.label
        definition.text = keyword.definition
        category.text = keyword.category
        // The listener is replaced on every bind, so a recycled row plays the audio of the keyword
        // it now shows, not the one it showed before.
        play.setOnClickListener {
            onPlayClickListener.invoke(keyword.audioUrl)
        }

    }
}
