/*
 * Fills one item_academy_unit row from an AcademyUnit, or shows skeleton placeholders while the
 * item is null. Binding sets the icons, image and title, at most one state badge, and a click
 * handler that reports the unit's id.
 */
package com.fennotra.news.view.catalog.v1.academy.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.mixin.disableSkeleton
import com.fennotra.news.mixin.enableSkeleton
import com.fennotra.news.mixin.visible
import com.fennotra.news.view.widget.loadImage

class AcademyUnitViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    private val title: TextView = view.findViewById(R.id.title)
    private val image: ImageView = view.findViewById(R.id.image)
    private val unitTitle: TextView = view.findViewById(R.id.unit_title)
    private val unitCompletedOverlay: LinearLayout =
        view.findViewById(R.id.completed_overlay)
    private val enrolled: TextView = view.findViewById(R.id.enrolled)

    fun bind(item: AcademyUnit?, onClickListener: (String) -> Unit) {
        // This returns before any listener is set, so a recycled row keeps its earlier click
        // handler under the skeleton.
        if (item == null) {
            (view as ViewGroup).enableSkeleton()
            return
        }
        (view as ViewGroup).disableSkeleton()

        // The zeros clear the top and bottom drawables; start and end get fixed icons.
        title.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.ic_academy_item,
            0,
            R.drawable.ic_arrow_circle_right_solid,
            0,
        )

        image.loadImage(item.imageUrl, true)
        unitTitle.text = item.title

        // Rows are recycled, so both badges are reset first; otherwise a row reused from a
        // COMPLETED unit would keep its overlay.
        unitCompletedOverlay.visibility = View.GONE
        enrolled.visibility = View.GONE
        when (item.state) {
            AcademyUnitState.COMPLETED -> {
                unitCompletedOverlay.visible()
            }
            AcademyUnitState.ENROLLED -> {
                enrolled.visible()
            }
            // NOT_STARTED keeps both the overlay and the enrolled label hidden.
            AcademyUnitState.NOT_STARTED -> Unit
        }

        view.setOnClickListener { onClickListener(item.unitId) }
    }
}
