/*
 * Shows the course and unit catalog as a paged list with search and a filter panel, and passes the
 * user's choices to the catalog view model shared with the activity. onViewCreated sets up the
 * adapter and a load-more trigger on the enclosing scroll view, then observes course results and
 * deep-link ids; setupFiltering wires search, the type, status and level sections and any
 * preselected filters. The level range bar's tick indices are matched to the user's scale levels
 * through each level's offset. latestBarStatus keeps the last accepted pin pair so that a collapse
 * onto one tick can be undone. The root view's tag, "tablet" or "phone", decides whether filters
 * and search are always shown or toggled.
 */
package com.fennotra.news.view.catalog.v1.courses_and_units

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.math.MathUtils
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.appyvet.materialrangebar.RangeBar
import com.google.android.material.appbar.AppBarLayout
import com.fennotra.news.R
import com.fennotra.news.databinding.CurriculumCatalogFragmentBinding
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.toggleVisible
import com.fennotra.news.mixin.visible
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.model.CurriculumStatus
import com.fennotra.news.model.User
import com.fennotra.news.view.base.VoxyFragment
import com.fennotra.news.view.catalog.coursesFilters.CoursesFiltersViewModel
import com.fennotra.news.view.catalog.v1.CatalogViewModel

import java.util.Locale

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.sdk27.coroutines.onKey
import org.koin.androidx.viewmodel.ext.android.viewModel

class CoursesAndUnitsFragment : VoxyFragment(R.layout.curriculum_catalog_fragment) {

    companion object {

        /**
         * Number of first-item heights above the bottom of the content at which more items are
         * requested.
         */
        private const val THRESHOLD_FOR_PRELOADING = 4

        fun newInstance() = CoursesAndUnitsFragment()
    }

    private val viewModel: CatalogViewModel by activityViewModels()
    /**
     * Scoped to this fragment and only read once, in setupUserGroupFilters, for preselected
     * filters.
     */
    private val filtersViewModel: CoursesFiltersViewModel by viewModel()
    val binding: CurriculumCatalogFragmentBinding by viewBinding(CreateMethod.BIND)

    /**
     * Level whose inclusive startValue..endValue range holds the user's quantum; first throws if
     * no level matches. It is computed on first use in setupLevelBar.
     */
    private val userLevel by lazy {
        Interactors.userManager.user.run {
            scaleLevels.first { it.startValue <= this.quantum && it.endValue >= this.quantum }
        }
    }

    private val userLevels by lazy {
        Interactors.userManager.user.run {
            scaleLevels
        }
    }

    private lateinit var coursesAndUnitsAdapter: CoursesAndUnitsAdapter

    /**
     * Last accepted left and right pin indices; written only after a valid range change and read
     * to restore the pins when both land on one tick.
     */
    private var latestBarStatus = 0 to 1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.searchState = false

        coursesAndUnitsAdapter = CoursesAndUnitsAdapter(viewModel)
            .also { binding.vCurriculumList.adapter = it }

        binding.vScroll.setOnScrollChangeListener { v: NestedScrollView, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
            val layout = v.getChildAt(0) as LinearLayout
            // Relies on the RecyclerView being the last child of the scroll view's single
            // LinearLayout.
            val list = layout.getChildAt(layout.childCount - 1) as RecyclerView
            // Height of the first item, used to start loading more a few items before the end
            val sliceHeight: Int = list.children.firstOrNull()?.measuredHeight ?: 0

            // Fires only while scrolling down. Example: content 5000 px, viewport 1000 px and
            // first item 200 px give 5000 - 1000 - 800 = 3200, so any scrollY from 3200 on
            // requests more. With an empty list sliceHeight is 0 and the trigger is the very
            // bottom.
            if (scrollY > oldScrollY && scrollY >= (v.getChildAt(0).measuredHeight - v.measuredHeight - (sliceHeight * THRESHOLD_FOR_PRELOADING))) {
                viewModel.shouldLoadMore()
            }
        }

