/*
 * Fills one skill row. bind loads the icon with Glide, sets the title and percentage text, then
 * colors the percentage and tints the icon from the item's SkillStatus. The three views are looked
 * up once, when the holder is built, and are reused on every later bind.
 */
package com.fennotra.news.view.smartUnits.results.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fennotra.news.R
import com.fennotra.news.domain.catalog.smartUnits.results.SkillItem
import com.fennotra.news.domain.catalog.smartUnits.results.SkillStatus

class SkillsItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    private val title: TextView = view.findViewById(R.id.skill_title)
    private val progressPercent: TextView = view.findViewById(R.id.progress_percent)
    private val skillIcon: ImageView = view.findViewById(R.id.skill_icon)

    fun bind(skill: SkillItem) {
        Glide.with(view.context)
            .load(skill.iconRes)
            .fitCenter()
            .into(skillIcon)
        title.text = skill.title
        // The value is shown as it stands with a percent sign added, for example 75 becomes "75%",
        // with no rounding or range check.
        progressPercent.text = "${skill.progressPercent}%"
        setupPercentTextColor(skill.status)
        setupSkillIconTint(skill.status)
    }

    private fun setupPercentTextColor(status: SkillStatus) {
        // Both status maps are exhaustive when expressions, so a new SkillStatus value will not
        // compile until each map gives it a color. Only AVERAGE maps to different colors for the
        // text and the icon.
        val colorId =  when (status) {
            SkillStatus.BEST -> R.color.accent_success_regular
            SkillStatus.AVERAGE -> R.color.neutral_darker
            SkillStatus.WORST -> R.color.accent_error_regular
            SkillStatus.UNKNOWN -> R.color.accent_error_dark
        }
        progressPercent.setTextColor(ContextCompat.getColor(itemView.context, colorId))
    }

    private fun setupSkillIconTint(status: SkillStatus) {
        val colorId = when (status) {
            SkillStatus.BEST -> R.color.accent_success_regular
            SkillStatus.AVERAGE -> R.color.accent
            SkillStatus.WORST -> R.color.accent_error_regular
            SkillStatus.UNKNOWN -> R.color.accent_error_dark
        }
        skillIcon.setColorFilter(ContextCompat.getColor(itemView.context, colorId))
    }
}
