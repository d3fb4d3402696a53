/*
 * Binds one activity result model to a reused row: type and skill text, a formatted
 * correct-out-of-total attempts line, and a circular indicator set to the percentage. The row
 * views are looked up once in the constructor, while the outlined background is rebuilt on every
 * bind.
 */
package com.fennotra.news.view.lessonLab.results.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.fennotra.news.R
import com.fennotra.news.domain.catalog.lessonLab.results.ActivityResultItemModel

internal class ActivityResultItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    private val type: TextView = view.findViewById(R.id.activity_type)
    private val skill: TextView = view.findViewById(R.id.skill)
    private val attemptsInfo: TextView = view.findViewById(R.id.attempts_info)
    private val circularProgress: CircularProgressIndicator = view.findViewById(R.id.circular_progress)

    fun bind(activity: ActivityResultItemModel) {
        type.text = activity.type
        skill.text = activity.skill
        // The string resource gets correctAttempts then totalAttempts as its two format arguments,
        // in that order.
        attemptsInfo.text = itemView.context.getString(R.string.attempts_correct, activity.correctAttempts, activity.totalAttempts)
        // percentCorrect is applied unscaled, so it must already be on the indicator's progress
        // range.
        circularProgress.progress = activity.percentCorrect

        val drawable = ContextCompat.getDrawable(view.context, R.drawable.bg_rect_outline_width_1_corners_12)
        // The stroke is set only when the resource inflates as a GradientDrawable; any other
        // drawable is applied unchanged, and a null result clears the background.
        if (drawable is GradientDrawable) {
            val strokeWidth = view.context.resources.getDimensionPixelSize(R.dimen.m1)
            val strokeColor = ContextCompat.getColor(view.context, R.color.neutral_light)
            drawable.setStroke(strokeWidth, strokeColor)
        }

        view.background = drawable
    }
}
