/*
 * Shows a paged list of smart courses with a search field and a filter button, all driven by
 * SmartCoursesListViewModel. User input goes to the view model: typing, the Enter key, the clear
 * icon, button taps, item clicks and requests for the next page. State comes back through
 * observeProperty on viewState and sets the list contents, the empty view and whether the search
 * layout is visible. One-off actions arrive as a queue on viewCommands, which is drained only
 * while the view is resumed. handleViewCommand turns each action into a filter sheet, a preview
 * screen or a toast.
 */
package com.fennotra.news.view.catalog.v1.smartCourses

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
import com.fennotra.news.databinding.FragmentSmartCoursesListBinding
import com.fennotra.news.view.base.VoxyFragment
import com.fennotra.news.view.catalog.v1.smartCourses.adapter.SmartCoursesAdapter
import com.fennotra.news.view.catalog.v1.smartCourses.filter.SmartCoursesFilterBottomSheetFragment
import com.fennotra.news.view.smartCourses.CoursePreviewActivity
import com.fennotra.news.view.utils.observeProperty
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SmartCoursesListFragment : VoxyFragment() {

    private val viewModel by viewModel<SmartCoursesListViewModel>()

    private var _binding: FragmentSmartCoursesListBinding? = null
    /**
     * Casts _binding to a non-null type, so reading this before onCreateView assigns it throws
     * instead of returning null.
     */
    val binding: FragmentSmartCoursesListBinding
        get() = _binding as FragmentSmartCoursesListBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentSmartCoursesListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)

        setupSearch()

        val layoutManager = LinearLayoutManager(requireContext())

        courses.layoutManager = layoutManager

        // The first callback asks the view model for the next page, and the second forwards the id
        // of a tapped course.
        val adapter =
            SmartCoursesAdapter(
                { viewModel.fetchNextPage() },
                { courseId ->
                    viewModel.onCourseClick(courseId)
                }
            )
        courses.adapter = adapter

        // Each observer picks one field of viewState and applies it to one view, so list, empty
        // view and search layout update independently.
        observeProperty(viewModel.viewState, { it.courses }) {
            adapter.submitList(it)
        }

        observeProperty(viewModel.viewState, { it.shouldShowNoCoursesView }) {
            emptyContent.visibility = if (it) View.VISIBLE else View.GONE
        }

        observeProperty(viewModel.viewState, { it.shouldShowSearchLayout }) {
            searchLayout.isVisible = it
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Commands are collected only while the view lifecycle is at least RESUMED, so
            // navigation and toasts are not triggered while the screen is paused or stopped.
            viewModel.viewCommands.flowWithLifecycle(
                lifecycle = viewLifecycleOwner.lifecycle,
                minActiveState = Lifecycle.State.RESUMED
            ).onEach { commands ->
                // Drain every queued command before waiting for the next emission
                do {
                    // poll returns null once the queue is empty, which ends the loop; handling
                    // several commands per emission means none wait for a later one.
                    val command = commands.poll()?.also {
                        handleViewCommand(it)
                    }
                } while (command != null)
            }.collect()
        }

        filterBtn.setOnClickListener { viewModel.onFiltersClicked() }

        searchBtn.setOnClickListener { viewModel.onSearchBtnClicked() }
    }

    private fun setupSearch() = with(binding) {
        searchInputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(editable: Editable?) {
                // Runs after every edit, including the setText("") done by the clear icon, passing
                // the field's current text.
                viewModel.updateFiltersWith(searchInputField.text?.toString())
            }
        })

        // Matching only ACTION_DOWN keeps one Enter press from firing twice. Returning true
        // consumes the event, and any other key falls through to default handling.
        searchInputField.setOnKeyListener { _, keyCode, event ->
            if (event != null && event.action == KeyEvent.ACTION_DOWN &&
                keyCode == KeyEvent.KEYCODE_ENTER
            ) {
                hideKeyboard()
                viewModel.updateFiltersWith()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        searchLayout.setEndIconOnClickListener {
            // The clear icon does nothing when the field is null, empty or whitespace only.
            if (searchInputField.text != null && !searchInputField.text.isNullOrBlank()) {
                searchInputField.setText("")
                hideKeyboard()
                viewModel.updateFiltersWith()
            }
        }
    }

    fun handleViewCommand(viewCommand: SmartCoursesListViewCommand) {
        when (viewCommand) {
            is SmartCoursesListViewCommand.NavigateToFilters -> {
                val bottomSheet = SmartCoursesFilterBottomSheetFragment()
                // The tag identifies the sheet in the parent fragment manager.
                bottomSheet.show(
                    parentFragmentManager,
                    "SmartCoursesFilterBottomSheetFragment"
                )
            }

            is SmartCoursesListViewCommand.NavigateToCoursePreview -> {
                val intent = Intent(requireActivity(), CoursePreviewActivity::class.java)
                // The preview screen receives the command's requestData under the key
                // REQUEST_DATA.
                intent.putExtra("REQUEST_DATA", viewCommand.requestData)
                startActivity(intent)
            }

            is SmartCoursesListViewCommand.ShowError -> {
                Toast.makeText(
                    requireContext(),
                    getString(viewCommand.errorMessageRes),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    companion object {
        /**
         * Attaches an empty arguments Bundle so the fragment starts with non-null arguments.
         */
        fun newInstance() = SmartCoursesListFragment().apply {
            arguments = Bundle()
        }
    }

}
