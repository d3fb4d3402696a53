/*
 * Shows a course's curriculum as a list with one ability header row at position 0, followed by one
 * row per unit. getItemViewType uses layout resource ids as view types, and onBindViewHolder
 * shifts unit positions down by one to skip the header. Each unit row picks a completed, locked or
 * startable look from the unit's progress and its curriculum's status, then rebuilds its lesson
 * rows. A start click goes to the view model and then registers a callback on the unit's
 * isActivating field. That callback calls notifyUnitUpdated, so the row rebinds whenever
 * isActivating changes.
 */
package com.fennotra.news.view.catalog.v1.course_details

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.databinding.Observable
import androidx.databinding.Observable.OnPropertyChangedCallback
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.databinding.CatalogCourseLessonItemBinding
import com.fennotra.news.databinding.CatalogCourseUnitsAdapterAbilityItemBinding
import com.fennotra.news.databinding.CatalogCourseUnitsAdapterItemBinding
import com.fennotra.news.mixin.enableSkeleton
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.CurriculumStatus
import com.fennotra.news.model.UnitProgress
import com.fennotra.news.model.UnitProgress.UnitStatus
import com.fennotra.news.view.catalog.v1.CatalogViewModel
import com.fennotra.news.view.catalog.v1.CurriculumUnitObject
import com.fennotra.news.view.utils.underline
import com.fennotra.news.view.widget.loadImage
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.textResource

/**
 * The units list is only read here, so the row count stays at units.size + 1 for the adapter's
 * lifetime.
 */
