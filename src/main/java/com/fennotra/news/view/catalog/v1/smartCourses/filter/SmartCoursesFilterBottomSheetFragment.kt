/*
 * A bottom-sheet filter where the user expands two lists, toggles course levels and statuses, and
 * then applies, clears or leaves the filter. Both lists are rendered from the view model's state,
 * and every toggle or button press is sent back to the view model. Setup wires the header, builds
 * both lists, adds expand/collapse buttons, forces the sheet fully open and then collects view
 * commands. Commands arrive as a queue that is drained only while the view is resumed.
 */
package com.fennotra.news.view.catalog.v1.smartCourses.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentBottomSheetFilterSmartCoursesBinding
import com.fennotra.news.mixin.toggleVisible
import com.fennotra.news.view.base.BaseBottomSheetDialogFragment
import com.fennotra.news.domain.catalog.filter.FilterType
import com.fennotra.news.view.catalog.v1.filter.FilterTypeAdapter
import com.fennotra.news.view.utils.observeProperty
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SmartCoursesFilterBottomSheetFragment : BaseBottomSheetDialogFragment<FragmentBottomSheetFilterSmartCoursesBinding>() {

    private val viewModel: SmartCoursesFilterViewModel by viewModel()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentBottomSheetFilterSmartCoursesBinding
        get() = FragmentBottomSheetFilterSmartCoursesBinding::inflate

    /**
     * The order matters: the lists and their state observers exist before the command collection
     * starts at the end.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)

        setupFiltersView()
        setupLevels()
        setupStatuses()

        // The icon follows the list's visibility after toggling. It shows angle_up while the list
        // is shown and angle_down while it is hidden.
        filterByLevelBtn.setOnClickListener {
            levels.toggleVisible()
            filterByLevelBtn.setIconResource(
                if (levels.visibility == View.VISIBLE) R.drawable.angle_up
                else R.drawable.angle_down
            )
        }

        filterByStatusBtn.setOnClickListener {
            statuses.toggleVisible()
            filterByStatusBtn.setIconResource(
                if (statuses.visibility == View.VISIBLE) R.drawable.angle_up
                else R.drawable.angle_down
            )
        }

        // This is posted so it runs after the dialog's views exist. If the sheet container is not
        // found, nothing changes. Expanded skips the collapsed peek height, and WRAP_CONTENT sizes
        // the sheet to its content.
        view.post {
            dialog?.findViewById<View>(com.fennotra.news.R.id.design_bottom_sheet)?.let { bottomSheet ->
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.isDraggable = true

                val layoutParams = bottomSheet.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                bottomSheet.layoutParams = layoutParams
            }
        }

        collectViewCommands()
    }

    private fun setupFiltersView() = with(binding.filters) {
        removeTopMargin()
        show()
        // The header buttons only notify the view model. The fragment itself closes only when a
        // NavigateBack command arrives.
        onBackClicked = { viewModel.onDismissDialog() }
        onClearAllClicked = { viewModel.clearFilters() }
        onApplyClicked = { viewModel.onApplyClick() }
    }

    private fun setupLevels() {
        binding.levels.layoutManager = LinearLayoutManager(requireContext())
        // The adapter does not update its own rows on toggle. Rows change only when the viewState
        // observer below submits a new list.
        val adapter = FilterTypeAdapter<FilterType.Level>(requireContext()) { key, value ->
            viewModel.onLevelToggled(key, value)
        }
        binding.levels.adapter = adapter

        observeProperty(viewModel.viewState, { it.levels }) { levels ->
            adapter.submitList(levels)
        }
    }

    private fun setupStatuses() {
        binding.statuses.layoutManager = LinearLayoutManager(requireContext())
        val adapter = FilterTypeAdapter<FilterType.Status>(requireContext()) { key, value ->
            viewModel.onStatusToggled(key, value)
        }
        binding.statuses.adapter = adapter

        observeProperty(viewModel.viewState, { it.statuses }) { statuses ->
            adapter.submitList(statuses)
        }
    }

    private fun collectViewCommands() {
        // The owner is captured once so that the coroutine scope and the lifecycle gate both use
        // the same view lifecycle.
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            // Collection runs only while the view is at least RESUMED. Each emitted value is a
            // queue, and commands leave it only through poll.
            viewModel.viewCommands
                .flowWithLifecycle(owner.lifecycle, Lifecycle.State.RESUMED)
                .onEach { commands ->
                    // Drain every queued command while the view is resumed
                    var command = commands.poll()
                    while (command != null) {
                        handleViewCommand(command)
                        command = commands.poll()
                    }
                }
                .collect()
        }
    }

    private fun handleViewCommand(command: SmartCoursesFilterViewCommand) {
        when (command) {
            is SmartCoursesFilterViewCommand.NavigateBack -> dismiss()

            is SmartCoursesFilterViewCommand.ShowError -> {
                // After the message is shown, dismissal is routed through the view model instead
                // of calling dismiss() directly.
                Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT).show()
                viewModel.onDismissDialog()
            }
        }
    }
}
