/*
 * Displays picture-hunt keywords in a RecyclerView, inflating one row layout per item and handing
 * each row its keyword plus the shared play callback through the view holder. ListAdapter compares
 * each newly submitted list with the old one using the callback below, so only changed rows are
 * rebound.
 */
package com.fennotra.news.view.activityLab.pictureHunt.review.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R
import com.fennotra.news.domain.catalog.activityLab.pictureHunt.PictureHuntKeyword

class PictureHuntKeywordAdapter(
    private val context: Context,
    private val onPlayClickListener: (audioUrl: String) -> Unit
) : ListAdapter<PictureHuntKeyword, PictureHuntKeywordViewHolder>(PictureHuntKeywordCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureHuntKeywordViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        val view = LayoutInflater.from(context).inflate(R.layout.item_keyword_picture_hunt, parent, false)
        return PictureHuntKeywordViewHolder(view)
    }

    override fun onBindViewHolder(holder: PictureHuntKeywordViewHolder, position: Int) {
        val keyword = currentList[position]
        holder.bind(keyword, onPlayClickListener)
    }

    private class PictureHuntKeywordCallback : DiffUtil.ItemCallback<PictureHuntKeyword>() {
        override fun areItemsTheSame(oldItem: PictureHuntKeyword, newItem: PictureHuntKeyword): Boolean {
            // Rows are keyed by label, so a keyword whose label changes shows as a removal plus an
            // insertion rather than an update.
            return oldItem.label == newItem.label
        }

        override fun areContentsTheSame(oldItem: PictureHuntKeyword, newItem: PictureHuntKeyword): Boolean {
            // Relies on PictureHuntKeyword's equals; when this returns true the existing row is
            // kept without rebinding.
            return oldItem == newItem
        }
    }
}
