/*
 * Holds one duration row and fills its two text views from a DurationWithCredits.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R

class DurationWithCreditsViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Views are looked up once per holder and reused on every bind.
     */
    private val duration: TextView = view.findViewById(R.id.class_duration)
    private val credits: TextView = view.findViewById(R.id.credits_cost)

    fun bind(durationWithCredits: DurationWithCredits) {
        // Whole minutes truncate, so 90 seconds shows as 1.
        duration.text = view.context.getString(R.string.length_min,
            durationWithCredits.duration.inWholeMinutes.toString())
        // The count both picks the plural form and fills the placeholder; in English, 1 uses the
        // singular form and 3 the plural.
        credits.text = view.context.resources.getQuantityString(R.plurals.credits,
            durationWithCredits.credits, durationWithCredits.credits)
    }

}
