/*
 * Shows one achievement-test skill result as a list row. The holder finds its four child views
 * once, when it is built. Each bind then fills them from an AchievementTestSkillItem and sets the
 * row's outlined background again.
 */
package com.fennotra.news.view.lessonLab.achievementTestResults.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.fennotra.news.R
import com.fennotra.news.domain.catalog.lessonLab.achievementTestResults.AchievementTestSkillItem

class AchievementTestActivityResultItemViewHolder(val view: View) :
    RecyclerView.ViewHolder(view) {

    /**
     * The views are looked up only in the constructor, so bind, which runs each time the row is
     * recycled, never searches the view tree.
     */
    private val type: TextView = view.findViewById(R.id.activity_type)
    private val skill: TextView = view.findViewById(R.id.skill)
    private val attemptsInfo: TextView = view.findViewById(R.id.attempts_info)
    private val circularProgress: CircularProgressIndicator = view.findViewById(R.id.circular_progress)

    fun bind(activity: AchievementTestSkillItem) {
        type.text = activity.skillTitle
        skill.text = activity.scoreDescription
        // correctAttempts and totalAttempts are passed to attempts_correct in that order, so with
        // 3 and 5 the first placeholder gets 3 and the second gets 5.
        attemptsInfo.text = itemView.context.getString(R.string.attempts_correct, activity.correctAttempts, activity.totalAttempts)
        // percentCorrect is set as is, and this code sets no max, so it is read against whatever
        // max the layout gives the indicator.
        circularProgress.progress = activity.percentCorrect

        val drawable = ContextCompat.getDrawable(view.context, R.drawable.bg_rect_outline_width_1_corners_12)
        // The stroke is applied only when the loaded drawable is a GradientDrawable; any other
        // drawable is used unchanged, and a null result clears the background.
        if (drawable is GradientDrawable) {
            val color = ContextCompat.getColor(view.context, R.color.neutral_light)
            val strokeWidth = view.context.resources.getDimensionPixelSize(R.dimen.m1)
            drawable.setStroke(strokeWidth, color)
        }

        view.background = drawable
    }
}
