/*
 * Shows a paged list of activity labs and carries out one-off commands from a view model.
 * onCreateView inflates the binding, and onViewCreated wires a RecyclerView adapter whose two
 * callbacks forward next-page requests and item clicks to the view model. Three collectors then
 * run on the view lifecycle scope: list contents, empty-state visibility, and a command queue.
 * Commands either start the resource activity with lab id and version, or show a toast.
 */
package com.fennotra.news.view.catalog.v1.activityLab

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fennotra.news.databinding.FragmentActivityLabBinding
import com.fennotra.news.domain.catalog.activityLab.ActivityLabResourceRequestData
import com.fennotra.news.view.activityLab.ActivityLabResourceActivity
import com.fennotra.news.view.base.VoxyFragment
import com.fennotra.news.view.catalog.v1.activityLab.adapter.ActivityLabAdapter
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ActivityLabsListFragment : VoxyFragment() {
    private val viewModel: ActivityLabListViewModel by viewModel()

    private var _binding: FragmentActivityLabBinding? = null
    /**
     * The cast fails if read while _binding is null, so the getter is only usable after
     * onCreateView has run.
     */
    val binding: FragmentActivityLabBinding get() = _binding as FragmentActivityLabBinding

    companion object {
        fun newInstance() = ActivityLabsListFragment().apply {
            arguments = Bundle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentActivityLabBinding.inflate(inflater, container, false)
        return requireNotNull(_binding).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val manager = LinearLayoutManager(requireContext())
        binding.activityLabs.layoutManager = manager

        val adapter = ActivityLabAdapter(
            { viewModel.fetchNextPage() },
            { activity -> viewModel.onActivityLabClick(activity) }
        )
        binding.activityLabs.adapter = adapter

        // Mapping to one field and applying distinctUntilChanged means the adapter gets a new list
        // only when that field changes, not on every state emission.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .map { it.activityLabs }
                .distinctUntilChanged()
                .collect { adapter.submitList(it) }
        }

        // Visibility follows the flag: true shows the empty view, false removes it from layout.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .map { it.shouldShowNoActivitiesView }
                .distinctUntilChanged()
                .collect { binding.emptyContent.visibility = if (it) View.VISIBLE else View.GONE }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Commands are collected only while the view is at least RESUMED, so navigation and
            // toasts do not run in the background.
            viewModel.viewCommands
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .onEach { queue ->
                    do {
                        // Each emission is a queue, and this loop drains it in order: poll returns
                        // null once it is empty, which ends the loop.
                        val command = queue.poll()?.also(::handleViewCommand)
                    } while (command != null)
                }
                .collect()
        }
    }

    private fun handleViewCommand(viewCommand: ActivityLabListViewCommand) {
        when (viewCommand) {
            is ActivityLabListViewCommand.NavigateToResourceMenu -> {
                val intent = Intent(requireActivity(), ActivityLabResourceActivity::class.java)
                intent.putExtra(
                    "RESOURCE_REQUEST_DATA",
                    ActivityLabResourceRequestData(viewCommand.labId, viewCommand.version)
                )
                startActivity(intent)
            }

            is ActivityLabListViewCommand.ShowError ->
                Toast.makeText(requireContext(), getString(viewCommand.errorMessageRes), Toast.LENGTH_SHORT)
                    .show()
        }
    }
}
