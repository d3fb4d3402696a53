/*
 * Feeds a ListView with catalog unit rows, drawing skeleton placeholders for null entries and
 * filled rows for loaded units. The list starts as five nulls, so five loading rows show until
 * updateGoals swaps in real data and calls notifyDataSetChanged. getView inflates or reuses a row
 * and resolves its child views into a ParentViewHolder. It then either enables the skeletons or
 * fills the row, and a tap on a filled row's content area passes the unit id to the shared
 * CatalogViewModel.
 */
package com.fennotra.news.view.catalog.v1.dynamic_unit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.fennotra.news.R
import com.fennotra.news.mixin.disableSkeleton
import com.fennotra.news.mixin.enableSkeleton
import com.fennotra.news.mixin.setVisible
import com.fennotra.news.model.VoxyUnit
import com.fennotra.news.view.catalog.v1.CatalogViewModel
import com.fennotra.news.view.widget.loadImage

import org.jetbrains.anko.sdk27.coroutines.onClick

class DynamicUnitsAdapter(val viewModel: CatalogViewModel) : BaseAdapter() {

    /**
     * Five nulls render as five skeleton rows until updateGoals replaces them.
     */
    var units: List<VoxyUnit?> = Array<VoxyUnit?>(5) { null }.toList()

    override fun getCount() = units.size
    override fun getItem(position: Int) = units[position]
    /**
     * Every row reports id 0, so item ids can't tell rows apart.
     */
    override fun getItemId(position: Int) = 0L

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new holder is filled on every call and never stored on the view, so each bind repeats
        // the lookups.
        val holder = ParentViewHolder()
        val view = if (convertView == null) {
            val inflater = LayoutInflater.from(parent.context)
            inflater.inflate(R.layout.adapter_unit_catalog_parent_item, parent, false)
        } else {
            convertView
        }
        holder.let { viewHolder ->
            viewHolder.icon = view.findViewById(R.id.img_skill_units_catalog_icon)
            viewHolder.iconContainer = view.findViewById(R.id.img_skill_units_catalog_icon_container)
            viewHolder.category = view.findViewById(R.id.txt_skill_units_catalog_category)
            viewHolder.description = view.findViewById(R.id.txt_skill_units_catalog_description)
            viewHolder.activate = view.findViewById(R.id.btn_skill_units_catalog_activate)
            viewHolder.vNextIcon = view.findViewById(R.id.vNextIcon)
            viewHolder.vMarginView = view.findViewById(R.id.vMarginView)
            viewHolder.contentContainer = view.findViewById(R.id.adaptar_unit_catalog_linear_layout_child)
        }
        val container = view as ViewGroup
        val item = getItem(position)
        if (item == null) {
            // Placeholder row while the units are still loading
            holder.iconContainer!!.apply {
                // Only the icon view is a bone inside the icon container.
                enableSkeleton(
                    bonesIds = listOf(R.id.img_skill_units_catalog_icon)
                )
            }
            holder.contentContainer!!.apply {
                enableSkeleton()
            }
        } else {
            // A recycled row may still carry skeletons from a placeholder bind, so both are
            // switched off before data is filled in.
            holder.iconContainer!!.apply {
                disableSkeleton()
            }
            holder.contentContainer!!.apply {
                disableSkeleton()
            }
            holder.activate!!.setVisible(false)
            holder.vNextIcon!!.setVisible(true)
            holder.description!!.apply {
                text = item.description
            }
            // The margin shows only under the last row: with five units, only position 4 gets it.
            holder.vMarginView!!.setVisible(position == count - 1)
            holder.icon?.apply {
                loadImage(
                    url = item.thumbnailImage,
                    fit = true,
                    rounded = true
                )
            }
            // Each bind sets a new listener in place of the row's previous one, so the click
            // carries this position's id.
            holder.contentContainer!!.onClick {
                viewModel.onDynamicUnitClicked(item.id)
            }
            holder.category!!.apply {
                text = item.displayName
            }
        }
        return view
    }

    /**
     * Replaces the whole list, including the initial placeholders; an empty list gives a count of
     * zero.
     */
    fun updateGoals(units: List<VoxyUnit>) {
        this.units = units
        notifyDataSetChanged()
    }

    private class ParentViewHolder {
        var category: TextView? = null
        var icon: ImageView? = null
        var description: TextView? = null
        var activate: Button? = null
        var iconContainer: FrameLayout? = null
        var vMarginView: View? = null
        var vNextIcon: ImageView? = null
        var contentContainer: ViewGroup? = null
    }
}
