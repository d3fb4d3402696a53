/*
 * Shows a bottom sheet where the user narrows an academy list by level with a two-pin range bar
 * and sends every accepted change to a Koin-injected view model. On view creation it wires the
 * filters panel callbacks, observes view state to configure the bar and the levels text, and
 * handles queued view commands only while the view is resumed. The last accepted pin pair is kept
 * in a field so that a rejected move can be undone.
 */
package com.fennotra.news.view.catalog.v1.academy.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.appyvet.materialrangebar.RangeBar
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentBottomSheetFilterByLevelBinding
import com.fennotra.news.mixin.toggleVisible
import com.fennotra.news.view.base.BaseBottomSheetDialogFragment
import com.fennotra.news.view.utils.observeProperty
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class AcademyFilterBottomSheetFragment :
    BaseBottomSheetDialogFragment<FragmentBottomSheetFilterByLevelBinding>() {

    private val viewModel: FilterAcademyByLevelViewModel by viewModel()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentBottomSheetFilterByLevelBinding =
        FragmentBottomSheetFilterByLevelBinding::inflate

    /**
     * Last accepted left and right pin indices. setupLevelBar overwrites them, and so does each
     * accepted range change. They are read back when both pins land on one tick.
     */
    private var latestBarStatus = 0 to 1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupFiltersView()

        binding.btnFilterByLevel.setOnClickListener {
            // The icon is chosen after toggling, so it reflects the panel's new visibility.
            binding.filters.toggleVisible()
            binding.btnFilterByLevel.setIconResource(
                if (binding.filters.isVisible) R.drawable.angle_up
                else R.drawable.angle_down
            )
        }

        // Each levelBarSetupData value passed on here rebuilds the bar: tick end, pin positions,
        // colours and listener.
        observeProperty(viewModel.viewState, { it.levelBarSetupData }) { setupLevelBar(it) }

        observeProperty(viewModel.viewState, { it.levelsText }) { binding.levelsText.text = it }

        // Drain every queued command while the view is resumed
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            viewModel.viewCommands
                .flowWithLifecycle(owner.lifecycle, Lifecycle.State.RESUMED)
                .onEach { commands ->
                    do {
                        // poll gives null once the queue is empty, which ends the loop. So each
                        // emission handles every command queued up to that point.
                        val command = commands.poll()
                        if (command != null) {
                            handleViewCommand(command)
                        }
                    } while (command != null)
                }
                .collect()
        }
    }

    private fun setupFiltersView() {
        with(binding.filters) {
            removeTopMargin()
            show()
            // The panel only reports clicks. Dismissing, clearing and applying are all decided by
            // the view model.
            onBackClicked = { viewModel.onDismissDialog() }
            onClearAllClicked = { viewModel.clearFilters() }
            onApplyClicked = { viewModel.onApplyClick() }
        }
    }

    private fun setupLevelBar(setupData: AcademyFilterLevelBarSetupData) = with(binding) {
        val minOffset = setupData.minOffset
        val maxOffset = setupData.maxOffset
        // The number of levels sets how many tick colours are produced, one per level.
        val levelRange = setupData.languageLearningLevels.size
        latestBarStatus = minOffset to maxOffset
        levelBar.apply {
            setTickEnd(setupData.levelBarTickEnd)
            setRangePinsByIndices(minOffset, maxOffset)
            setTickColors(getTickColors(levelRange, minOffset, maxOffset))
            setOnRangeBarChangeListener(object : RangeBar.OnRangeBarChangeListener {
                override fun onRangeChangeListener(
                    rangeBar: RangeBar?,
                    leftPinIndex: Int,
                    rightPinIndex: Int,
                    leftPinValue: String?,
                    rightPinValue: String?
                ) {
                    // Both pins on the same tick is not allowed: restore the previous range
                    if (leftPinIndex == rightPinIndex) {
                        rangeBar?.setRangePinsByIndices(latestBarStatus.first, latestBarStatus.second)
                        return
                    }
                    // The view model is told about the range first. The ticks are then recoloured
                    // and the pair is stored as the new fallback for a later rollback.
                    viewModel.onLevelBarRangeChanged(leftPinIndex, rightPinIndex)
                    rangeBar?.setTickColors(getTickColors(levelRange, leftPinIndex, rightPinIndex))
                    latestBarStatus = leftPinIndex to rightPinIndex
                }

                override fun onTouchEnded(rangeBar: RangeBar?) {}

                override fun onTouchStarted(rangeBar: RangeBar?) {}
            })
        }
    }

    /**
     * Builds a colour per tick, with both ends of the range included. For example, total 5, from
     * 1, to 3 gives gray, primary, primary, primary, gray. A total of 0 gives an empty list.
     */
    private fun getTickColors(total: Int, from: Int, to: Int): ArrayList<Int> {
        return ArrayList(
            (0 until total).map { index ->
                if (index in from..to) ContextCompat.getColor(requireActivity(), R.color.primary)
                else ContextCompat.getColor(requireActivity(), R.color.voxy_gray)
            }
        )
    }

    private fun handleViewCommand(command: FilterAcademyByLevelViewCommand) = when (command) {
        is FilterAcademyByLevelViewCommand.NavigateBack -> dismiss()
        is FilterAcademyByLevelViewCommand.ShowError -> {
            Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT).show()
            // After the toast, closing is requested through the view model rather than by calling
            // dismiss here.
            viewModel.onDismissDialog()
        }
    }
}