class CourseUnitsAdapter(
    private val units: List<CurriculumUnitObject.Unit>,
    private val ability: CurriculumUnitObject.Ability,
    val viewModel: CatalogViewModel
) : RecyclerView.Adapter<CourseUnitsAdapter.CurriculumUnitsHolder>() {

    // Position 0 holds the ability header, units follow it.
    override fun getItemCount(): Int = units.size + 1

    /**
     * Any view type other than the unit layout id gets an ability holder, so only position 0 ends
     * up here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurriculumUnitsHolder =
        if (viewType == R.layout.catalog_course_units_adapter_item) {
            onCreateUnitsViewHolder(parent)
        } else {
            onCreateAbilityViewHolder(parent)
        }

    private fun onCreateUnitsViewHolder(parent: ViewGroup): UnitViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The binding is inflated without a parent, so the root's XML layout params are not
        // applied against the RecyclerView.
        val binding: CatalogCourseUnitsAdapterItemBinding =
            CatalogCourseUnitsAdapterItemBinding.inflate(inflater)
        return UnitViewHolder(binding)
    }

    private fun onCreateAbilityViewHolder(parent: ViewGroup): AbilityViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: CatalogCourseUnitsAdapterAbilityItemBinding =
            CatalogCourseUnitsAdapterAbilityItemBinding.inflate(inflater)
        return AbilityViewHolder(binding)
    }


    /**
     * The holder's type decides what to bind, and unit rows are offset by the header, so position
     * 3 binds units[2].
     */
    override fun onBindViewHolder(holder: CurriculumUnitsHolder, position: Int) {
        if (holder is CourseUnitsAdapter.AbilityViewHolder) {
            holder.bind(this.ability)
        } else {
            holder.bind(this.units[position - 1])
        }
    }

     /**
      * The index is found with indexOf, which uses equals. A unit that is not in the list is
      * ignored, and unit index 0 refreshes adapter item 1.
      */
     fun notifyUnitUpdated(unit: CurriculumUnitObject.Unit) {
         val index = units.indexOf(unit)
         if (index == -1) return

         notifyItemChanged(index + 1)
    }

    /**
     * Position 0 is always the ability header, and every later position is a unit.
     */
    override fun getItemViewType(position: Int): Int =
        if (position == 0) R.layout.catalog_course_units_adapter_ability_item
        else R.layout.catalog_course_units_adapter_item


    /**
     * bind takes the common base type, so each subclass casts it to the type it expects.
     */
    abstract class CurriculumUnitsHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(obj: CurriculumUnitObject)
    }

    inner class AbilityViewHolder(val binding: CatalogCourseUnitsAdapterAbilityItemBinding) :
        CurriculumUnitsHolder(binding.root) {

        override fun bind(obj: CurriculumUnitObject) {
            // The cast throws if a unit reaches this holder, which onBindViewHolder prevents by
            // checking the holder type.
            obj as CurriculumUnitObject.Ability
            binding.curriculum = obj.curriculum
            // Holders are recycled, so old objective rows are cleared first; otherwise objectives
            // would pile up on each rebind.
            binding.vAbilityContainer.removeAllViews()
            // A null curriculum or null objectives list leaves the container empty.
            obj.curriculum.curriculum?.objectives?.forEach { objective ->
                val inflater = LayoutInflater.from(binding.vAbilityContainer.context)
                (inflater.inflate(R.layout.catalog_course_ability_item, binding.vAbilityContainer, false) as LinearLayout).apply {
                    findViewById<TextView>(R.id.vText).text = objective.description
                    binding.vAbilityContainer.addView(this)
                }
            }
            // Only COMPLETE and UNAVAILABLE change the button colors; other statuses make no color
            // change.
            when (obj.curriculum.curriculum?.status) {
                CurriculumStatus.COMPLETE -> {
                    binding.vEnrollButton.setTextColor(ContextCompat.getColor(binding.vEnrollButton.context, R.color.booking_green))
                    binding.vEnrollButton.setStrokeColorResource(R.color.booking_green)
                }
                CurriculumStatus.UNAVAILABLE -> binding.vEnrollButton.setStrokeColorResource(R.color.primary_alpha_50)
                else -> {}
            }

            // Anko's onClick runs its handler as a coroutine, and each bind replaces the previous
            // listener.
            binding.vEnrollButton.onClick {
                viewModel.onEnrollClicked(obj)
            }
        }

    }

    inner class UnitViewHolder(val binding: CatalogCourseUnitsAdapterItemBinding) :
        CurriculumUnitsHolder(binding.root) {

        override fun bind(obj: CurriculumUnitObject) {
            obj as CurriculumUnitObject.Unit
            binding.unit = obj.unit
            binding.unitView = obj

            // Every bind first restores the default look (cover shown, start enabled, full alpha),
            // because a recycled row may have been locked by setUnitUnavailable.
            binding.vImage.loadImage(obj.unit.thumbnailImage, true)
            binding.vImageCover.visible()
            binding.vStartButton.apply {
                isEnabled = true
                alpha = 1f
                onClick { onStartUnitClicked(obj) }
            }

            binding.vRetakeButton.onClick { onStartUnitClicked(obj) }

            // The unit's own status takes priority. The curriculum's status is checked only when
            // the unit is neither complete nor unavailable.
            when (obj.unit.progress.status) {
                UnitStatus.COMPLETE -> {
                    binding.vImageCover.setBackgroundColor(
                        ContextCompat.getColor(
                            binding.vImageCover.context, R.color.booking_green_50
                        )
                    )
                    binding.vImageCover.imageResource = R.drawable.ic_check_solid
                }

                UnitStatus.UNAVAILABLE, UnitStatus.UNAVAILABLE_BY_SEQUENCE -> {
                    setUnitUnavailable()
                }

                else -> {
                    // This branch requires a non-null curriculum, or the !! throws. A unit that is
                    // otherwise startable is still shown locked when its curriculum is UNAVAILABLE
                    // or NOT_ENROLLED.
                    if (obj.curriculum!!.status == CurriculumStatus.UNAVAILABLE || obj.curriculum.status == CurriculumStatus.NOT_ENROLLED) {
                        setUnitUnavailable()
                    } else {
                        // Hiding the cover reveals the thumbnail. The label then reads continue
                        // for an active unit and start otherwise.
                        binding.vImageCover.gone()
                        binding.vStartButton.textResource =
                            if (obj.unit.isActive) R.string.continueText else R.string.start
                    }
                }
            }

            fillLessons(
                vLessonsContainer = binding.vLessonsContainer,
                lessonProgresses = obj.unit.progress.lessonProgresses
            )

            // Collapsing works only through the observable isExpanded flag on the unit object.
            binding.vLessButton.onClick {
                obj.isExpanded.set(false)
            }
            binding.vLessonsButton.onClick {
                viewModel.onLessonsClicked(obj)
            }
        }

        /**
         * This disables the start button but leaves its alpha as bind set it.
         */
        private fun setUnitUnavailable() {
            binding.vImageCover.setBackgroundColor(
                ContextCompat.getColor(
                    binding.vImageCover.context, R.color.gray_50
                )
            )
            binding.vImageCover.imageResource = R.drawable.ic_lock
            binding.vStartButton.apply {
                isEnabled = false
            }
        }

        /**
         * This is suspend so it can be called from the Anko onClick coroutine. The view model
         * handles the click before the callback is attached, and the callback refreshes this
         * unit's row on every isActivating change.
         */
        suspend fun onStartUnitClicked(unit: CurriculumUnitObject.Unit) {
            viewModel.onCatalogItemClicked(unit)

            unit.isActivating.addOnPropertyChangedCallback(object : OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    notifyUnitUpdated(unit)
                }
            })
        }

        private fun fillLessons(
            vLessonsContainer: LinearLayout,
            lessonProgresses: List<UnitProgress.LessonProgress>
        ) {

            // With no lesson data, the existing rows stay in place and are turned into skeletons.
            // Each child must be a ViewGroup, or the cast throws.
            if (lessonProgresses.isEmpty()) {
                vLessonsContainer.children.forEach { lessonView ->
                    lessonView as ViewGroup
                    lessonView.enableSkeleton()
                }
                return
            }

            // One drawable is fetched and tinted per call, then shared by every completed lesson
            // row. The !! throws if the resource cannot be loaded.
            val checkMarkDrawable =
                ContextCompat.getDrawable(vLessonsContainer.context, R.drawable.ic_check_circle_exclusive)!!
            checkMarkDrawable.setTint(
                ContextCompat.getColor(
                    vLessonsContainer.context, R.color.booking_green
                )
            )

            // The container is cleared and rebuilt with one row per lesson, in list order.
            vLessonsContainer.removeAllViews()
            lessonProgresses.forEachIndexed { index, lesson ->
                fillLesson(vLessonsContainer, index, lesson, checkMarkDrawable)
            }

        }

        /**
         * Each row is freshly inflated, so incomplete lessons never carry a stale click listener
         * from an earlier bind.
         */
        private fun fillLesson(
            vLessonsContainer: LinearLayout,
            index: Int,
            lesson: UnitProgress.LessonProgress,
            checkMarkDrawable: Drawable
        ) {

            val inflater = LayoutInflater.from(vLessonsContainer.context)
            val binding = CatalogCourseLessonItemBinding.inflate(inflater)

            // Numbering is one-based, so the lesson at index 0 is shown with the number 1.
            binding.vLessonNumber.text =
                vLessonsContainer.context.getString(R.string.lesson_num, index + 1)

            // A completed lesson gets the check mark and an underlined title in the primary color,
            // and clicking it opens the lesson. It requires a non-null resource, or the !! throws.
            if (lesson.status == UnitProgress.LessonStatus.COMPLETE) {
                binding.vLessonNumber.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, checkMarkDrawable, null
                )
                binding.vLessonText.text = lesson.resource!!.title.underline()
                binding.vLessonText.setTextColor(
                    ContextCompat.getColor(
                        binding.vLessonText.context, R.color.primary
                    )
                )
                binding.vLessonText.onClick {
                    viewModel.onLessonClicked(lesson)
                }
            } else {
                // An incomplete lesson shows a plain title, which may be null, and has no end
                // drawable and no click handler.
                binding.vLessonText.text = lesson.resource?.title
                binding.vLessonNumber.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, null, null
                )
            }
            vLessonsContainer.addView(binding.root)
        }

    }

}
