/*
 * A ListAdapter over PlaybackSpeedItem rows. The caller submits a fresh list with the chosen speed
 * marked, and DiffUtil rebinds only the rows whose selection changed.
 */
package com.fennotra.news.view.widget.player.segmentedMediaPlayer.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R

/**
 * Lists the playback speeds with a check on the current one; a tap gives the chosen speed to
 * [onSpeedChosen].
 */
class PlaybackSpeedsAdapter(
    private val context: Context,
    private val onSpeedChosen: (Float) -> Unit
) : ListAdapter<PlaybackSpeedItem, PlaybackSpeedsAdapter.Holder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_playback_speed, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.name.text = item.value.label
        // INVISIBLE rather than GONE keeps the check's space reserved, so a row's layout does not
        // shift when the selection moves.
        holder.check.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
        // The click passes the float multiplier, not the enum, and does not change the selection
        // itself. The mark moves only when a new list is submitted.
        holder.itemView.setOnClickListener { onSpeedChosen(item.value.value) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.speed_name)
        val check: ImageView = view.findViewById(R.id.speed_check)
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<PlaybackSpeedItem>() {
            // Rows are identified by speed alone, so a selection change counts as changed contents
            // of the same row rather than as a replacement.
            override fun areItemsTheSame(oldItem: PlaybackSpeedItem, newItem: PlaybackSpeedItem) =
                oldItem.value == newItem.value

            override fun areContentsTheSame(oldItem: PlaybackSpeedItem, newItem: PlaybackSpeedItem) =
                oldItem == newItem
        }
    }
}
