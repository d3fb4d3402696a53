/*
 * Shows active units in a RecyclerView, choosing one of three layouts and view holders by each
 * unit's subtype. getItemViewType maps the item to an integer constant, onCreateViewHolder maps
 * that constant back to an inflated layout and holder, and onBindViewHolder fills it. DiffUtil
 * compares submitted lists so only changed rows update. Only the legacy course holder gets the
 * shuffle callback.
 */
package com.fennotra.news.view.learnerHome.activeUnitAdapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R
import com.fennotra.news.domain.learnerHome.activeUnits.ActiveUnit
import com.fennotra.news.domain.learnerHome.activeUnits.unitId

class ActiveUnitsAdapter(
    private val onStartClick: (ActiveUnit) -> Unit,
    private val onShuffleClick: (ActiveUnit) -> Unit
) : ListAdapter<ActiveUnit, ActiveUnitViewHolder>(ActiveUnitCallback()) {
    private class ActiveUnitCallback : DiffUtil.ItemCallback<ActiveUnit>() {
        /**
         * Rows count as one item when unitId matches, so a unit with changed fields updates in
         * place.
         */
        override fun areItemsTheSame(oldItem: ActiveUnit, newItem: ActiveUnit): Boolean =
            oldItem.unitId == newItem.unitId

        override fun areContentsTheSame(oldItem: ActiveUnit, newItem: ActiveUnit): Boolean =
            oldItem == newItem
    }

    /**
     * With no else branch, a new ActiveUnit subtype fails to compile here; it also needs a
     * constant and an onCreateViewHolder branch.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ActiveUnit.CourseUnit -> VIEW_TYPE_COURSE_UNIT
            is ActiveUnit.AcademyUnit -> VIEW_TYPE_ACADEMY_UNIT
            is ActiveUnit.LegacyCourseUnit -> VIEW_TYPE_LEGACY_COURSE_UNIT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActiveUnitViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_COURSE_UNIT -> {
                val view = inflater.inflate(R.layout.item_active_course_unit, parent, false)
                ActiveCourseUnitViewHolder(view, onStartClick)
            }

            VIEW_TYPE_ACADEMY_UNIT -> {
                val view = inflater.inflate(R.layout.item_active_academy_unit, parent, false)
                ActiveAcademyUnitViewHolder(view, onStartClick)
            }

            VIEW_TYPE_LEGACY_COURSE_UNIT -> {
                val view = inflater.inflate(R.layout.item_active_legacy_course_unit, parent, false)
                ActiveLegacyCourseUnitViewHolder(
                    view,
                    onStartClick,
                    onShuffleClick
                )
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: ActiveUnitViewHolder, position: Int) {
        holder.bind(getItem(position), onStartClick)
    }

    /**
     * Gives the first unit's position in currentList, or null when none match, turning
     * indexOfFirst's -1 into null.
     */
    fun findById(id: String?): Int? {
        return currentList.indexOfFirst { unit: ActiveUnit -> unit.unitId == id.toString() }
            .takeIf { index -> index != -1 }
    }

    /**
     * These values must stay distinct, as they alone link getItemViewType to onCreateViewHolder.
     */
    companion object {
        const val VIEW_TYPE_COURSE_UNIT = 1
        const val VIEW_TYPE_ACADEMY_UNIT = 2
        const val VIEW_TYPE_LEGACY_COURSE_UNIT = 3
    }

}
