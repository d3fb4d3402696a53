/*
 * Shows the old curriculum catalog as one list of category titles, each followed by its curricula,
 * with a text search and a status filter panel that post their choices into the activity-scoped
 * catalog view model. onViewCreated builds the adapter, wires search and filter controls, seeds
 * the status checkboxes from the filter view model, then renders filteredCurricula and patches
 * single items from loadedCurriculum. Search text is debounced through filteringJob: one watcher
 * cancels the pending job on every edit and another starts a fresh one-second delayed post. The
 * "all statuses" checkbox and the three individual ones keep each other in sync.
 */
package com.fennotra.news.view.catalog.old.courses

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.fennotra.news.R
import com.fennotra.news.databinding.CurriculumCatalogFragmentOldBinding
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.toggleVisible
import com.fennotra.news.mixin.visible
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.model.CurriculumStatus
import com.fennotra.news.model.Features
import com.fennotra.news.view.base.VoxyFragment
import com.fennotra.news.view.catalog.coursesFilters.CoursesFiltersViewModel
import com.fennotra.news.view.catalog.old.CurriculumItem
import com.fennotra.news.view.catalog.old.CurriculumTitle
import com.fennotra.news.view.catalog.old.OldCatalogViewModel
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.sdk27.coroutines.onKey
import org.koin.androidx.viewmodel.ext.android.viewModel

class CoursesFragment : VoxyFragment(R.layout.curriculum_catalog_fragment_old) {

    // region Properties

    private lateinit var coursesAdapter: CoursesAdapter

    /**
     * Scoped to the host activity, so the filter values posted here reach whatever else in that
     * activity observes this view model.
     */
    private val viewModel: OldCatalogViewModel by activityViewModels()
    private val filtersViewModel: CoursesFiltersViewModel by viewModel()
    private val binding by viewBinding<CurriculumCatalogFragmentOldBinding>(CreateMethod.BIND)

    /**
     * The pending debounced search post; replaced on each afterTextChanged and cancelled on each
     * onTextChanged.
     */
    private var filteringJob: Job? = null
    /**
     * Read once when the fragment is constructed; any catalog version other than OLD counts as
     * enabled.
     */
    private val isV0Enabled: Boolean =
            Interactors.cacheManager.features.catalogVersion != Features.CatalogVersion.OLD

    // endregion

    // region Overridden Methods

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // searchState is read with !! in the search toggle, so it must be set before the user can
        // tap the button.
        binding.setSearchState(false)

        // Created before the observers are registered because every observer branch calls into the
        // adapter.
        coursesAdapter = CoursesAdapter(viewModel)
        binding.vCurriculumList.adapter = coursesAdapter
        binding.vCurriculumList.layoutManager = LinearLayoutManager(requireContext())

        setupFiltering()

        // Runs only for a non-blank filter value; status is lower-cased, split on commas and
        // trimmed, and matched as whole tokens, so "not_enrolled" ticks only Not Enrolled and not
        // Enrolled.
        filtersViewModel.filters.takeIf { it.isNotBlank() }?.run {
            val statuses = status.lowercase().split(",").map { it.trim() }
            binding.vFiltersCompletedCheck.isChecked = statuses.contains("completed")
            binding.vFiltersNotEnrolledCheck.isChecked = statuses.contains("not_enrolled")
            binding.vFiltersEnrolledCheck.isChecked = statuses.contains("enrolled")
        }

