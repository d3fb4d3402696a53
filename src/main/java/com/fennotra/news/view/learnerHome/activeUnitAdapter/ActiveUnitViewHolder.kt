/*
 * Sealed parent of the active unit row holders; bind fills a row from one unit and takes the start
 * callback to wire.
 */
package com.fennotra.news.view.learnerHome.activeUnitAdapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.domain.learnerHome.activeUnits.ActiveUnit

sealed class ActiveUnitViewHolder(
    itemView: View,
    val onStartClick: (ActiveUnit) -> Unit,
) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(unit: ActiveUnit, onStartClick: (ActiveUnit) -> Unit)
}
