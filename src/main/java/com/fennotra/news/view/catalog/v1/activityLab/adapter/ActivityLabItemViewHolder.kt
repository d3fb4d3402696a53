/*
 * Holds the two row kinds of the activity list as a sealed ViewHolder hierarchy.
 * ActivityItemViewHolder looks up its child views once, at construction. Its bind copies the
 * title, description and image from an ActivityItem and always hides the completed overlay.
 * LoadingItemViewHolder only wraps the inflated loading row and binds nothing.
 */
package com.fennotra.news.view.catalog.v1.activityLab.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.domain.catalog.activityLab.list.ActivityLab
import com.fennotra.news.mixin.gone
import com.fennotra.news.view.widget.loadImage

sealed class ActivityLabItemViewHolder(
    val view: View,
) : RecyclerView.ViewHolder(view) {

    class ActivityItemViewHolder(view: View) : ActivityLabItemViewHolder(view) {
        private val typeTitle: TextView = view.findViewById(R.id.type_title)
        private val title: TextView = view.findViewById(R.id.title)
        private val description: TextView = view.findViewById(R.id.description)
        private val image: ImageView = view.findViewById(R.id.image)
        private val completedOverlay: LinearLayout = view.findViewById(R.id.completed_overlay)

        fun bind(
            activityLab: ActivityLab.ActivityItem,
            onActivityClick: (ActivityLab.ActivityItem) -> Unit,
        ) {
            typeTitle.setText(R.string.activity_lab)
            title.text = activityLab.title
            description.text = activityLab.description
            image.loadImage(activityLab.imageUrl, true)
            // The overlay is hidden unconditionally, since no completion state is read from the
            // item.
            completedOverlay.gone()

            // This replaces any listener from an earlier bind, so a recycled row reports only the
            // item it currently shows.
            itemView.setOnClickListener {
                onActivityClick(
                    activityLab
                )
            }
        }
    }

    class LoadingItemViewHolder(
        view: View,
    ) : ActivityLabItemViewHolder(view)
}
