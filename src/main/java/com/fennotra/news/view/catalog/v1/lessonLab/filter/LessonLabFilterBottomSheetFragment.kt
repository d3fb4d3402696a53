/*
 * Shows a bottom sheet where the user filters lesson-lab content by level, resource type and
 * status, each in its own collapsible list. Each list draws from one slice of the view model's
 * view state and reports checkbox toggles back to the view model. The header's back, clear-all and
 * apply actions also go to the view model. The view model answers through a queue of view
 * commands, which the fragment drains while resumed, either to dismiss the sheet or to show an
 * error toast.
 */
package com.fennotra.news.view.catalog.v1.lessonLab.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentBottomSheetFilterLessonLabBinding
import com.fennotra.news.domain.catalog.filter.FilterType
import com.fennotra.news.mixin.toggleVisible
import com.fennotra.news.view.base.BaseBottomSheetDialogFragment
import com.fennotra.news.view.catalog.v1.filter.FilterTypeAdapter
import com.fennotra.news.view.utils.observeProperty
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

class LessonLabFilterBottomSheetFragment :
    BaseBottomSheetDialogFragment<FragmentBottomSheetFilterLessonLabBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentBottomSheetFilterLessonLabBinding =
        FragmentBottomSheetFilterLessonLabBinding::inflate

    private val viewModel by viewModel<LessonLabFilterViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)

            setupFiltersView()
            setupLevels()
            setupResourceTypes()
            setupStatuses()

            // Visibility is toggled first, so the icon is chosen from the new state: an up arrow
            // while the level list is shown, a down arrow once it is hidden.
            filterByLevelBtn.setOnClickListener {
                levels.toggleVisible()
                filterByLevelBtn.setIconResource(
                    if (levels.isVisible)
                        R.drawable.angle_up
                    else
                        R.drawable.angle_down
                )
            }

            // Same toggle-then-pick-icon order as the level section, applied to the resource type
            // list.
            filterByTypeBtn.setOnClickListener {
                resourceTypes.toggleVisible()
                filterByTypeBtn.setIconResource(
                    if (resourceTypes.isVisible)
                        R.drawable.angle_up
                    else
                        R.drawable.angle_down
                )
            }

            // Same toggle-then-pick-icon order again, for the status list.
            filterByStatusBtn.setOnClickListener {
                statuses.toggleVisible()
                filterByStatusBtn.setIconResource(
                    if (statuses.isVisible)
                        R.drawable.angle_up
                    else
                        R.drawable.angle_down
                )
            }

            // Posted to the view's queue so it runs on a later UI pass, once the dialog's sheet
            // container can be looked up. The sheet is forced fully expanded rather than left at
            // its peek height, and its height is set to wrap content so it sizes to the filter
            // lists.
            view.post {
                dialog?.findViewById<View>(com.fennotra.news.R.id.design_bottom_sheet)
                    ?.let { bottomSheet ->
                        BottomSheetBehavior.from(bottomSheet).apply {
                            state = BottomSheetBehavior.STATE_EXPANDED
                            isDraggable = true
                        }
                        bottomSheet.layoutParams = bottomSheet.layoutParams.apply {
                            height = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                    }
            }

            with(viewLifecycleOwner ?: this@LessonLabFilterBottomSheetFragment) {
                // flowWithLifecycle collects only while the view lifecycle is at least RESUMED and
                // cancels collection below that, so commands are never handled while the sheet is
                // paused or stopped.
                viewModel.viewCommands
                    .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                    .onEach { commands ->
                        // Drain every queued command
                        var cmd: LessonLabFilterViewCommand?
                        do {
                            // poll removes the head of the queue and returns null once it is
                            // empty, which ends the loop; each command is therefore handled once,
                            // in the order it was queued.
                            cmd = commands.poll()
                            cmd?.let { handleViewCommand(it) }
                        } while (cmd != null)
                    }.launchIn(lifecycleScope)
            }
        }
    }

    private fun setupFiltersView() {
        with(binding) {
            filters.removeTopMargin()
            filters.show()

            filters.onBackClicked = {
                viewModel.onDismissDialog()
            }

            filters.onClearAllClicked = {
                viewModel.clearFilters()
            }

            filters.onApplyClicked = {
                viewModel.onApplyClick()
            }
        }
    }

    private fun setupLevels() {
        with(binding) {
            levels.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // The callback passes the key of the toggled level and its new checked state on to the
            // view model.
            val adapter = FilterTypeAdapter<FilterType.Level>(requireContext()) { key, isChecked ->
                viewModel.onLevelToggled(key, isChecked)
            }
            levels.adapter = adapter
            // Only the levels slice of the view state is watched, and submitList replaces the
            // adapter's whole list with each new value.
            observeProperty(viewModel.viewState, { it.levels }) {
                adapter.submitList(it)
            }
        }
    }

    private fun setupResourceTypes() {
        with(binding) {
            resourceTypes.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // Same wiring as the level list, typed to resource types.
            val adapter = FilterTypeAdapter<FilterType.ResourceType>(requireContext()) { key, isChecked ->
                viewModel.onResourceTypeToggled(key, isChecked)
            }
            resourceTypes.adapter = adapter
            observeProperty(viewModel.viewState, { it.resourceTypes }) {
                adapter.submitList(it)
            }
        }
    }

    private fun setupStatuses() {
        with(binding) {
            statuses.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // Same wiring as the level list, typed to statuses.
            val adapter = FilterTypeAdapter<FilterType.Status>(requireContext()) { key, isChecked ->
                viewModel.onStatusToggled(key, isChecked)
            }
            statuses.adapter = adapter
            observeProperty(viewModel.viewState, { it.statuses }) {
                adapter.submitList(it)
            }
        }
    }

    private fun handleViewCommand(command: LessonLabFilterViewCommand) {
        when (command) {
            is LessonLabFilterViewCommand.NavigateBack -> {
                dismiss()
            }

            is LessonLabFilterViewCommand.ShowError -> {
                // errorMessageRes is passed as a string resource id, so the text is looked up in
                // the app's resources.
                Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT)
                    .show()
                // After the toast, the sheet is closed through the same view-model call that the
                // back button uses.
                viewModel.onDismissDialog()
            }
        }
    }
}
