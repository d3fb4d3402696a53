/*
 * Holds one keyword row, looking up its word, definition and play views once at construction so
 * that bind only fills them in.
 */
package com.fennotra.news.view.activityLab.pictureHunt.review.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.domain.catalog.activityLab.pictureHunt.PictureHuntKeyword

class PictureHuntKeywordViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    private val word: TextView = view.findViewById(R.id.word)
    private val definition: TextView = view.findViewById(R.id.definition)
    private val play: ImageView = view.findViewById(R.id.play)

    fun bind(keyword: PictureHuntKeyword, onPlayClickListener: (audioUrl: String) -> Unit) {
        word.text = keyword.label
        definition.text = keyword.definition
        // The listener is replaced on every bind, so a recycled row plays the audio URL of the
        // keyword it now shows, not its previous one.
        play.setOnClickListener { onPlayClickListener(keyword.audioUrl) }
    }
}