        setupFiltering()

        // Empty swaps the list for the placeholder and Success does the reverse and feeds the
        // adapter; any other result leaves both views as they are.
        viewModel.courses.observe(viewLifecycleOwner) {
            when (it) {
                is VMResult.Empty -> {
                    binding.vCurriculumList.gone()
                    binding.vEmptyContent.visible()
                }
                is VMResult.Success -> {
                    binding.vCurriculumList.visible()
                    binding.vEmptyContent.gone()
                    coursesAndUnitsAdapter.updateData(it.data)
                }
                else -> {}
            }
        }
        // Requested after the observer is registered, so the first result reaches this view.
        viewModel.getUserCourses()

        // Opens the deep-linked course as if its item had been clicked.
        viewModel.deeplinkCourseId.observe(viewLifecycleOwner) {
            viewModel.onCurriculumClicked(it.toInt(), null)
        }
    }

    private fun setupFiltering() {
        setupSearch()

        // Tablets keep the filter panel open; on phones it is driven by the filter button, and the
        // app bar collapses while the panel is open.
        if (binding.root.tag == "tablet") {
            binding.vFilters.show()
        } else {
            binding.vFilters.callingView = binding.vFilterButton
            binding.vFilters.onToggled = { activity?.findViewById<AppBarLayout>(R.id.vAppBar)?.setExpanded(!it, true) }
        }
        // Restores the default selection, with every box checked except course units, and resets
        // the level range to the user's level and the next.
        binding.vFilters.onClearAllClicked = {
            binding.vFiltersCoursesCheck.isChecked = true
            binding.vFiltersCourseUnitsCheck.isChecked = false
            binding.vFiltersDynamicUnitsCheck.isChecked = true

            binding.vFiltersAssignedStatusCheck.isChecked = true
            binding.vFiltersCompletedCheck.isChecked = true
            binding.vFiltersEnrolledCheck.isChecked = true
            binding.vFiltersNotEnrolledCheck.isChecked = true

            setupLevelBar()
        }
        // Builds type and status lists from the checkboxes, and a quantum range from the pins.
        // Example: pins 2 and 4 give the startValue of the level with offset 2 and the endValue of
        // the level with offset 4. Each pin index must equal some level's offset or first throws.
        binding.vFilters.onApplyClicked = {
            if (binding.root.tag == "phone") {
                binding.vFilters.hide()
            }

            viewModel.updateFiltersWith(
                types = mutableListOf<CatalogViewModel.Type>().apply {
                    if (binding.vFiltersCoursesCheck.isChecked) add(CatalogViewModel.Type.CURRICULUM)
                    if (binding.vFiltersCourseUnitsCheck.isChecked) add(CatalogViewModel.Type.SEQUENCED_UNIT)
                    if (binding.vFiltersDynamicUnitsCheck.isChecked) add(CatalogViewModel.Type.DYNAMIC_UNIT)
                },
                status = mutableListOf<CurriculumStatus>().apply {
                    if (binding.vFiltersAssignedStatusCheck.isChecked) add(CurriculumStatus.ASSIGNED)
                    if (binding.vFiltersCompletedCheck.isChecked) add(CurriculumStatus.COMPLETE)
                    if (binding.vFiltersEnrolledCheck.isChecked) add(CurriculumStatus.ENROLLED)
                    // The not-enrolled box stands for both NOT_ENROLLED and UNAVAILABLE.
                    if (binding.vFiltersNotEnrolledCheck.isChecked) {
                        add(CurriculumStatus.NOT_ENROLLED)
                        add(CurriculumStatus.UNAVAILABLE)
                    }
                },
                minQuantum = userLevels.first { it.offset == binding.vLevelBar.leftIndex }.startValue,
                maxQuantum = userLevels.first { it.offset == binding.vLevelBar.rightIndex }.endValue
            )
        }

        // The arrow icon follows the section's visibility after the toggle, so the two stay in
        // step.
        binding.vFilterByTypeButton.onClick {
            binding.vTypeFilters.toggleVisible()
            binding.vFilterByTypeButton.setIconResource(if (binding.vTypeFilters.visibility == View.VISIBLE) R.drawable.angle_up else R.drawable.angle_down)
        }

        binding.vFilterByStatusButton.onClick {
            binding.vStatusFilters.toggleVisible()
            binding.vFilterByStatusButton.setIconResource(if (binding.vStatusFilters.visibility == View.VISIBLE) R.drawable.angle_up else R.drawable.angle_down)
        }

        binding.vFilterByLevelButton.onClick {
            binding.vLevelFilters.toggleVisible()
            binding.vFilterByLevelButton.setIconResource(if (binding.vLevelFilters.visibility == View.VISIBLE) R.drawable.angle_up else R.drawable.angle_down)
        }

        setupLevelBar()
        binding.vLevelBar.setOnRangeBarChangeListener(object : RangeBar.OnRangeBarChangeListener {
            override fun onRangeChangeListener(
                rangeBar: RangeBar?,
                leftPinIndex: Int,
                rightPinIndex: Int,
                leftPinValue: String?,
                rightPinValue: String?
            ) {
                //Both pins may not rest on the same index; restore the previous range instead
                if (leftPinIndex == rightPinIndex) {
                    rangeBar?.setRangePinsByIndices(
                        latestBarStatus.first,
                        latestBarStatus.second
                    )
                    return
                }
                // Ticks inside the inclusive pin range are primary and the rest gray. Example:
                // with five levels and pins 1 and 3, ticks 1, 2 and 3 are primary and ticks 0 and
                // 4 are gray.
                rangeBar?.setTickColors(ArrayList((userLevels.indices).map {
                    if (it >= leftPinIndex && it <= rightPinIndex) ContextCompat.getColor(
                        requireActivity(),
                        R.color.primary
                    )
                    else ContextCompat.getColor(requireActivity(), R.color.voxy_gray)
                }))
                // Label shows the names of the levels whose offsets match the two pins.
                binding.vLevelsText.text = "${userLevels.first { it.offset == leftPinIndex }.name} - ${userLevels.first { it.offset == rightPinIndex }.name}"
                latestBarStatus = leftPinIndex to rightPinIndex
            }

            override fun onTouchEnded(rangeBar: RangeBar?) {
            }

            override fun onTouchStarted(rangeBar: RangeBar?) {
            }
        })

        setupUserGroupFilters()
    }

    /**
     * The bar gets one tick per level. The left pin is clamped to size - 2 so that l + 1 is still
     * a tick. Example: with six levels and the user at offset 5, l becomes 4 and the pins sit on 4
     * and 5. This needs at least two levels.
     */
    private fun setupLevelBar() {
        binding.vLevelBar.tickEnd = (userLevels.size - 1).toFloat()

        val l = MathUtils.clamp(userLevel.offset, 0, userLevels.size -2)
        binding.vLevelBar.setRangePinsByIndices(l,l + 1)
        binding.vLevelBar.setTickColors(ArrayList((userLevels.indices).map {
            if (it >= l && it <= (l + 1)) ContextCompat.getColor(requireActivity(), R.color.primary)
            else ContextCompat.getColor(requireActivity(), R.color.voxy_gray)
        }))
        binding.vLevelsText.text = "${userLevels.first { it.offset == l }.name} - ${userLevels.first { it.offset == l + 1 }.name}"
    }

    private fun setupUserGroupFilters() {
        //Pre-select the filters held by the filters view model when there are any
        val values = filtersViewModel.filters
        if (values.isNotBlank()) {
            // Lowercased, comma-split and trimmed, so "Assigned, Completed" becomes ["assigned",
            // "completed"]. contains matches whole entries, so "not_enrolled" does not check the
            // enrolled box.
            val status = values.status.lowercase(Locale.ROOT).split(",").map { it.trim() }
            binding.vFiltersAssignedStatusCheck.isChecked = status.contains("assigned")
            binding.vFiltersNotEnrolledCheck.isChecked = status.contains("not_enrolled")
            binding.vFiltersEnrolledCheck.isChecked = status.contains("enrolled")
            binding.vFiltersCompletedCheck.isChecked = status.contains("completed")

            // Ids that are not numbers are dropped. Only the first and last ids are used: the pins
            // go from the first level with the first id to the last level with the last id.
            // Example: ids "3,5,7" against level ids [1,3,5,7,9] give indices 1 and 3.
            val levelsId = values.levelIds.split(",").mapNotNull { it.trim().toIntOrNull() }
            if (levelsId.isNotEmpty()) {
                val startIndex = userLevels.indexOfFirst { it.id == levelsId.first() }
                val endIndex = userLevels.indexOfLast { it.id == levelsId.last() }
                // The pins move only if both ids are found among the user's levels; otherwise the
                // default range from setupLevelBar stays.
                if (startIndex >= 0 && endIndex >= 0) {
                    binding.vLevelBar.setRangePinsByIndices(startIndex, endIndex)
                    binding.vLevelsText.text = "${userLevels[startIndex].name} - ${userLevels[endIndex].name}"
                }
            }

            // Content types are parsed the same way as statuses and matched as whole entries.
            val types = values.contentType.lowercase(Locale.ROOT).split(",").map { it.trim() }
            binding.vFiltersCoursesCheck.isChecked = types.contains("curriculum")
            binding.vFiltersCourseUnitsCheck.isChecked = types.contains("sequenced_unit")
            binding.vFiltersDynamicUnitsCheck.isChecked = types.contains("dynamic_unit")
        } else {
            //Otherwise mirror the type filters kept by the catalog view model
            viewModel.filters.observe(viewLifecycleOwner) {
                // Runs again on each filters update, so the boxes keep following the view model.
                binding.vFiltersCoursesCheck.isChecked = it.types.contains(CatalogViewModel.Type.CURRICULUM)
                binding.vFiltersCourseUnitsCheck.isChecked = it.types.contains(CatalogViewModel.Type.SEQUENCED_UNIT)
                binding.vFiltersDynamicUnitsCheck.isChecked = it.types.contains(CatalogViewModel.Type.DYNAMIC_UNIT)
            }
        }
    }

    /**
     * On phones the search button toggles search, and turning it off hides the keyboard and clears
     * the text. On other devices search stays on.
     */
    private fun setupSearch() {
        if (binding.root.tag == "phone") {
            binding.vSearchButton?.onClick {
                // searchState was set to false in onViewCreated before this runs, so the !! reads
                // a value that has been set.
                binding.searchState = !binding.searchState!!
                binding.vSearchButton?.setIconTintResource(if (binding.searchState!!) R.color.secondary else R.color.charcoal_grey)
                if (!binding.searchState!!) {
                    hideKeyboard()
                    // Setting empty text fires afterTextChanged, which passes the empty text to
                    // the view model.
                    binding.vSearchField.setText("")
                }
            }
        } else {
            binding.searchState = true
        }

        binding.vSearchField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Each edit updates the text filter with immediately = false; Enter and the clear icon
            // apply filters through a call with no arguments.
            override fun afterTextChanged(s: Editable?) {
                //Update the search filter while the user types
                viewModel.updateFiltersWith(text = binding.vSearchField.text?.toString(), immediately = false)
            }

        })
        // Only the key-down of Enter acts, so one key press does not apply the filters twice.
        binding.vSearchField.onKey { _, keyCode, event ->
            if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                hideKeyboard()
                viewModel.updateFiltersWith()
            }
        }
        // The end icon does nothing when the field is already blank, which avoids an extra filter
        // update.
        binding.vSearchLayout.setEndIconOnClickListener {
            if (!binding.vSearchField.text.isNullOrBlank()) {
                binding.vSearchField.setText("")
                hideKeyboard()
                viewModel.updateFiltersWith()
            }
        }
    }
}
