/*
 * Fills one day-part row with its label, its icon loaded through Glide, its start and end hours as
 * HH:MM text, and an outline whose color marks selection. bind runs on every reuse of the holder,
 * so it resets each piece of view state, including the stroke and the click listener.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.adapter.dayParts

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class DayPartViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    private val icon: ImageView = view.findViewById(R.id.icon)
    private val dayPartName: TextView = view.findViewById(R.id.day_part)
    private val startTime: TextView = view.findViewById(R.id.day_part_start_time)
    private val endTime: TextView = view.findViewById(R.id.day_part_end_time)

    fun bind(dayPart: SelectableItem<DayPart>, onClickListener: (DayPart) -> Unit) {
        dayPartName.text = view.context.getString(dayPart.value.nameRes)
        Glide.with(view.context)
            .load(dayPart.value.iconRes)
            .fitCenter()
            .into(icon)
        startTime.text = formatTime(dayPart.value.startTime)
        endTime.text = formatTime(dayPart.value.endTime)
        updateStrokeColor(dayPart.isSelected)

        // The listener is replaced on every bind, so a reused row reports the DayPart it currently
        // shows.
        view.setOnClickListener {
            onClickListener(dayPart.value)
        }
    }

    private fun updateStrokeColor(isSelected: Boolean) {
        // Leaves the stroke unchanged when the row background is not a GradientDrawable.
        val background = view.background as? GradientDrawable ?: return

        val colorRes = if (isSelected) R.color.accent else R.color.neutral_light

        background.setStroke(
            view.context.resources.getDimensionPixelSize(R.dimen.m1),
            ContextCompat.getColor(view.context, colorRes)
        )
    }

    private fun formatTime(hoursTotal: Int): String {
        // Handles whole hours only: 7 becomes a 7-hour duration whose minute component is 0,
        // giving "07:00", and 23 gives "23:00".
        val duration = hoursTotal.toDuration(DurationUnit.HOURS)
        val hours = duration.inWholeHours
        val minutes = duration.toComponents { _, minutes, _, _ -> minutes }
        return String.format("%02d:%02d", hours, minutes)
    }
}
