/*
 * Shows a finished lesson's results and turns the results view model's commands into navigation or
 * activity exits. The view model is built from the navigation argument's request data, and
 * onViewCreated links each view-state property to one widget through observeProperty. It also
 * wires clicks to view-model calls and subscribes to commands last. handleViewCommand maps each
 * ResultsViewCommand case to a back-stack pop, a fragment result, the leave dialog, or an activity
 * result followed by finish. Exits report 401, 400 or RESULT_OK to the calling activity.
 */
package com.fennotra.news.view.lessonLab.results

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentResultsLessonLabBinding
import com.fennotra.news.mixin.fromHTML
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.view.base.BaseFragment
import com.fennotra.news.view.lessonLab.preview.PreviewFragmentDirections
import com.fennotra.news.view.lessonLab.results.adapter.ActivityResultItemAdapter
import com.fennotra.news.view.utils.observeCommands
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.widget.setupSolidOutlinedBackground
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class ResultsFragment :
    BaseFragment<FragmentResultsLessonLabBinding, ResultsViewCommand>() {
    override val bindingInflater: (android.view.LayoutInflater, android.view.ViewGroup?, Boolean) -> FragmentResultsLessonLabBinding = FragmentResultsLessonLabBinding::inflate

    private val navArgs: ResultsFragmentArgs by navArgs()
    /**
     * Koin creates the model lazily with resultsRequestData as its parameter, so the navigation
     * arguments must be readable on first access, which happens in onViewCreated.
     */
    private val viewModel: ResultsViewModel by viewModel { parametersOf(navArgs.resultsRequestData) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)

            // The close button only calls onAttemptToLeave; actual leaving happens here, when the
            // dialog reports back under this key and onLeaveLesson runs.
            setupLeaveDialogHandler("LEAVE_DIALOG_RESULT_KEY") {
                viewModel.onLeaveLesson()
            }

            footer.copyright.gone()
            toolbar.title.setText(R.string.lesson_results)
            lessonTitle.text = navArgs.resultsRequestData.lessonTitle

            lessonsCompletedOfTotal.setupSolidOutlinedBackground(
                1,
                4,
                R.color.accent_information_dark,
                R.color.accent_information_dark_alpha_10
            )

            results.layoutManager = LinearLayoutManager(
                requireContext(),
                RecyclerView.VERTICAL,
                false
            )
            val resultsAdapter = ActivityResultItemAdapter(requireContext())
            results.adapter = resultsAdapter

            observeProperty(viewModel.viewState, { it.isLoading }) { isLoading ->
                loadingProgress.isVisible = isLoading
            }

            observeProperty(viewModel.viewState, { it.breadcrumbs }) { breadcrumbs ->
                breadcrumbsView.isInvisible = breadcrumbs.isEmpty()
                breadcrumbsView.setBreadcrumbs(breadcrumbs) { breadcrumb ->
                    viewModel.onBreadcrumbClick(breadcrumb)
                }
            }

            // Pairing both counts makes the text refresh when either changes. totalLessons picks
            // the plural form and both counts fill the format, e.g. 2 of 5 selects the form for 5
            // with arguments 2 and 5. The string holds HTML, hence fromHTML.
            observeProperty(
                viewModel.viewState,
                { it.lessonsCompleted to it.totalLessons }
            ) { (lessonsCompleted, totalLessons) ->
                val completedOfTotal = resources.getQuantityString(
                    R.plurals.num_lessons_completed,
                    totalLessons,
                    lessonsCompleted,
                    totalLessons
                )
                lessonsCompletedOfTotal.text = completedOfTotal.fromHTML()
            }

            observeProperty(viewModel.viewState, { it.shouldShowLessonsCompleted }) { shouldShowLessonsCompleted ->
                lessonsCompletedOfTotal.isVisible = shouldShowLessonsCompleted
            }

            // submitList hands the list to the adapter, which takes care of displaying it.
            observeProperty(viewModel.viewState, { it.completedActivities }) { completedActivities ->
                resultsAdapter.submitList(completedActivities)
            }

            // The next button is made visible only once a label resource arrives from the state.
            observeProperty(viewModel.viewState, { it.nextButtonTextRes }) { nextButtonTextRes ->
                footer.next.setText(nextButtonTextRes)
                footer.next.visible()
            }

            footer.next.setOnClickListener {
                viewModel.onNextClicked()
            }

            toolbar.close.setOnClickListener {
                viewModel.onAttemptToLeave()
            }

            // Commands are observed after all listeners are set, so any command handled here finds
            // the views already wired.
            observeCommands(viewModel.viewCommands, ::handleViewCommand)
        }
    }

    override fun handleViewCommand(command: ResultsViewCommand) {
        when (command) {
            ResultsViewCommand.NavigateBackToCourse -> {
                requireActivity().apply {
                    // A custom result code of 401 with an empty Intent tells the calling activity
                    // which exit was taken.
                    setResult(401, Intent())
                    finish()
                }
            }

            ResultsViewCommand.NavigateBackToLesson -> {
                // Pops only this results screen, returning to the previous destination in this
                // graph.
                findNavController().popBackStack()
            }

            ResultsViewCommand.NavigateBackToUnit -> {
                requireActivity().apply {
                    finish()
                }
            }

            is ResultsViewCommand.NavigateToNextLesson -> {
                val bundle = bundleOf(
                    "NEXT_LESSON_PATH" to command.nextLearningObjectPath
                )
                // The path is posted on the parent fragment manager under "NEXT_LESSON_PATH".
                // popBackStack with inclusive false then leaves preview_fragment on top, where a
                // listener using the same key can pick it up.
                parentFragmentManager.setFragmentResult("NEXT_LESSON_PATH", bundle)
                findNavController().popBackStack(R.id.preview_fragment, false)
            }

            is ResultsViewCommand.SetActivityResultAndFinish -> {
                Intent().apply {
                    putExtra("NEXT_LEARNING_OBJECT_PATH", command.nextLearningObjectPath)
                }.also {
                    // RESULT_OK carries the next path as an extra, so the caller receives it after
                    // finish.
                    requireActivity().setResult(Activity.RESULT_OK, it)
                    requireActivity().finish()
                }
            }

            is ResultsViewCommand.ShowError -> {
                Toast.makeText(
                    requireContext(),
                    command.errorMessageRes,
                    Toast.LENGTH_SHORT
                ).show()
                // Any error closes the whole activity right after the toast, not just this screen.
                requireActivity().finish()
            }

            is ResultsViewCommand.NavigateToLeaveDialog -> {
                // The dialog is opened through the preview screen's generated action, which passes
                // leaveDialogData as its argument.
                findNavController().navigate(
                    PreviewFragmentDirections.toLeaveDialog(command.leaveDialogData)
                )
            }

            is ResultsViewCommand.NavigateToCatalog -> {
                requireActivity().apply {
                    // Result code 400 with an empty Intent marks the catalog exit for the caller.
                    setResult(400, Intent())
                    finish()
                }
            }
        }
    }
}
