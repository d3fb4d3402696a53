/*
 * Renders one preview row. bind first branches on the item subtype to fill the texts, the progress
 * bar and the tap handling, then loads the icon and applies colours, the status icon and the
 * outlined background. All of these styling steps read only ItemStatus, so unit and results rows
 * share the same look per status. The views are found once in the constructor and reused when the
 * holder is recycled, so each bind sets every property it touches, including progress visibility
 * and the click listener, to avoid leaking state from a previous item.
 */
package com.fennotra.news.view.smartCourses.preview.adapter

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
import com.fennotra.news.domain.catalog.smartCourses.preview.ItemStatus
import com.fennotra.news.domain.catalog.smartCourses.preview.PreviewItem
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
        unit: PreviewItem,
        onUnitClickListener: (PreviewItem) -> Unit,
        onResultsClickListener: () -> Unit
    ) {
        // Subtype binding runs before the shared styling calls, which need only the status and
        // icon that both subtypes expose.
        when (unit) {
            is PreviewItem.UnitItem -> bindUnit(unit, onUnitClickListener)
            is PreviewItem.ResultsItem -> bindResults(unit, onResultsClickListener)
        }

        // The icon is loaded from a resource id through Glide, and fitCenter scales it to fit
        // inside the view while keeping its aspect ratio.
        Glide.with(view.context).load(unit.iconRes).fitCenter().into(descriptionIcon)

        setupTextColor(unit.status)
        setupStatusIcon(unit.status)
        setupStatusIconTint(unit.status)
        setupDescriptionIconTint(unit.status)
        setupBackground(unit.status)
    }

    private fun bindUnit(
        unit: PreviewItem.UnitItem,
        onUnitClickListener: (PreviewItem) -> Unit
    ) {
        title.setText(unit.title)
        description.text = unit.description?.capitalize()

        // COMPLETED always shows 100 and ENROLLED shows the unit's own value; every other status
        // shows 3, so a NOT_ENROLLED unit with progress 40 draws the bar at 3.
        progress.progress = when (unit.status) {
            ItemStatus.COMPLETED -> 100
            ItemStatus.ENROLLED -> unit.progress
            else -> 3
        }

        // Visibility depends on the raw unit.progress and not on the value chosen above: a
        // COMPLETED unit with progress 0 hides the bar even though it would show 100, while a
        // BLOCKED unit with progress 5 shows it at 3.
        if (unit.progress == 0) progress.gone() else progress.visibility = View.VISIBLE

        // Setting the listener on every bind replaces the one from the previous item. Taps on
        // BLOCKED units are swallowed, but the layout still receives them.
        clickableLayout.setOnClickListener {
            if (unit.status != ItemStatus.BLOCKED) {
                onUnitClickListener.invoke(unit)
            }
        }
    }

    /**
     * Results rows take both texts from string resources and always hide the progress bar.
     */
    fun bindResults(
        activity: PreviewItem.ResultsItem,
        onResultsClickListener: () -> Unit
    ) {
        title.setText(activity.titleRes)
        description.text = view.context.resources.getString(activity.descriptionRes).capitalize()
        progress.gone()
        // Only ENROLLED results react to a tap, which is stricter than unit rows, where every
        // status except BLOCKED reacts.
        clickableLayout.setOnClickListener {
            if (activity.status == ItemStatus.ENROLLED) {
                onResultsClickListener.invoke()
            }
        }
    }

    /**
     * One colour is resolved and applied to both title and description, so the two texts always
     * match: dark for COMPLETED and ENROLLED, light for NOT_ENROLLED and BLOCKED.
     */
    private fun setupTextColor(status: ItemStatus) {
        ContextCompat.getColor(
            itemView.context,
            when (status) {
                ItemStatus.COMPLETED, ItemStatus.ENROLLED -> R.color.neutral_darker
                ItemStatus.NOT_ENROLLED, ItemStatus.BLOCKED -> R.color.neutral_light
            }
        ).let {
            title.setTextColor(it)
            description.setTextColor(it)
        }
    }

    private fun setupStatusIcon(status: ItemStatus) {
        statusIcon.setImageResource(
            when (status) {
                ItemStatus.COMPLETED -> R.drawable.ic_check_circle_exclusive
                ItemStatus.ENROLLED, ItemStatus.NOT_ENROLLED -> R.drawable.ic_chevron_right
                ItemStatus.BLOCKED -> R.drawable.ic_lock_filled
            }
        )
    }

    /**
     * Only COMPLETED gets the success tint, so the BLOCKED lock icon stays dark even though its
     * row's text is light.
     */
    private fun setupStatusIconTint(status: ItemStatus) {
        statusIcon.setColorFilter(
            ContextCompat.getColor(
                itemView.context,
                when (status) {
                    ItemStatus.COMPLETED -> R.color.accent_success_regular
                    ItemStatus.ENROLLED, ItemStatus.NOT_ENROLLED, ItemStatus.BLOCKED -> R.color.neutral_darker
                }
            )
        )
    }

    /**
     * This tint follows the text colour for every status except COMPLETED, which uses the success
     * colour instead.
     */
    private fun setupDescriptionIconTint(status: ItemStatus) {
        descriptionIcon.setColorFilter(
            ContextCompat.getColor(
                itemView.context,
                when (status) {
                    ItemStatus.COMPLETED -> R.color.accent_success_regular
                    ItemStatus.ENROLLED -> R.color.neutral_darker
                    ItemStatus.NOT_ENROLLED, ItemStatus.BLOCKED -> R.color.neutral_light
                }
            )
        )
    }

    /**
     * The border colour follows the status, while the fill is always transparent. A new
     * GradientDrawable is built on each bind, so rows never share one mutable drawable.
     */
    private fun setupBackground(status: ItemStatus) {
        val colorRes = when (status) {
            ItemStatus.COMPLETED -> R.color.accent_success_regular
            ItemStatus.ENROLLED, ItemStatus.NOT_ENROLLED -> R.color.neutral_darkest
            ItemStatus.BLOCKED -> R.color.neutral_light
        }

        val background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // The corner radius of 12 and the stroke width of 1 both pass through getDpToPx before
            // use.
            cornerRadius = getDpToPx(12).toFloat()
            setColor(ContextCompat.getColor(itemView.context, android.R.color.transparent))
            setStroke(getDpToPx(1), ContextCompat.getColor(itemView.context, colorRes))
        }

        view.background = background
    }
}
