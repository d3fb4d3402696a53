/*
 * Shows curriculum items in a RecyclerView, grouped under title rows that expand and collapse.
 * updateData stores the full list in items, then onGroupToggled filters it down to titles plus the
 * members of expanded groups, diffs that against shownItems and dispatches the changes. While
 * isLoading is true the adapter reports eight rows whose items are null, and the item holder draws
 * these as skeletons. Clicking a header flips its title's expanded flag and runs the filtering
 * again.
 */
package com.fennotra.news.view.catalog.old.courses

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.eudycontreras.boneslibrary.properties.MutableColor
import com.fennotra.news.R
import com.fennotra.news.databinding.CatalogCourseHeaderItemBinding
import com.fennotra.news.databinding.CurriculumCatalogAdapterItemOldBinding
import com.fennotra.news.mixin.disableSkeleton
import com.fennotra.news.mixin.enableSkeleton
import com.fennotra.news.mixin.setVisible
import com.fennotra.news.model.CurriculumStatus
import com.fennotra.news.view.catalog.old.CurriculumItem
import com.fennotra.news.view.catalog.old.CurriculumTitle
import com.fennotra.news.view.catalog.old.CurriculumView
import com.fennotra.news.view.catalog.old.OldCatalogViewModel
import com.fennotra.news.view.catalog.old.presentCurriculum
import com.fennotra.news.view.catalog.old.Type
import com.fennotra.news.view.widget.loadImage
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class CoursesAdapter(val viewModel: OldCatalogViewModel) : RecyclerView.Adapter<CourseViewHolder>() {
    var items: List<CurriculumItem> = mutableListOf()

    var shownItems = mutableListOf<CurriculumItem>()

    /**
     * Lazy, so it is computed once from items as they are on first access and later updateData
     * calls do not change it; if items is still empty then, all() returns true.
     */
    val isOnlyPublicCourses by lazy {
        items.all { it.type == Type.PUBLIC }
    }

    fun notifyItemUpdated(data: CurriculumView) {
        // indexOf uses equality and returns -1 for an item that is not shown, such as one in a
        // collapsed group, so no change is notified for it.
        val position = shownItems.indexOf(data)
        if (position >= 0) notifyItemChanged(position)
    }

    fun onGroupToggled() {
        val groups = items.filterIsInstance(CurriculumTitle::class.java)
        val expandedGroups = groups.filter { it.expanded }
        // These are the Type values of expanded titles, matched below against each
        // CurriculumView's type.
        val expandedIds = expandedGroups.map { it.type }

        // Titles are always shown; other items only when their group is expanded
        val newList = items.filter {
            // Every non-title item must be a CurriculumView, or this cast throws.
            it is CurriculumTitle || expandedIds.contains((it as CurriculumView).type)
        }

        // The diff is computed before shownItems is replaced so it compares old against new; the
        // assignment comes before dispatch so rebinds read the new list. Example: collapsing a
        // group with three items reports three removals after its title.
        val result = DiffUtil.calculateDiff(DiffCallback(shownItems, newList))
        shownItems = newList.toMutableList()
        result.dispatchUpdatesTo(this)
    }

    var isLoading: Boolean = true
        set(value) {
            if (field != value) {
                field = value
                // A full refresh is needed because the item count switches between 8 and the real
                // count.
                notifyDataSetChanged()
            }
        }

    // While loading, a fixed number of skeleton rows is shown
    override fun getItemCount() = if (isLoading) 8 else shownItems.count()

    /**
     * Null marks a skeleton row during loading.
     */
    fun getItem(position: Int) = if (isLoading) null else shownItems[position]

    override fun getItemViewType(position: Int): Int {
        // Null loading rows fall through to the item layout so they get an ItemViewHolder; only
        // non-null titles get the header layout.
        return if (getItem(position) != null && getItem(position) !is CurriculumView) {
            R.layout.catalog_course_header_item
        } else {
            R.layout.curriculum_catalog_adapter_item_old
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType:Int): CourseViewHolder {
        // Any view type other than the item layout gets a header holder.
        return if (viewType == R.layout.curriculum_catalog_adapter_item_old) {
            onCreateChildViewHolder(parent)
        } else {
            onCreateGroupViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    private fun onCreateGroupViewHolder(
            parent: ViewGroup): CoursesAdapter.HeaderViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CatalogCourseHeaderItemBinding.inflate(inflater)
        return HeaderViewHolder(binding)
    }

    private fun onCreateChildViewHolder(
            parent: ViewGroup): CoursesAdapter.ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CurriculumCatalogAdapterItemOldBinding.inflate(inflater)
        return ItemViewHolder(binding)
    }

    fun updateData(data: List<CurriculumItem>) {
        items = data
        // On the first call shownItems is empty, so the diff reports every visible row as an
        // insert.
        onGroupToggled()
    }

    inner class ItemViewHolder(val binding: CurriculumCatalogAdapterItemOldBinding) : CourseViewHolder(binding.root) {
        override fun bind(data: CurriculumItem?) {
            // Skeleton rows take a gray color and return before any field is bound.
            if (data == null) {
                binding.vItem.enableSkeleton().color =
                        MutableColor.fromColor(ContextCompat.getColor(binding.vItem.context, R.color.voxy_gray))
                return
            }

            data as CurriculumView
            val curriculum = data.curriculum

            binding.vItem.disableSkeleton()
            binding.curriculum = data


            // Clearing first keeps a recycled row from showing the previous thumbnail while the
            // new one loads.
            binding.vImage.setImageDrawable(null)
            binding.vImage.loadImage(curriculum.thumbnailImage)

            // COMPLETE gives a green cover with a check, ENROLLED a primary cover with a star, and
            // any other status a gray cover with a lock.
            val coverColor = when (curriculum.status) {
                CurriculumStatus.COMPLETE -> R.color.booking_green_50
                CurriculumStatus.ENROLLED -> R.color.primary_alpha_50
                else -> R.color.gray_50
            }
            val bgColor = ContextCompat.getColor(binding.vImageCover.context, coverColor)
            binding.vImageCover.setBackgroundColor(bgColor)

            val icon = when (curriculum.status) {
                CurriculumStatus.COMPLETE -> R.drawable.ic_check_solid
                CurriculumStatus.ENROLLED -> R.drawable.ic_star
                else -> R.drawable.ic_lock
            }
            binding.vImageCover.imageResource = icon

            // The listener is set again on each bind so it captures this row's current item.
            binding.vItem.onClick {
                viewModel.presentCurriculum(data)
            }
        }
    }

    inner class HeaderViewHolder(val binding: CatalogCourseHeaderItemBinding) : CourseViewHolder(binding.root) {
        private val vHeader = binding.vHeader

        override fun bind(data: CurriculumItem?) {
            // Reached only for non-null, non-CurriculumView items, per getItemViewType.
            data as CurriculumTitle

            val headerText = if (data.type == Type.PUBLIC) {
                itemView.context.getString(R.string.more_courses)
            } else {
                itemView.context.getString(R.string.assigned_courses)
            }

            vHeader.text = headerText
            // The header is hidden when every item is public.
            vHeader.setVisible(!isOnlyPublicCourses)

            itemView.onClick {
                // The flag is changed on the title object held in items, which onGroupToggled
                // reads to rebuild the shown list.
                data.expanded = !data.expanded
                onGroupToggled()
            }
        }
    }

    inner class DiffCallback(private val oldList:List<CurriculumItem>, private val newList:List<CurriculumItem>) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        /**
         * Titles match by type and views match by curriculum id; a title and a view never match.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]

            if (oldItem is CurriculumTitle && newItem is CurriculumTitle) {
                return oldItem.type == newItem.type
            }

            if (oldItem is CurriculumView && newItem is CurriculumView) {
                return oldItem.curriculum.id == newItem.curriculum.id
            }

            return false
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Contents are compared with equals on the items themselves.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }
}
