/*
 * Renders catalog unit rows with an icon, a name and a description. The list starts as five null
 * placeholders drawn as skeletons. updateGoals swaps in real units and redraws the list. A feature
 * flag decides whether a row shows an activate button that starts the unit, or a chevron and a
 * tappable content area that open the personalized unit.
 */
package com.fennotra.news.view.catalog.old.dynamic_unit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.fennotra.news.R
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.disableSkeleton
import com.fennotra.news.mixin.enableSkeleton
import com.fennotra.news.mixin.setVisible
import com.fennotra.news.model.Features
import com.fennotra.news.model.VoxyUnit
import com.fennotra.news.view.catalog.old.OldCatalogViewModel
import com.fennotra.news.view.widget.loadImage

import org.jetbrains.anko.sdk27.coroutines.onClick

class DynamicUnitsAdapter(val viewModel: OldCatalogViewModel) : BaseAdapter() {
    /**
     * True whenever the cached catalog version is anything but OLD. It is read once at
     * construction, so a later feature change needs a new adapter.
     */
    private val isV0Enabled: Boolean =
        Interactors.cacheManager.features.catalogVersion != Features.CatalogVersion.OLD

    override fun getView(position: Int, oldConvertView: View?, parent: ViewGroup): View {
        // A fresh holder is built on every call and the views are looked up again each time.
        // Recycling a row saves only the inflation.
        val holder = ParentViewHolder()
        val view: View
        if (oldConvertView == null) {
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_unit_catalog_parent_item, parent, false)
        } else {
            view = oldConvertView
        }
        holder.apply {
            icon = view.findViewById(R.id.img_skill_units_catalog_icon)
            iconContainer = view.findViewById(R.id.img_skill_units_catalog_icon_container)
            category = view.findViewById(R.id.txt_skill_units_catalog_category)
            description = view.findViewById(R.id.txt_skill_units_catalog_description)
            activate = view.findViewById(R.id.btn_skill_units_catalog_activate)
            vNextIcon = view.findViewById(R.id.vNextIcon)
            vMarginView = view.findViewById(R.id.vMarginView)
            contentContainer =
                view.findViewById(R.id.adaptar_unit_catalog_linear_layout_child)
        }

        val item = getItem(position)
        when {
            item != null -> {
                // Handle real data
                holder.iconContainer!!.disableSkeleton()
                holder.contentContainer!!.disableSkeleton()

                // Exactly one of the button and the chevron is shown.
                holder.activate!!.setVisible(!isV0Enabled)
                holder.vNextIcon!!.setVisible(isV0Enabled)

                if (isV0Enabled) {
                    holder.contentContainer!!.onClick { viewModel.onPersonalizedUnitClicked(item) }

                } else {
                    holder.activate!!.isEnabled = true
                    holder.activate!!.setTextColor(
                        ContextCompat.getColor(
                            holder.activate!!.context,
                            R.color.primary
                        )
                    )
                    // The label reflects whether the unit is active, but the button stays enabled
                    // either way.
                    holder.activate!!.setText(if (item.isActive) R.string.activated else R.string.activateGoal)
                    holder.activate!!.onClick { viewModel.onStartUnitClicked(item) }
                }

                holder.category!!.text = item.displayName
                holder.description!!.text = item.description
                holder.icon?.loadImage(item.thumbnailImage, false, true, false, true)
                // The bottom spacer appears only on the last row; with five items, only position 4
                // gets it.
                holder.vMarginView!!.setVisible(position == count - 1)
            }
            else -> // Handle null data (placeholder rows shown as skeletons)
                {
                    // Only the icon image is drawn as a bone inside its container.
                    holder.iconContainer!!.enableSkeleton(
                        bonesIds = listOf(R.id.img_skill_units_catalog_icon)
                    )
                    holder.contentContainer!!.enableSkeleton()
                }
        }
        return view
    }

    /**
     * Starts as five nulls, so five skeleton rows show before the first load.
     */
    var units: List<VoxyUnit?> = arrayOfNulls<VoxyUnit>(5).toList()

    override fun getItem(i: Int): VoxyUnit? = units[i]

    override fun getItemId(i: Int): Long {
        // Every row reports id 0.
        return 0
    }

    override fun getCount(): Int {
        return units.size
    }

    fun updateGoals(units: List<VoxyUnit>) {
        // Replaces the whole list; an empty list leaves zero rows and ends the placeholder state.
        this.units = units
        notifyDataSetChanged()
    }

    private class ParentViewHolder {
        var category: TextView? = null
        var description: TextView? = null
        var activate: Button? = null
        var vNextIcon: ImageView? = null
        var vMarginView: View? = null
        var iconContainer: FrameLayout? = null
        var contentContainer: ViewGroup? = null
        var icon: ImageView? = null
    }

}
