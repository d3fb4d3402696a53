/*
 * Feeds a RecyclerView with AcademyUnit rows. ListAdapter diffs each submitted list with
 * AcademyUnitCallback. Each row is inflated from item_academy_unit and filled by
 * AcademyUnitViewHolder, which gets the shared callback and calls it with the tapped unit's id.
 */
package com.fennotra.news.view.catalog.v1.academy.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R

class AcademyUnitAdapter(
    private val context: Context,
    private val onClickListener: (String) -> Unit,
) : ListAdapter<AcademyUnit, AcademyUnitViewHolder>(AcademyUnitCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AcademyUnitViewHolder =
        AcademyUnitViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_academy_unit, parent, false)
        )

    override fun onBindViewHolder(holder: AcademyUnitViewHolder, position: Int) =
        holder.bind(getItem(position), onClickListener)

    private class AcademyUnitCallback : DiffUtil.ItemCallback<AcademyUnit>() {

        // Identity is full equality, so a unit whose state changes counts as a different item and
        // is removed and inserted rather than rebound in place.
        override fun areItemsTheSame(oldItem: AcademyUnit, newItem: AcademyUnit): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: AcademyUnit, newItem: AcademyUnit): Boolean =
            oldItem == newItem
    }
}
