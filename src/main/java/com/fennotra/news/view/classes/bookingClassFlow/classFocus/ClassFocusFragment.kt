/*
 * Runs the class-focus step of the booking flow. It renders state from ClassFocusViewModel and
 * turns that view model's commands into navigation. Two observers copy chosen fields of viewState
 * into the focus label and into the underlined footer summary. User actions go to the view model,
 * which answers with a queue of ClassFocusViewCommand values. The fragment drains that queue only
 * while its view is resumed and passes each command to handleViewCommand.
 */
package com.fennotra.news.view.classes.bookingClassFlow.classFocus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentClassFocusBinding
import com.fennotra.news.view.base.BaseFragment
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.widget.textView.underline
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ClassFocusFragment : BaseFragment<FragmentClassFocusBinding, ClassFocusViewCommand>() {

    private val viewModel: ClassFocusViewModel by viewModel()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentClassFocusBinding =
        FragmentClassFocusBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        Glide
            .with(requireContext())
            .load(ResourcesCompat.getDrawable(resources, R.drawable.ic_class_goal_footer, null))
            .into(footer.footerIcon)
        // chosenClassFocusRes is a string resource id, so it is resolved here against the
        // fragment's resources.
        observeProperty(viewModel.viewState, { it.chosenClassFocusRes }) {
            layoutClassFocus.classFocus.text = getString(it)
        }
        // Both fields are selected as one pair so the summary always uses them together: the
        // description followed directly by the resolved focus string, with no separator added.
        observeProperty(
            viewModel.viewState,
            { it.bookingSummaryClassFocusDescription to it.chosenClassFocusRes }
        ) {
            with(footer.bookingSummary) {
                text = it.first + getString(it.second)
                underline()
            }
        }
        val commandHandler: (ClassFocusViewCommand) -> Unit = this@ClassFocusFragment::handleViewCommand
        // Collection runs only while the view is at least RESUMED, so commands sent while the
        // screen is paused are not handled until it resumes.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewCommands
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .onEach { queue ->
                    // Drain all pending commands from the queue
                    do {
                        // Polling until null lets one emission handle every command queued so far.
                        val vc = queue.poll()?.also { commandHandler(it) }
                    } while (vc != null)
                }
                .collect()
        }

        toolbar.back.setOnClickListener { viewModel.onNavigateBack() }
        toolbar.close.setOnClickListener { viewModel.onNavigateBack() }

        footer.continueButton.setOnClickListener {
            // The text is trimmed, so a field holding only spaces sends an empty string.
            val introduction = layoutClassFocus.focusPreferences.text.toString().trim()
            viewModel.onContinueClick(introduction)
        }

        layoutClassFocus.showClassFocuses.setOnClickListener {
            // The dialog is opened through the view model instead of directly, so it takes the
            // same resumed-only command path.
            viewModel.sendViewCommand(ClassFocusViewCommand.NavigateToChooseTopicDialog)
        }
    }

    private fun setupToolbar() = with(binding) {
        toolbar.title.text = getString(R.string.class_goal)
        toolbar.back.setOnClickListener { viewModel.onNavigateBack() }
        toolbar.close.setOnClickListener { viewModel.onNavigateBack() }
    }

    /**
     * Each command maps to one action on the fragment's NavController, and NavigateBack pops the
     * current destination.
     */
    override fun handleViewCommand(command: ClassFocusViewCommand) {
        when (command) {
            is ClassFocusViewCommand.NavigateToBookingSummaryDialog -> findNavController().navigate(
                ClassFocusFragmentDirections.toBookingSummaryFragment()
            )

            is ClassFocusViewCommand.NavigateToChooseTopicDialog -> findNavController().navigate(
                ClassFocusFragmentDirections.toChooseClassFocus()
            )

            is ClassFocusViewCommand.NavigateBack -> findNavController().popBackStack()
        }
    }
}
