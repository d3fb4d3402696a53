/*
 * Renders one preview row, either a lesson or a results entry. The child views are looked up once
 * when the holder is created. Each bind first runs the subtype-specific step, which sets the
 * texts, the progress bar and the click handling. It then applies the status-driven styling shared
 * by both kinds: the icon, text colours, status icon and tints, and a rounded bordered background.
 * Holders are recycled, so every bind resets each of these properties instead of relying on
 * defaults.
 */
package com.fennotra.news.view.smartUnits.preview.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.fennotra.news.R
import com.fennotra.news.domain.catalog.smartUnits.preview.ItemStatus
import com.fennotra.news.domain.catalog.smartUnits.preview.PreviewItem
import com.fennotra.news.mixin.capitalize
import com.fennotra.news.mixin.dpToPx
import com.fennotra.news.mixin.gone

class PreviewItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    /**
     * These references are kept for the life of the holder; bind only changes their content.
     */
    private val title: TextView = view.findViewById(R.id.title)
    private val description: TextView = view.findViewById(R.id.description)
    private val descriptionIcon: ImageView = view.findViewById(R.id.description_icon)
    private val statusIcon: ImageView = view.findViewById(R.id.status_icon)
    private val progress: LinearProgressIndicator = view.findViewById(R.id.progress)
    private val clickableLayout: LinearLayout = view.findViewById(R.id.clickable_layout)

    fun bind(
        item: PreviewItem,
        onLessonClickListener: (PreviewItem.LessonItem) -> Unit,
        onResultsClickListener: () -> Unit
    ) {
        when(item) {
            is PreviewItem.LessonItem -> bindLesson(item, onLessonClickListener)
            is PreviewItem.ResultsItem -> bindResults(item, onResultsClickListener)
        }
        // Glide also replaces any request still pending on this recycled ImageView, so a row never
        // shows the previous item's icon.
        Glide.with(view.context)
            .load(item.iconRes)
            .fitCenter()
            .into(descriptionIcon)

        // Every status styling step runs on each bind, so a recycled row keeps no colour or icon
        // from its previous status.
        setupTextColor(item.status)
        setupStatusIcon(item.status)
        setupStatusIconTint(item.status)
        setupDescriptionIconTint(item.status)
        setupBackground(item.status)
    }

    private fun bindLesson(lesson: PreviewItem.LessonItem, onUnitClickListener: (PreviewItem.LessonItem) -> Unit) {
        title.setText(lesson.title)
        description.setText(lesson.description?.capitalize())
        // A STARTED lesson shows its own progress (for example, 40 shows 40). COMPLETED always
        // fills to 100, whatever its stored progress, and any other status uses a fixed value.
        progress.setProgress(
            when (lesson.status) {
                ItemStatus.STARTED -> lesson.progress
                ItemStatus.COMPLETED -> 100
                else -> 3
            })

            // Visibility depends on the raw progress field, not on status, so a lesson with
            // progress 0 hides the bar whatever its status. VISIBLE is set explicitly because a
            // recycled row may have been hidden.
            if (lesson.progress == 0) {
                progress.gone()
            } else {
                progress.visibility = View.VISIBLE
            }

            // The listener is installed for every status and checks the status inside, so a
            // BLOCKED lesson's row still takes taps but does nothing. Setting it on each bind
            // replaces the listener left from the row's previous item.
            clickableLayout.setOnClickListener {
                if (lesson.status != ItemStatus.BLOCKED) {
                    onUnitClickListener.invoke(lesson)
                }
            }
        }

    fun bindResults(activity: PreviewItem.ResultsItem, onResultsClickListener: () -> Unit) {
        title.setText(activity.titleRes)
        // The description is resolved to a string here so it can be capitalized; the title is set
        // straight from its resource id.
        description.setText(view.context.resources.getString(activity.descriptionRes).capitalize())
        progress.gone()

        // Results open only when STARTED; taps in any other status are ignored.
        clickableLayout.setOnClickListener {
            if (activity.status == ItemStatus.STARTED) {
                onResultsClickListener.invoke()
            }
        }
    }

    /**
     * STARTED and NOT_STARTED share one tint, so only COMPLETED and BLOCKED stand out.
     */
    private fun setupStatusIconTint(status: ItemStatus) {
        val res = when(status) {
            ItemStatus.COMPLETED -> R.color.accent_success_regular
            ItemStatus.STARTED -> R.color.neutral_darker
            ItemStatus.BLOCKED -> R.color.neutral_dark
            ItemStatus.NOT_STARTED -> R.color.neutral_darker
        }
        statusIcon.setColorFilter(ContextCompat.getColor(itemView.context, res))
    }

    private fun setupDescriptionIconTint(status: ItemStatus) {
        val res = when (status) {
            ItemStatus.BLOCKED -> R.color.neutral_light
            else -> R.color.neutral_darker
        }
        descriptionIcon.setColorFilter(ContextCompat.getColor(itemView.context, res))
    }

    /**
     * BLOCKED dims both title and description to the light colour; every other status uses the
     * darker one.
     */
    private fun setupTextColor(status: ItemStatus) {
        val res = when (status) {
            ItemStatus.BLOCKED -> R.color.neutral_light
            else -> R.color.neutral_darker
        }
        val color = ContextCompat.getColor(itemView.context, res)

        title.setTextColor(color)
        description.setTextColor(color)
    }

    /**
     * STARTED and NOT_STARTED share the chevron, COMPLETED shows a check and BLOCKED a lock.
     */
    private fun setupStatusIcon(status: ItemStatus) {
        val res = when(status) {
            ItemStatus.STARTED -> R.drawable.ic_chevron_right
            ItemStatus.COMPLETED -> R.drawable.ic_check_circle_exclusive
            ItemStatus.BLOCKED -> R.drawable.ic_lock_filled
            ItemStatus.NOT_STARTED -> R.drawable.ic_chevron_right
        }
        statusIcon.setImageResource(res)
    }


    private fun setupBackground(status: ItemStatus) {
        val borderColorRes = when(status) {
            ItemStatus.COMPLETED -> R.color.accent_success_regular
            ItemStatus.STARTED -> R.color.neutral_darkest
            ItemStatus.BLOCKED -> R.color.neutral_light
            ItemStatus.NOT_STARTED -> R.color.neutral_darkest
        }

        // A fresh drawable is created on each bind, so changing one row's stroke cannot affect any
        // other row.
        val background = GradientDrawable()
        background.apply {
            shape = GradientDrawable.RECTANGLE
            // The 12 dp radius and 1 dp stroke are converted to pixels. The fill is transparent,
            // so only the coloured outline shows.
            cornerRadius = 12.dpToPx.toFloat()
            setColor(ContextCompat.getColor(itemView.context, android.R.color.transparent))
            setStroke(1.dpToPx, ContextCompat.getColor(itemView.context, borderColorRes))
        }
        view.background = background
    }
}
