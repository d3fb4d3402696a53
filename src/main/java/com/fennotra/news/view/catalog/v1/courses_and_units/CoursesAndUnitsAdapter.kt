/*
 * Renders catalog entries as cards in a RecyclerView, with a skeleton state for loading rows.
 * updateData swaps the whole list and redraws it, and each bind goes through ItemViewHolder.bind.
 * That method sets the shared image and title, then hands off to one fill method per view kind
 * (curriculum, dynamic unit, unit), and finally runs the level-lock check. The lock check runs
 * last so its text can overwrite the progress text the fill method wrote. Card taps are passed to
 * the view model's open functions.
 */
package com.fennotra.news.view.catalog.v1.courses_and_units

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.databinding.CatalogCourseAdapterItemBinding
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.changeBrightness
import com.fennotra.news.mixin.fromHTML
import com.fennotra.news.mixin.getDpToPx
import com.fennotra.news.mixin.disableSkeleton
import com.fennotra.news.mixin.enableSkeleton
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.setVisible
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.Catalog
import com.fennotra.news.model.CatalogDynamicUnit
import com.fennotra.news.model.CatalogUnit
import com.fennotra.news.model.CurriculumStatus
import com.fennotra.news.model.UnitStatus
import com.fennotra.news.view.catalog.v1.CatalogView
import com.fennotra.news.view.catalog.v1.CatalogView.CurriculumView
import com.fennotra.news.view.catalog.v1.openCurriculum
import com.fennotra.news.view.catalog.v1.openDynamicUnit
import com.fennotra.news.view.catalog.v1.openUnit
import com.fennotra.news.view.catalog.v1.CatalogView.DynamicUnitView
import com.fennotra.news.view.catalog.v1.CatalogView.UnitView
import com.fennotra.news.view.catalog.v1.CatalogViewModel
import com.fennotra.news.view.catalog.v1.CatalogViewModel.CatalogData
import com.fennotra.news.view.widget.loadImage
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textResource
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * viewModel is only used to route card taps to openCurriculum, openDynamicUnit or openUnit.
 */
class CoursesAndUnitsAdapter(val viewModel: CatalogViewModel) : RecyclerView.Adapter<CoursesAndUnitsAdapter.ItemViewHolder>() {

    /**
     * Replaced whole by updateData; getItem indexes it directly, so a position outside its range
     * throws.
     */
    var items: List<CatalogData> = emptyList()

    override fun getItemCount(): Int = items.size

