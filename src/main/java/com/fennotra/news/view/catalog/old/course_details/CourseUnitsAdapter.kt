/*
 * Shows a course as a RecyclerView list whose first row is an ability header and whose remaining
 * rows are curriculum units. getItemViewType returns a layout id, onCreateViewHolder picks the
 * holder from that id, and onBindViewHolder shifts the position down by one to index the units
 * list. Unit rows lock, mark complete or offer start from the unit and curriculum status, and
 * rebuild their lesson rows on each bind. Starting a unit goes to the view model first, and then
 * the holder listens to the unit's isActivating observable to show progress and open the lesson
 * map, keeping that listener until the holder is rebound to a different unit.
 */
package com.fennotra.news.view.catalog.old.course_details

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.databinding.Observable
import androidx.recyclerview.widget.RecyclerView
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.fennotra.news.R
import com.fennotra.news.databinding.CatalogCourseLessonItemBinding
import com.fennotra.news.databinding.CurriculumUnitsAdapterAbilityItemOldBinding
import com.fennotra.news.databinding.CurriculumUnitsAdapterItemOldBinding
import com.fennotra.news.mixin.enableSkeleton
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.CurriculumStatus
import com.fennotra.news.model.UnitProgress
import com.fennotra.news.view.catalog.old.CurriculumUnitObject
import com.fennotra.news.view.catalog.old.OldCatalogViewModel
import com.fennotra.news.view.catalog.old.openLessonMap
import com.fennotra.news.view.utils.underline
import com.fennotra.news.view.widget.loadImage
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * The units list is read by index and by indexOf, so its order decides the row order below the
 * header.
 */
