/*
 * Draws one preview row either as a lesson item or as the results item, then styles the shared
 * parts by the item's status. bind first fills the title, description, progress and click handler
 * through the matching mode method. It then loads the item's icon with Glide and applies the text
 * color, icon tints, status icon and outlined background, each picked by a when over the three
 * statuses. View references are looked up once per holder and reused on every rebind.
 */
package com.fennotra.news.view.lessonLab.preview.adapter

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
import com.fennotra.news.domain.catalog.lessonLab.preview.ItemStatus
import com.fennotra.news.domain.catalog.lessonLab.preview.PreviewItem
import com.fennotra.news.mixin.capitalize
import com.fennotra.news.mixin.getDpToPx
import com.fennotra.news.mixin.gone

class PreviewItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    private val title: TextView = view.findViewById(R.id.title)
    private val description: TextView = view.findViewById(R.id.description)
    private val descriptionIcon: ImageView = view.findViewById(R.id.description_icon)
    private val statusIcon: ImageView = view.findViewById(R.id.status_icon)
    private val progress: LinearProgressIndicator = view.findViewById(R.id.progress)
    private val clickableLayout: LinearLayout = view.findViewById(R.id.clickable_layout)

    fun bind(
        activity: PreviewItem,
        onLessonClickListener: (PreviewItem) -> Unit,
        onResultsClickListener: () -> Unit
    ) {
        when (activity) {
            is PreviewItem.ActivityItem -> bindLesson(activity, onLessonClickListener)
            is PreviewItem.ResultsItem -> bindResults(activity, onResultsClickListener)
        }

        Glide
            .with(view.context)
            .load(activity.iconRes)
            .fitCenter()
            .into(descriptionIcon)
        // The five setup calls all read the same status and each overwrites what the previous bind
        // set, so a recycled row never keeps the old item's look.
        setupTextColor(activity.status)
        setupDescriptionIconTint(activity.status)
        setupStatusIcon(activity.status)
        setupStatusIconTint(activity.status)
        setupBackground(activity.status)
    }

    private fun bindLesson(
        activity: PreviewItem.ActivityItem,
        onLessonClickListener: (PreviewItem) -> Unit
    ) {
        title.text = activity.title
        // A null description clears the text instead of leaving the previous row's text in place.
        description.text = activity.description?.capitalize()
        // Visibility is set back to VISIBLE because a results binding on this recycled view hides
        // the bar.
        progress.visibility = View.VISIBLE
        // AVAILABLE and BLOCKED share the same small value, so the bar alone does not tell them
        // apart; the status icon does.
        progress.progress =
            when (activity.status) {
                ItemStatus.COMPLETED -> 100
                ItemStatus.AVAILABLE -> 3
                ItemStatus.BLOCKED -> 3
            }

        // The listener is replaced on every bind and ignores taps unless the status is AVAILABLE,
        // so completed and blocked lessons are not opened.
        clickableLayout.setOnClickListener {
            if (activity.status == ItemStatus.AVAILABLE) {
                onLessonClickListener(activity)
            }
        }
    }

    fun bindResults(
        activity: PreviewItem.ResultsItem,
        onResultsClickListener: () -> Unit
    ) {
        // Title and description come from string resources here, while lesson mode uses plain
        // strings.
        title.setText(activity.titleRes)
        description.text = view.context.resources.getString(activity.descriptionRes).capitalize()
        progress.gone()

        // This uses the same gate as lessons: the results callback fires only for AVAILABLE, and
        // it takes no argument.
        clickableLayout.setOnClickListener {
            if (activity.status == ItemStatus.AVAILABLE) {
                onResultsClickListener()
            }
        }
    }

    private fun setupTextColor(status: ItemStatus) {
        val color = ContextCompat.getColor(
            itemView.context,
            when (status) {
                // Completed and available rows share the dark text color; only blocked rows are
                // dimmed.
                ItemStatus.COMPLETED, ItemStatus.AVAILABLE -> R.color.neutral_darker
                ItemStatus.BLOCKED -> R.color.neutral_light
            }
        )
        title.setTextColor(color)
        description.setTextColor(color)
    }

    private fun setupStatusIcon(status: ItemStatus) {
        statusIcon.setImageResource(
            when (status) {
                ItemStatus.COMPLETED -> R.drawable.ic_check_circle_exclusive
                ItemStatus.AVAILABLE -> R.drawable.ic_chevron_right
                ItemStatus.BLOCKED -> R.drawable.ic_lock_filled
            }
        )
    }

    private fun setupStatusIconTint(status: ItemStatus) {
        // Only COMPLETED gets the success color; the chevron and the lock share the light tint.
        statusIcon.setColorFilter(
            ContextCompat.getColor(
                itemView.context,
                when (status) {
                    ItemStatus.COMPLETED -> R.color.accent_success_regular
                    ItemStatus.AVAILABLE, ItemStatus.BLOCKED -> R.color.neutral_light
                }
            )
        )
    }

    private fun setupDescriptionIconTint(status: ItemStatus) {
        descriptionIcon.setColorFilter(
            ContextCompat.getColor(
                itemView.context,
                when (status) {
                    ItemStatus.COMPLETED -> R.color.accent_success_regular
                    ItemStatus.AVAILABLE -> R.color.neutral_darker
                    ItemStatus.BLOCKED -> R.color.neutral_light
                }
            )
        )
    }

    private fun setupBackground(status: ItemStatus) {
        val backgroundColor =
            when (status) {
                ItemStatus.COMPLETED -> R.color.accent_success_regular
                ItemStatus.AVAILABLE -> R.color.neutral_darkest
                ItemStatus.BLOCKED -> R.color.neutral_light
            }
        // A new drawable is made on each bind, with a transparent fill, a 1 dp outline in the
        // status color and 12 dp corners, all converted to pixels by getDpToPx.
        val background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 12.getDpToPx().toFloat()
            setColor(ContextCompat.getColor(itemView.context, android.R.color.transparent))
            setStroke(1.getDpToPx(), ContextCompat.getColor(itemView.context, backgroundColor))
        }
        view.background = background
    }
}
