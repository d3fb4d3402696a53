/*
 * Shows a paged, searchable list of lesson lab items and forwards user actions to
 * LessonLabListViewModel. The binding is created in onCreateView. onViewCreated then wires the
 * adapter, observes single fields of viewState to refresh the list and the empty and search views,
 * and drains queued view commands while the view is resumed. Text edits, the Enter key and the end
 * icon all feed updateFiltersWith. Each command becomes a filter bottom sheet, an error toast or a
 * LessonPreviewActivity launch.
 */
package com.fennotra.news.view.catalog.v1.lessonLab

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fennotra.news.databinding.FragmentLessonLabListBinding
import com.fennotra.news.domain.catalog.lessonLab.preview.LessonRequestData
import com.fennotra.news.view.base.VoxyFragment
import com.fennotra.news.view.catalog.v1.lessonLab.adapter.LessonLabAdapter
import com.fennotra.news.view.catalog.v1.lessonLab.filter.LessonLabFilterBottomSheetFragment
import com.fennotra.news.view.lessonLab.LessonPreviewActivity
import com.fennotra.news.view.utils.observeProperty
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class LessonLabListFragment : VoxyFragment() {

    private var _binding: FragmentLessonLabListBinding? = null
    /**
     * Non-null accessor for _binding; reading it before onCreateView assigns _binding throws
     * NullPointerException.
     */
    val binding: FragmentLessonLabListBinding get() = _binding!!

    private val viewModel: LessonLabListViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentLessonLabListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Caches the binding in a local so the lambdas below capture this instance instead of
        // rereading the property.
        val binding = this.binding
        super.onViewCreated(view, savedInstanceState)
        // setupSearch reads binding, so it depends on onCreateView having run first.
        setupSearch()

        binding.lessonLabs.layoutManager = LinearLayoutManager(requireContext())

        // The adapter asks for the next page when its last item becomes visible, and passes a
        // tapped lesson's id to the view model.
        val lessonAdapter = LessonLabAdapter(
            onLastItemVisible = { viewModel.fetchNextPage() },
        ) { id ->
            viewModel.onLessonClick(id)
        }
        binding.lessonLabs.adapter = lessonAdapter

        // Each observer reads one field of viewState, chosen by the selector lambda, and updates
        // just the matching view.
        observeProperty(viewModel.viewState, { it.lessons }) { lessons ->
            lessonAdapter.submitList(lessons)
        }
        observeProperty(viewModel.viewState, { it.shouldShowNoLessonsView }) { shouldShowView ->
            binding.emptyContent.isVisible = shouldShowView
        }
        observeProperty(viewModel.viewState, { it.shouldShowSearchLayout }) { shouldShowView ->
            binding.searchLayout.isVisible = shouldShowView
        }

        // Drains the queued commands each time the flow emits while the view is resumed
        val commandsOwner = viewLifecycleOwner
        commandsOwner.lifecycleScope.launch {
            // Each emission is a queue that may hold several commands, so the loop keeps polling
            // until poll returns null on an empty queue.
            viewModel.viewCommands.flowWithLifecycle(commandsOwner.lifecycle, Lifecycle.State.RESUMED).onEach { commands ->
                do {
                    val com = commands.poll()?.also { command ->
                        handleViewCommand(command)
                    }
                } while (com != null)
            }.collect()
        }

        binding.filterBtn.setOnClickListener {
            // The bottom sheet is not opened here; it opens only when the view model answers with
            // a NavigateToFilters command.
            viewModel.onFiltersClicked()
        }
        binding.searchBtn.setOnClickListener { viewModel.onSearchBtnClicked() }
    }

    private fun setupSearch() {
        binding.searchInputField.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Sends the field's current text, which may be null, on every edit, so
                    // filtering follows each keystroke.
                    viewModel.updateFiltersWith(binding.searchInputField.text?.toString())
                }
            },
        )

        // Only a key-down Enter is consumed, by returning true; other keys and the key-up event
        // return false and pass through.
        binding.searchInputField.setOnKeyListener { _, keyCode, event ->
            if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                hideKeyboard()
                // Called with no argument, so it relies on the view model's default value.
                viewModel.updateFiltersWith()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        binding.searchLayout.setEndIconOnClickListener {
            // Acts only when the field holds non-blank text. setText("") first triggers
            // afterTextChanged with an empty string, and then updateFiltersWith() runs a second
            // time.
            if (binding.searchInputField.text.isNullOrBlank().not()) {
                binding.searchInputField.setText("")
                hideKeyboard()
                viewModel.updateFiltersWith()
            }
        }
    }

    private fun handleViewCommand(command: LessonLabListViewCommand) {
        when (command) {
            is LessonLabListViewCommand.NavigateToFilters -> {
                val filterFragment = LessonLabFilterBottomSheetFragment()
                // Shown in the parent fragment manager, tagged with the sheet's simple class name.
                filterFragment.show(
                    parentFragmentManager,
                    LessonLabFilterBottomSheetFragment::class.java.simpleName,
                )
            }

            is LessonLabListViewCommand.ShowError -> {
                Toast.makeText(
                    requireContext(),
                    getString(command.errorMessageRes),
                    Toast.LENGTH_SHORT,
                ).show()
            }

            is LessonLabListViewCommand.NavigateToLessonPreview -> {
                val intent = Intent(requireActivity(), LessonPreviewActivity::class.java)
                // The lesson id travels to the preview screen wrapped in LessonRequestData under
                // the REQUEST_DATA extra key.
                intent.putExtra("REQUEST_DATA", LessonRequestData(lessonId = command.lessonId))
                startActivity(intent)
            }
        }
    }

    companion object {
        fun newInstance(): LessonLabListFragment =
            LessonLabListFragment().apply {
                // Attaches an empty arguments bundle.
                arguments = Bundle()
            }
    }
}