class CourseUnitsAdapter(
    private val units: List<CurriculumUnitObject.Unit>,
    private val ability:CurriculumUnitObject.Ability,
    val viewModel:OldCatalogViewModel

) : RecyclerView.Adapter<CourseUnitsAdapter.CurriculumUnitsHolder>()
{

    // Position 0 holds the ability header, the units follow it
    override fun getItemCount(): Int
    {
        // With an empty units list the count is 1 and only the header row is shown.
        return units.size+1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurriculumUnitsHolder
    {
        // viewType is the layout id from getItemViewType, and any id other than the unit layout
        // builds an ability holder.
        return if(viewType==R.layout.curriculum_units_adapter_item_old)
            onCreateUnitsViewHolder(parent)
        else
            onCreateAbilityViewHolder(parent)
    }

    private fun onCreateUnitsViewHolder(parent: ViewGroup): UnitViewHolder
    {
        val inflater = LayoutInflater.from(parent.context)
        // The binding is inflated with no parent view, and the holder wraps its root.
        val binding = CurriculumUnitsAdapterItemOldBinding.inflate(inflater)
        return UnitViewHolder(binding)
    }

    private fun onCreateAbilityViewHolder(parent: ViewGroup): AbilityViewHolder
    {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CurriculumUnitsAdapterAbilityItemOldBinding.inflate(inflater)
        return AbilityViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CurriculumUnitsHolder, position: Int)
    {
        // The holder type stands in for the position check, so position 3 binds units[2].
        if(holder is AbilityViewHolder)
            holder.bind(ability)
        else
            holder.bind(units[position - 1])
    }

    fun notifyUnitUpdated(unit: CurriculumUnitObject.Unit)
    {
        // indexOf compares by equals, so an equal but different object still matches, and a unit
        // not in the list is ignored.
        val index = units.indexOf(unit)
        if(index == -1)
            return
        // The row is one past the list index because of the header, so units[0] refreshes row 1.
        notifyItemChanged(index + 1)
    }

    override fun getItemViewType(position: Int): Int
    {
        return if(position == 0)
            R.layout.curriculum_units_adapter_ability_item_old
        else
            R.layout.curriculum_units_adapter_item_old
    }

    inner class AbilityViewHolder(val binding: CurriculumUnitsAdapterAbilityItemOldBinding) : CurriculumUnitsHolder(binding.root)
    {
        override fun bind(obj: CurriculumUnitObject)
        {
            // The cast throws if anything other than an Ability arrives, and onBindViewHolder
            // passes only the ability here.
            obj as CurriculumUnitObject.Ability
            val curriculum = obj.curriculum

            binding.curriculum=curriculum

            // Holders are recycled, so the old objective rows are removed first, or they would
            // pile up on each bind.
            binding.vAbilityContainer.removeAllViews()

            for(objective in curriculum.curriculum.objectives)
            {
                val abilityView = LayoutInflater.from(binding.vAbilityContainer.context)
                    .inflate(R.layout.catalog_course_ability_item,binding.vAbilityContainer,false) as LinearLayout
                abilityView.findViewById<TextView>(R.id.vText).text=objective.description
                binding.vAbilityContainer.addView(abilityView)
            }

            // COMPLETE sets both text and stroke to green, UNAVAILABLE sets only the stroke, and
            // any other status changes no color.
            when(curriculum.curriculum.status)
            {
                CurriculumStatus.COMPLETE->
                {
                    binding.vEnrollButton.setTextColor(ContextCompat.getColor(binding.vEnrollButton.context,R.color.booking_green))
                    binding.vEnrollButton.setStrokeColorResource(R.color.booking_green)
                }
                CurriculumStatus.UNAVAILABLE->
                    binding.vEnrollButton.setStrokeColorResource(R.color.primary_alpha_50)
                else -> {}
            }

            // This anko onClick replaces the listener from the previous bind and runs the handler
            // in a coroutine.
            binding.vEnrollButton.onClick { viewModel.onEnrollClicked(obj) }


        }
    }

    abstract inner class CurriculumUnitsHolder(view: View) : RecyclerView.ViewHolder(view)
    {
        abstract fun bind(obj: CurriculumUnitObject)
    }

    inner class UnitViewHolder(val binding: CurriculumUnitsAdapterItemOldBinding) : CurriculumUnitsHolder(binding.root)
    {
        /**
         * These two fields hold the unit whose isActivating currently has a listener from this
         * holder, and the listener itself, so it can be removed later.
         */
        private var activatingUnit: CurriculumUnitObject.Unit? = null
        private var activatingCallback: Observable.OnPropertyChangedCallback? = null

        override fun bind(obj: CurriculumUnitObject)
        {
            obj as CurriculumUnitObject.Unit
            // The check is by identity, so rebinding the same object keeps its listener and a
            // running progress state, while a different unit drops it.
            if(activatingUnit !== obj)
                clearActivatingCallback()
            val unit=obj.unit
            binding.unit=unit
            binding.unitView=obj

            binding.vImage.loadImage(unit.thumbnailImage, true)


            // The cover and start button are reset before the status branch, because a recycled
            // holder may still show the lock or the disabled state from an earlier unit.
            binding.vImageCover.visible()
            binding.vStartButton.isEnabled =true
            binding.vStartButton.alpha=1f

            // Both buttons start the unit in the same way; onStartUnitClicked may suspend because
            // it runs inside the onClick coroutine.
            binding.vStartButton.onClick { onStartUnitClicked(obj) }
            binding.vRetakeButton.onClick { onStartUnitClicked(obj) }

            when(obj.unit.progress.status)
            {
                UnitProgress.UnitStatus.COMPLETE->
                {
                    val color = ContextCompat
                        .getColor(binding.vImageCover.context, R.color.booking_green_50)
                    binding.vImageCover.setBackgroundColor(color)
                    binding.vImageCover.setImageResource(R.drawable.ic_check_solid)

                }
                UnitProgress.UnitStatus.UNAVAILABLE, UnitProgress.UnitStatus.UNAVAILABLE_BY_SEQUENCE ->
                    setUnitUnavailable()
                else ->
                {
                    // The !! throws if the unit has no curriculum, and the second check is reached
                    // only when it is present.
                    if(obj.curriculum!!.status == CurriculumStatus.UNAVAILABLE
                        || obj.curriculum?.status == CurriculumStatus.NOT_ENROLLED)
                        setUnitUnavailable()
                    else
                    {
                        binding.vImageCover.gone()
                        // An open unit hides the cover and labels the button continue when
                        // isActive is true, and start when it is false.
                        binding.vStartButton.setText(if(obj.unit.isActive) R.string.continueText else R.string.start)
                    }
                }
            }

            fillLessons(binding.vLessonsContainer, obj.unit.progress.lessonProgresses)

            // vLessButton collapses the row through the isExpanded observable, while the lessons
            // button is handled by the view model.
            binding.vLessButton.onClick { obj.isExpanded.set(false) }
            binding.vLessonsButton.onClick { viewModel.onLessonsClicked(obj) }


        }

        private fun fillLessons(
            vLessonsContainer: LinearLayout,
            lessonProgresses: List<UnitProgress.LessonProgress>
        )
        {
            // With no lesson progress the existing children from the layout are not removed but
            // switched to a skeleton state as placeholders.
            if(lessonProgresses.isEmpty())
            {
                vLessonsContainer.children.forEach {
                    (it as ViewGroup).enableSkeleton()
                }
            }
            else
            {
                // One tinted check drawable is built per fill and reused for each completed lesson
                // row.
                val checkTvCompoundDrawable = ContextCompat
                    .getDrawable(vLessonsContainer.context,R.drawable.ic_check_circle_exclusive)!!
                    .apply { setTint(ContextCompat
                        .getColor(vLessonsContainer.context, R.color.booking_green)) }

                // Old rows are cleared only in the filled branch, so the skeleton children stay
                // until real lessons arrive.
                vLessonsContainer.removeAllViews()

                lessonProgresses.forEachIndexed { i, lesson ->

                    fillLesson(vLessonsContainer, i, lesson, checkTvCompoundDrawable)

                }
            }
        }

        private fun fillLesson(
            vLessonsContainer: LinearLayout,
            i: Int,
            lesson: UnitProgress.LessonProgress,
            checkTvCompoundDrawable: Drawable
        )
        {
            val lessonBinding = CatalogCourseLessonItemBinding
                .inflate(LayoutInflater.from(vLessonsContainer.context))

            // The label number is one based, so i = 0 shows lesson 1.
            lessonBinding.vLessonNumber.text =
                vLessonsContainer.context
                    .getString(R.string.lesson_num,i+1)


            // A completed lesson needs a non-null resource, shows an underlined primary-colored
            // title with a check and opens through onLessonClicked. Other lessons show a plain
            // title, which is empty when there is no resource, and get no click handler here.
            if (lesson.status==UnitProgress.LessonStatus.COMPLETE)
            {
                lessonBinding.vLessonNumber
                    .setCompoundDrawablesWithIntrinsicBounds(null,null,checkTvCompoundDrawable,null)
                lessonBinding.vLessonText.text = lesson.resource!!.title.underline()
                lessonBinding.vLessonText.setTextColor(ContextCompat
                    .getColor(
                        lessonBinding.vLessonText.context,
                        R.color.primary
                    ))
                lessonBinding.vLessonText.onClick { viewModel.onLessonClicked(lesson) }
            }
            else
            {
                lessonBinding.vLessonText.text = lesson.resource?.title
                lessonBinding.vLessonNumber.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
            }
            vLessonsContainer.addView(lessonBinding.root)
        }


        /**
         * A locked unit gets a grey cover with a lock icon and a disabled start button; its alpha
         * is left as it is.
         */
        private fun setUnitUnavailable()
        {
            val color = ContextCompat
                .getColor(binding.vImageCover.context, R.color.gray_50)
            binding.vImageCover.setBackgroundColor(color)
            binding.vImageCover.setImageResource(R.drawable.ic_lock)
            binding.vStartButton.isEnabled=false
        }

        private fun clearActivatingCallback()
        {
            // The callback is removed from the same unit it was added to, and both fields are then
            // reset so a second call does nothing.
            activatingCallback?.let { activatingUnit?.isActivating?.removeOnPropertyChangedCallback(it) }
            activatingCallback = null
            activatingUnit = null
        }

        /**
         * The viewModel call comes first, then a listener on isActivating is added. Each click
         * replaces the listener added before.
         */
        private suspend inline fun onStartUnitClicked(obj: CurriculumUnitObject.Unit)
        {
            this@CourseUnitsAdapter.viewModel.onCatalogItemClicked(obj)

            clearActivatingCallback()
            val callback =
                object : Observable.OnPropertyChangedCallback()
                {
                    // Each change of isActivating shows the loading state on the button, and when
                    // the unit is active it also opens the lesson map. The progress is then hidden
                    // with the continue label once isActivating reads false, and the !! throws if
                    // the value is null.
                    override fun onPropertyChanged(sender: Observable?, propertyId: Int)
                    {

                        if(obj.unit.isActive)
                        {

                            binding.vStartButton.showProgress {
                                buttonTextRes = R.string.loading
                                progressColor = Color.WHITE
                            }

                            viewModel.openLessonMap(obj.unit)


                        }else
                        {
                            binding.vStartButton.showProgress {
                                buttonTextRes = R.string.loading
                                progressColor = Color.WHITE
                            }
                        }

                        if (!obj.isActivating.get()!!)
                            binding.vStartButton.hideProgress(R.string.continueText)
                    }

                }
            // Storing the unit and callback lets clearActivatingCallback detach this listener on
            // the next click or on a rebind to another unit.
            activatingUnit = obj
            activatingCallback = callback
            obj.isActivating.addOnPropertyChangedCallback(callback)
        }


    }
}