    fun getItem(position: Int): CatalogData = items[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // Inflated without a parent, so the root's XML layout params are not kept and RecyclerView
        // assigns default ones.
        val binding = CatalogCourseAdapterItemBinding.inflate(LayoutInflater.from(parent.context))
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    fun updateData(data: List<CatalogData>) {
        items = data
        // Rebinds every visible row, because no change ranges are computed here.
        notifyDataSetChanged()
    }

    /**
     * Every row returns the same layout id as its type, so all holders can be reused for any row.
     */
    override fun getItemViewType(position: Int) = R.layout.catalog_course_adapter_item

    inner class ItemViewHolder(val binding: CatalogCourseAdapterItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(catalogItem: CatalogData) {
            // Loading returns before any field is set, so a recycled card keeps its old content
            // under the skeleton.
            if(catalogItem is CatalogData.Loading){
                binding.vCard.enableSkeleton()
                return
            }else
                binding.vCard.disableSkeleton()

            // Error rows only get the skeleton removed; no field is set.
            if(catalogItem is CatalogData.Error)
                return
            // Any CatalogData that is not Loading, Error or Catalog would throw a
            // ClassCastException here.
            catalogItem as CatalogData.Catalog

            val item = catalogItem.data
            binding.vImage.loadImage(item.item.backgroundImage, true)
            binding.vTitle.text = item.item.title
            when (item) {
                is CurriculumView -> fillWithCurriculum(item)
                is DynamicUnitView -> fillWithDynamic(item)
                is UnitView -> fillWithUnit(item)
            }
            // Must follow the fill methods: when locked, it replaces the unit info text they set.
            showAboveLock(item.item)
            // The badge shows when either flag is true.
            binding.vExclusive.setVisible(item.item.isExclusive || item.item.assigned)
        }

        /**
         * Curriculum cards use a badge shade brightened by 1.5. The plural is chosen by the total
         * count, e.g. 3 of 10 completed passes quantity 10 with arguments 3 and 10. Without a user
         * record, only the total is shown.
         */
        private fun fillWithCurriculum(item: CurriculumView) {
            binding.vType.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_list_alt_regular,
                    0,
                    R.drawable.ic_arrow_circle_right_solid,
                    0
            )
            binding.vType.textResource = R.string.course
            binding.vType.backgroundColor = changeBrightness(ContextCompat.getColor(binding.root.context, R.color.tertiary), 1.5f)
            binding.vUnitInfo.text = if(item.userItem != null)
                binding.vUnitInfo.resources.getQuantityString(
                    R.plurals.num_units_completed,
                    item.item.numberOfTotalUnitsInCurriculum,
                    item.userItem!!.numberOfCompletedUnits,
                    item.item.numberOfTotalUnitsInCurriculum,
                ).fromHTML()
            else
                binding.vUnitInfo.resources.getQuantityString(
                    R.plurals.num_units_bold,
                    item.item.numberOfTotalUnitsInCurriculum,
                    item.item.numberOfTotalUnitsInCurriculum,
                ).fromHTML()
            // Clears the icon that fillWithDynamic may have left on a recycled view.
            binding.vUnitInfo.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            binding.vAboveOverlay.setVisible(item.item.minQuantum > Interactors.userManager.user.quantum)
            // Shown only for status COMPLETE; a null userItem compares unequal and hides it.
            binding.vCompletedOverlay.setVisible(item.userItem?.status == CurriculumStatus.COMPLETE)
            binding.vCompletedText.textResource = R.string.completed_course
            // The listener is replaced on every bind, so a recycled card opens the item it now
            // shows.
            binding.vCard.onClick { viewModel.openCurriculum(item) }
            // True when the user item is active or ENROLLED; a null userItem makes both checks
            // false.
            binding.vActive.setVisible(item.userItem?.active == true || item.userItem?.status == CurriculumStatus.ENROLLED)
        }

        /**
         * Dynamic units use the plain tertiary colour, so the three kinds get distinct badge
         * shades. Both overlays are always hidden, which matches showAboveLock treating
         * CatalogDynamicUnit as never locked.
         */
        private fun fillWithDynamic(item: DynamicUnitView) {
            binding.vType.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_random_solid,
                    0,
                    R.drawable.ic_arrow_circle_right_solid,
                    0
            )
            binding.vType.textResource = R.string.dynamic_unit
            binding.vType.backgroundColor = ContextCompat.getColor(binding.root.context, R.color.tertiary)
            binding.vUnitInfo.text = if(item.userItem != null)
                binding.vUnitInfo.resources.getQuantityString(
                    R.plurals.num_lessons_completed,
                    item.item.numberOfTotalLessonsInUnit,
                    item.userItem!!.numberOfCompletedLessons,
                    item.item.numberOfTotalLessonsInUnit
                ).fromHTML()
            else
            binding.vUnitInfo.resources.getQuantityString(
                R.plurals.num_lessons,
                item.item.numberOfTotalLessonsInUnit,
                item.item.numberOfTotalLessonsInUnit
            ).fromHTML()
            // Adds a leading icon with 4dp padding and a brownish-grey tint. The other fill
            // methods clear the icon but not the padding or tint.
            binding.vUnitInfo.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_random_solid, 0, 0, 0)
            binding.vUnitInfo.compoundDrawablePadding = 4.getDpToPx()
            TextViewCompat.setCompoundDrawableTintList(binding.vUnitInfo, ColorStateList.valueOf(ContextCompat.getColor(binding.vUnitInfo.context, R.color.brownish_grey)))
            binding.vCompletedOverlay.gone()
            binding.vAboveOverlay.gone()
            binding.vCard.onClick { viewModel.openDynamicUnit(item) }
            binding.vActive.setVisible(item.userItem?.active == true || item.userItem?.status == CurriculumStatus.ENROLLED)
        }

        /**
         * Unit cards brighten the tertiary badge colour by 1.25, between the dynamic (1.0) and
         * curriculum (1.5) shades.
         */
        private fun fillWithUnit(item: UnitView) {
            binding.vType.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_list_solid,
                0,
                R.drawable.ic_arrow_circle_right_solid,
                0
            )
            binding.vType.textResource = R.string.course_unit
            binding.vType.backgroundColor = changeBrightness(ContextCompat.getColor(binding.root.context, R.color.tertiary), 1.25f)
            // Without a user record, the card shows the unit's place in its curriculum.
            // unitOrdering is zero-based, so ordering 2 in an 8-unit curriculum is shown as unit 3
            // of 8, with the curriculum title.
            binding.vUnitInfo.text = if(item.userItem != null)
                binding.vUnitInfo.resources.getQuantityString(
                    R.plurals.num_lessons_completed,
                    item.item.numberOfTotalLessonsInUnit,
                    item.userItem!!.numberOfCompletedLessons,
                    item.item.numberOfTotalLessonsInUnit
                ).fromHTML()
            else
                binding.vUnitInfo.resources.getString(
                    R.string.unit_of_from,
                    item.item.unitOrdering + 1,
                    item.item.numberOfTotalUnitsInCurriculum,
                    item.item.curriculumTitle
                ).fromHTML()
            binding.vUnitInfo.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            // Completion is read from the unit's trackStatus, while vActive below checks the
            // CurriculumStatus value in status.
            binding.vCompletedOverlay.setVisible(item.userItem?.trackStatus == UnitStatus.COMPLETED)
            binding.vCompletedText.textResource = R.string.completed_unit
            binding.vCard.onClick { viewModel.openUnit(item) }
            binding.vActive.setVisible(item.userItem?.active == true || item.userItem?.status == CurriculumStatus.ENROLLED)
        }

        // Dynamic units are never locked by the user's level
        private fun showAboveLock(item: Catalog) {
            // A level equal to minQuantum counts as unlocked: minQuantum 5 with user quantum 5
            // stays unlocked, while minQuantum 6 locks it.
            if (item is CatalogDynamicUnit || item.minQuantum <= Interactors.userManager.user.quantum) {
                binding.vAboveOverlay.gone()
                binding.vTitle.alpha = 1f
            } else {
                binding.vAboveOverlay.visible()
                // The dimmed title is reset to full opacity in the other branch, so recycled cards
                // recover.
                binding.vTitle.alpha = .5f
                // CatalogUnit gets the unit wording; every other locked item gets the course
                // wording.
                binding.vUnitInfo.text = (if (item is CatalogUnit) binding.root.context.getString(R.string.unit_above_level) else binding.root.context.getString(R.string.course_above_level)).fromHTML()
            }
        }
    }

    /**
     * Compares two snapshots of rows. It reads only its own two lists, not the adapter's items.
     */
    inner class DiffCallback(private val oldList: List<CatalogData>, private val newList: List<CatalogData>) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        /**
         * Identity and content both use equals, so a row whose data changed is seen as a different
         * item, reported as a removal plus an insertion rather than a change.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldList[oldItemPosition] == newList[newItemPosition]

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldList[oldItemPosition] == newList[newItemPosition]

    }
}
