/*
 * Shows a teacher-availability filter with three selectable lists: week days, day parts and lesson
 * durations. A click on any item goes to the view model's matching handler. The view model's view
 * state is watched one field per list, and each change is passed to that list's adapter, so a
 * click comes back as a redrawn list. The binding is created in onCreateView and must exist before
 * onViewCreated and the setup methods run. A host reads the chosen filter through
 * getCurrentFilter.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentFilterFlexibleBinding
import com.fennotra.news.datalayer.classes.teachers.TeacherFilter
import com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.adapter.dayParts.DayPartAdapter
import com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.adapter.lessonDurations.LessonDurationAdapter
import com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.adapter.weekDayNames.WeekDayNameAdapter
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.widget.recyclerView.GridSpacingHorizontalItemDecoration
import com.fennotra.news.view.widget.recyclerView.SpacingItemDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel

class FilterFlexibleFragment : Fragment() {
    private val viewModel: FilterFlexibleViewModel by viewModel()

    /**
     * Casts the nullable backing field, so reading it before onCreateView has assigned _binding
     * throws instead of returning null.
     */
    val binding: FragmentFilterFlexibleBinding
        get() = _binding as FragmentFilterFlexibleBinding

    /**
     * Backing field for binding, assigned when the view is inflated.
     */
    private var _binding: FragmentFilterFlexibleBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFilterFlexibleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)

        // The adapters are built here, before the observers below, so each observer can submit
        // lists to an adapter that already exists.
        val weekDayNameAdapter = WeekDayNameAdapter(requireContext()) { viewModel.onWeekDayClick(it) }
        setupWeekDays(weekDayNameAdapter)

        val dayPartAdapter = DayPartAdapter(requireContext()) { viewModel.onDayPartClick(it) }
        setupDayParts(dayPartAdapter)

        val lessonDurationAdapter = LessonDurationAdapter(requireContext()) { viewModel.onLessonDurationClick(it) }
        setupLessonsDurations(lessonDurationAdapter)

        // view state subscription
        observeProperty(viewModel.viewState, { it.weekDays }) { weekDayNameAdapter.submitList(it) }

        observeProperty(viewModel.viewState, { it.dayParts }) { dayPartAdapter.submitList(it) }

        observeProperty(viewModel.viewState, { it.lessonDurations }) { lessonDurationAdapter.submitList(it) }
    }

    private fun setupWeekDays(adapter: WeekDayNameAdapter) {
        binding.weekDays.run {
            // The flexbox manager wraps week days onto further rows when they do not fit, and
            // packs each row from the start edge.
            layoutManager = FlexboxLayoutManager(requireContext()).apply {
                justifyContent = JustifyContent.FLEX_START
            }

            this.adapter = adapter
            // The m8 dimension in pixels is the gap, and WEEK_DAYS_COLUMNS tells the decoration
            // how many items make up one row.
            this@FilterFlexibleFragment.resources
                .getDimensionPixelSize(R.dimen.m8)
                .let { addItemDecoration(GridSpacingHorizontalItemDecoration(WEEK_DAYS_COLUMNS, it)) }
            // With no item animator, resubmitted lists redraw without item-change animations.
            itemAnimator = null
        }
    }

    private fun setupDayParts(adapter: DayPartAdapter) {
        binding.dayParts.run {
            // A single horizontal, non-reversed row.
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            this.adapter = adapter
            // Only the last of the four spacing arguments gets the m8 gap. The other three are
            // zero.
            this@FilterFlexibleFragment.resources
                .getDimensionPixelSize(R.dimen.m8)
                .let { addItemDecoration(SpacingItemDecoration(0, 0, 0, it)) }
        }
    }

    private fun setupLessonsDurations(adapter: LessonDurationAdapter) {
        binding.lessonsDurations.run {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            this.adapter = adapter
            this@FilterFlexibleFragment.resources
                .getDimensionPixelSize(R.dimen.m8)
                .let { addItemDecoration(SpacingItemDecoration(0, 0, 0, it)) }

        }
    }

    /**
     * Returns whatever the view model holds at call time, so it reflects every click it has
     * processed so far.
     */
    fun getCurrentFilter(): TeacherFilter {
        return viewModel.currentFilter
    }

    companion object {
        /**
         * The column count given to the week-day spacing decoration.
         */
        private const val WEEK_DAYS_COLUMNS = 4
    }
}