        // Loading clears the rows without touching visibility; Empty swaps in the empty view; any
        // other state leaves the screen unchanged.
        viewModel.filteredCurricula.observe(viewLifecycleOwner) { coursesState ->
            when (coursesState) {
                is VMResult.Loading -> {
                    coursesAdapter.updateData(ArrayList())
                }
                is VMResult.Success -> {
                    // Flattens categories into rows: two categories holding 3 and 2 curricula give
                    // 7 rows, each title directly before its own items.
                    val items: ArrayList<CurriculumItem> = ArrayList()
                    coursesState.data
                            .forEach { curriculumCategory ->
                                items.add(
                                        CurriculumTitle(
                                                title = curriculumCategory.type
                                        )
                                )
                                items.addAll(curriculumCategory.curriculum)
                            }
                    coursesAdapter.isLoading = false
                    coursesAdapter.updateData(items)
                    binding.vCurriculumList.visible()
                    binding.vEmptyContent.gone()
                }
                is VMResult.Empty -> {
                    binding.vCurriculumList.gone()
                    binding.vEmptyContent.visible()
                }
                else -> {}
            }
        }
        // Patches one updated curriculum into the adapter instead of rebuilding the whole list.
        viewModel.loadedCurriculum.observe(viewLifecycleOwner) {
            if (it is VMResult.Success) coursesAdapter.notifyItemUpdated(it.data)
        }
    }

    // endregion

    // region Private Methods

    private fun setupFiltering() {
        // These buttons are nullable in the binding, so the safe calls skip layouts without them.
        if (!isV0Enabled) {
            binding.vSearchButton?.gone()
            binding.vFilterButton?.gone()
        }

        setupSearch()

        binding.vFilters.callingView = binding.vFilterButton
        // Resets every box to checked; nothing is posted until Apply is pressed.
        binding.vFilters.onClearAllClicked = {
            binding.vFiltersAllStatusCheck.isChecked = true
            binding.vFiltersCompletedCheck.isChecked = true
            binding.vFiltersEnrolledCheck.isChecked = true
            binding.vFiltersNotEnrolledCheck.isChecked = true
        }
        // Not Enrolled maps to two statuses, so ticking only it posts [NOT_ENROLLED, UNAVAILABLE];
        // with no box ticked an empty list is posted.
        binding.vFilters.onApplyClicked = {
            binding.vFilters.hide()

            val statuses = mutableListOf<CurriculumStatus>()
            if (binding.vFiltersCompletedCheck.isChecked)
                statuses.add(CurriculumStatus.COMPLETE)
            if (binding.vFiltersEnrolledCheck.isChecked)
                statuses.add(CurriculumStatus.ENROLLED)
            if (binding.vFiltersNotEnrolledCheck.isChecked) {
                statuses.add(CurriculumStatus.NOT_ENROLLED)
                statuses.add(CurriculumStatus.UNAVAILABLE)
            }

            viewModel.filterStatus.postValue(statuses)
        }
        // The click arrives after the checkbox has toggled, so isChecked is already the new state
        // that is copied to the three boxes.
        binding.vFiltersAllStatusCheck.onClick {
            val checked = binding.vFiltersAllStatusCheck.isChecked
            binding.vFiltersCompletedCheck.isChecked = checked
            binding.vFiltersEnrolledCheck.isChecked = checked
            binding.vFiltersNotEnrolledCheck.isChecked = checked
        }
        // Each individual box re-derives the "all" box so it unticks as soon as one status is
        // dropped.
        binding.vFiltersCompletedCheck.onClick {
            checkAllIfAllChecked()
        }
        binding.vFiltersEnrolledCheck.onClick {
            checkAllIfAllChecked()
        }
        binding.vFiltersNotEnrolledCheck.onClick {
            checkAllIfAllChecked()
        }

        binding.vFilterByStatusButton.onClick {
            val vStatusFilters = binding.vStatusFilters
            // The arrow icon follows the visibility after the toggle: up when the panel is now
            // shown, down when hidden.
            vStatusFilters.toggleVisible()
            binding.vFilterByStatusButton.setIconResource(
                    if (vStatusFilters.visibility == View.VISIBLE) R.drawable.angle_up
                    else R.drawable.angle_down
            )
        }
    }

    private fun setupSearch() {
        binding.vSearchButton?.run {
            onClick {
                // Closing search also clears the field, which fires the text watchers and so
                // debounces a post of the empty string.
                binding.searchState = !binding.searchState!!
                val cursorColor =
                        if (binding.searchState!!) R.color.secondary else R.color.charcoal_grey
                setIconTintResource(cursorColor)
                if (!binding.searchState!!) {
                    hideKeyboard()
                    binding.vSearchField.setText("")
                }
            }
        }
        binding.vSearchField.addTextChangedListener(object :
                TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Posts the field's current text rather than s, and runs in the view lifecycle
                // scope so a pending post ends with the view.
                filteringJob = viewLifecycleOwner.lifecycleScope.launch {
                    delay(1.seconds)
                    viewModel.filterText.postValue(binding.vSearchField.text?.toString())
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        binding.vSearchField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // onTextChanged runs before afterTextChanged for the same edit, so the previous
                // job is cancelled before the next starts; only the last edit within one second
                // gets posted.
                filteringJob?.cancel()
            }

            override fun afterTextChanged(p0: Editable?) {}
        })
        // Enter only dismisses the keyboard; filtering still waits for the debounce.
        binding.vSearchField.onKey { _, keyCode, event ->
            if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                hideKeyboard()
            }
        }
        // Clearing through the end icon likewise triggers a debounced post of empty text.
        binding.vSearchLayout.setEndIconOnClickListener {
            binding.vSearchField.setText("")
            hideKeyboard()
        }
    }

    /**
     * "All" is ticked exactly when all three individual statuses are ticked.
     */
    private fun checkAllIfAllChecked() {
        val checkAllStatus =
                binding.vFiltersCompletedCheck.isChecked &&
                        binding.vFiltersEnrolledCheck.isChecked &&
                        binding.vFiltersNotEnrolledCheck.isChecked
        binding.vFiltersAllStatusCheck.apply {
            isChecked = checkAllStatus
        }
    }

    // endregion

    companion object {
        /**
         * Takes no arguments; the fragment gets its state from the two view models.
         */
        fun newInstance() = CoursesFragment()
    }
}
