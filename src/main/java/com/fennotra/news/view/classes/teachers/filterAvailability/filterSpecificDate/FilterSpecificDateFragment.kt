/*
 * Builds a screen for choosing a specific-date availability filter. It has four RecyclerViews (day
 * slots, evening slots, lesson durations and week days) plus previous and next week buttons. Every
 * tap is forwarded to the view model. Each emitted state is rendered by resubmitting all four
 * lists, setting the week range text and enabling or greying the previous button. The fragment
 * keeps no selection of its own, and the current filter is read back from the view model.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentFilterSpecificDateBinding
import com.fennotra.news.datalayer.classes.teachers.TeacherFilter
import com.fennotra.news.mixin.observeFlow
import com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate.adapter.lessonDurations.LessonDurationAdapter
import com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate.adapter.timeSlots.TimeSlotAdapter
import com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate.adapter.weekDays.WeekDayAdapter
import com.fennotra.news.view.widget.recyclerView.GridSpacingHorizontalItemDecoration
import com.fennotra.news.view.widget.recyclerView.SpacingItemDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel

class FilterSpecificDateFragment : Fragment() {

    /**
     * This field is set in onCreateView. The binding getter casts it to a non-null type, so
     * reading binding before that call throws.
     */
    private var _binding: FragmentFilterSpecificDateBinding? = null
    val binding: FragmentFilterSpecificDateBinding get() = _binding as FragmentFilterSpecificDateBinding
    /**
     * Koin resolves the view model lazily, on its first access.
     */
    private val viewModel: FilterSpecificDateViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFilterSpecificDateBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both slot lists use the same adapter class. Each instance routes its clicks to a
        // different view model handler, so a tap on a day slot and a tap on an evening slot are
        // told apart by the adapter that received them.
        val dayTimeSlotsAdapter =
            TimeSlotAdapter(requireContext()) { timeSlot -> viewModel.onDaySlotClick(timeSlot) }
        val eveningSlotsAdapter =
            TimeSlotAdapter(requireContext()) { timeSlot -> viewModel.onEveningSlotClick(timeSlot) }
        val lessonsDurationsAdapter =
            LessonDurationAdapter(requireContext()) { duration -> viewModel.onLessonDurationClick(duration) }
        val weekDaysAdapter =
            WeekDayAdapter(requireContext()) { weekDay -> viewModel.onWeekDayClick(weekDay) }

        setupTimeSlotRecycler(binding.dayTimeSlots, dayTimeSlotsAdapter)
        setupTimeSlotRecycler(binding.eveningTimeSlots, eveningSlotsAdapter)
        setupLessonsDurations(lessonsDurationsAdapter)
        setupWeekDays(weekDaysAdapter)
        setupCalendarButtons()

        // Each state resubmits every list in full, so each state must carry complete lists rather
        // than changes.
        viewModel.viewState.observeFlow(viewLifecycleOwner) { state ->
            // render
            binding.calendar.weekRange.text = state.weekRange
            weekDaysAdapter.submitList(state.weekDays)
            updatePrevButton(state.isPreviousWeekAvailable)
            dayTimeSlotsAdapter.submitList(state.dayTimeSlots)
            eveningSlotsAdapter.submitList(state.eveningTimeSlots)
            lessonsDurationsAdapter.submitList(state.lessonDurations)
        }
    }

    private fun setupTimeSlotRecycler(
        recyclerView: RecyclerView,
        adapter: TimeSlotAdapter
    ) {
        // Each time-slot row scrolls horizontally. Its spacing decoration gets the m8 dimension as
        // its only nonzero argument.
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter

        recyclerView.addItemDecoration(
            SpacingItemDecoration(
                0, 0, 0, resources.getDimensionPixelSize(R.dimen.m8)
            )
        )
    }

    /**
     * Lesson durations get the same horizontal layout and m8 spacing as the time-slot rows.
     */
    private fun setupLessonsDurations(lessonsDurationsAdapter: LessonDurationAdapter) = with (binding) {
        lessonsDurations.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        lessonsDurations.adapter = lessonsDurationsAdapter
        lessonsDurations.addItemDecoration(
            SpacingItemDecoration(
                0, 0, 0, resources.getDimensionPixelSize(R.dimen.m8)
            )
        )
    }

    private fun setupCalendarButtons() = with (binding.calendar) {
        nextButton.setOnClickListener { viewModel.onNextWeekClick() }
        prevButton.setOnClickListener { viewModel.onPrevWeekClick() }
    }

    private fun setupWeekDays(adapter: WeekDayAdapter) = with (binding.calendar) {
        // A vertical grid of DAYS_TO_SHOW (7) columns puts a seven-day week on exactly one row; an
        // eighth item would wrap onto a second row. The spacing decoration gets the same span
        // count, so its gaps line up with the columns.
        weekDays.layoutManager = GridLayoutManager(requireContext(), DAYS_TO_SHOW, GridLayoutManager.VERTICAL, false)
        weekDays.adapter = adapter
        weekDays.addItemDecoration(
            GridSpacingHorizontalItemDecoration(
                spanCount = DAYS_TO_SHOW,
                horizontalSpacingPx = resources.getDimensionPixelSize(R.dimen.m4)
            )
        )

        // Item animations are turned off for the week-day grid, so a new week replaces the old one
        // without the default change animation.
        weekDays.itemAnimator = null
    }

    /**
     * When an earlier week is unavailable, the button is disabled and tinted neutral_light;
     * otherwise it is enabled and tinted neutral_darker. SRC_IN replaces the icon's own color with
     * the tint.
     */
    private fun updatePrevButton(canGoToPreviousWeek: Boolean) = with (binding.calendar) {
        prevButton.isEnabled = canGoToPreviousWeek
        val tint = ContextCompat.getColor(requireContext(), if (canGoToPreviousWeek) {
            R.color.neutral_darker
        } else {
            R.color.neutral_light
        })
        prevButton.setColorFilter(tint, PorterDuff.Mode.SRC_IN)
    }

    /**
     * Lets the owner read the filter built in the view model. If the view model has not yet been
     * used, this call resolves it first.
     */
    fun getCurrentFilter(): TeacherFilter {
        return viewModel.currentFilter
    }

    companion object {
        private const val DAYS_TO_SHOW = 7
    }
}
