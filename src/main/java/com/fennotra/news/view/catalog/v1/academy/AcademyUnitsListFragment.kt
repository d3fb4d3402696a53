/*
 * Shows academy units in a scrolling list and passes user actions to AcademyUnitsListViewModel.
 * Scroll positions go to viewModel.updateUnits. The units and the empty-content flag from the view
 * state drive the adapter and the empty view. Queued one-shot commands from the view model open a
 * unit's web page, show the filter sheet or show an error toast. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.fennotra.news.view.catalog.v1.academy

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
import com.fennotra.news.databinding.FragmentAcademyUnitsListBinding
import com.fennotra.news.view.base.VoxyFragment
import com.fennotra.news.view.catalog.v1.academy.adapter.AcademyUnitAdapter
import com.fennotra.news.view.catalog.v1.academy.filter.AcademyFilterBottomSheetFragment
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.webView.ObservableUrlWebViewActivity
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.jetbrains.anko.sdk27.coroutines.onScrollChange
import org.koin.androidx.viewmodel.ext.android.viewModel

class AcademyUnitsListFragment : VoxyFragment() {

    private var _binding: FragmentAcademyUnitsListBinding? = null
    /**
     * The non-null assertion throws if this is read before onCreateView or after onDestroyView, so
     * only use it while the view exists.
     */
    val binding: FragmentAcademyUnitsListBinding
        get() = _binding!!

    private val viewModel: AcademyUnitsListViewModel by viewModel()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAcademyUnitsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Item clicks pass only the unit id, and the view model replies with a NavigateToUnit
        // command that carries the URL.
        val adapter = AcademyUnitAdapter(requireContext()) { unitId ->
            viewModel.onUnitClicked(unitId)
        }
        binding.academyUnitsList.adapter = adapter
        val layoutManager = LinearLayoutManager(requireActivity())
        binding.academyUnitsList.layoutManager = layoutManager
        // On every scroll change this sends the first visible position, the number of attached
        // children and the total item count, so the view model can decide whether to load more. It
        // returns early while the list is empty.
        binding.academyUnitsList.onScrollChange { _, _, _, _, _ ->
            if (adapter.itemCount == 0)
                return@onScrollChange
            val childCount = layoutManager.childCount
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            viewModel.updateUnits(firstVisibleItemPosition, childCount, adapter.itemCount)
        }

        observeProperty(viewModel.viewState, { it.units }) {
            adapter.submitList(it)
        }

        observeProperty(viewModel.viewState, { it.shouldShopEmptyContent }) {
            binding.emptyContent.isVisible = it
        }

        binding.btnFilter.setOnClickListener {
            viewModel.onFiltersClicked()
        }

        // Commands are collected only while the view's lifecycle is at least RESUMED, so
        // navigation and toasts never run when the fragment is off screen.
        viewModel.viewCommands
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .onEach { commands ->
                    // Drain every queued command
                    do {
                        val command = commands.poll()
                        // poll returns null once the queue is empty, which ends the loop.
                        if (command != null) handleViewCommand(command)
                    } while (command != null)
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun handleViewCommand(command: AcademyUnitsListViewCommand) {
        when (command) {
            is AcademyUnitsListViewCommand.NavigateToUnit -> {
                requireActivity().let { context ->
                    startActivity(ObservableUrlWebViewActivity.createIntent(context, command.unitUrl))
                }
            }
            is AcademyUnitsListViewCommand.NavigateToFilters -> {
                AcademyFilterBottomSheetFragment().show(parentFragmentManager, "AcademyFilterBottomSheetFragment")
            }
            is AcademyUnitsListViewCommand.ShowError -> {
                Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding lets the old view hierarchy
        // be garbage collected.
        _binding = null
    }

    companion object {

        fun newInstance() = AcademyUnitsListFragment().apply {
            arguments = Bundle()
        }
    }
}
