/*
 * Shows a smart unit's results screen. A view model, built from the navigation argument, supplies
 * view state that the fragment binds slice by slice into the title, score badges, breadcrumbs,
 * skills list and next button. Clicks on next, close and breadcrumbs go back to the view model,
 * which answers with queued commands. The fragment drains those commands only while its view is
 * resumed and turns each one into navigation, a fragment or activity result, a toast, or finishing
 * the activity.
 */
package com.fennotra.news.view.smartUnits.results

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentResultsSmartUnitBinding
import com.fennotra.news.mixin.fromHTML
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.view.base.BaseFragment
import com.fennotra.news.view.smartUnits.preview.PreviewFragmentDirections
import com.fennotra.news.view.smartUnits.results.adapter.SkillsItemAdapter
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.widget.setupSolidOutlinedBackground
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ResultsFragment : BaseFragment<FragmentResultsSmartUnitBinding, ResultsViewCommand>() {

    private val navArgs: ResultsFragmentArgs by navArgs()

    /**
     * The view model gets the request data from the navigation arguments as a Koin parameter, so
     * those arguments must be present the first time the view model is accessed.
     */
    private val viewModel: ResultsViewModel by viewModel { parametersOf(navArgs.resultsRequestData) }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentResultsSmartUnitBinding
        get() = FragmentResultsSmartUnitBinding::inflate

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the leave dialog reports back under this key, the view model's leave handler runs.
        setupLeaveDialogHandler("LEAVE_DIALOG_RESULT_KEY") { viewModel.onLeaveUnit() }

        binding.footer.copyright.gone()
        binding.toolbar.title.setText(R.string.unit_results)
        binding.unitTitle.text = navArgs.resultsRequestData.unitTitle
        binding.unitsCompletedOfTotal.setupSolidOutlinedBackground(
            1,
            4,
            R.color.accent_information_dark,
            R.color.accent_information_dark_alpha_10
        )
        binding.averageScore.setupSolidOutlinedBackground(
            1,
            4,
            R.color.accent_success_dark,
            R.color.accent_success_dark_alpha_10
        )
        binding.skills.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        val skillItemsAdapter = SkillsItemAdapter(requireContext())
        binding.skills.adapter = skillItemsAdapter

        observeProperty(viewModel.viewState, { it.isLoading }) {
            binding.loadingProgress.isVisible = it
        }

        observeProperty(viewModel.viewState, { it.breadcrumbs }) {
            // Using isInvisible rather than gone keeps the breadcrumb row's space, so the layout
            // below does not shift when the list is empty.
            binding.breadcrumbsView.isInvisible = it.isEmpty()
            binding.breadcrumbsView.setBreadcrumbs(it) { breadcrumb ->
                viewModel.onBreadcrumbClick(breadcrumb)
            }
        }

        observeProperty(viewModel.viewState, { it.averageScore }) {
            binding.averageScore.text = getString(R.string.unit_average_score_android, it)
        }

        // Both counts go through one selected pair so the text is rebuilt when either count
        // changes. The total picks the plural form and both numbers are format arguments: with 3
        // of 5 units, quantity 5 selects the form and 3 and 5 fill it. fromHTML then parses any
        // markup in the resource.
        observeProperty(
            viewModel.viewState, { it.unitsCompleted to it.totalUnits }
        ) { (unitsCompleted, totalUnits) ->
            binding.unitsCompletedOfTotal.text = resources.getQuantityString(
                R.plurals.num_units_completed,
                totalUnits,
                unitsCompleted,
                totalUnits
            ).fromHTML()
        }

        observeProperty(viewModel.viewState, { it.skills }) {
            skillItemsAdapter.submitList(it)
        }

        // The next button becomes visible only once a text resource has arrived in the state.
        observeProperty(viewModel.viewState, { it.nextButtonTextRes }) {
            binding.footer.next.setText(it)
            binding.footer.next.visible()
        }

        binding.footer.next.setOnClickListener { viewModel.onNextClicked() }

        binding.toolbar.close.setOnClickListener { viewModel.onAttemptToLeave() }

        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle stops collecting when the view drops below RESUMED and restarts
            // when it resumes. Commands issued meanwhile wait in the queue rather than running
            // against a paused view.
            viewModel.viewCommands
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .onEach { commands ->
                    // Drain every queued command
                    do {
                        // poll returns null once the queue is empty, which ends the loop.
                        val command = commands.poll()
                        command?.run {
                            handleViewCommand(this)
                        }
                    } while (command != null)
                }
                .collect()
        }
    }

    override fun handleViewCommand(command: ResultsViewCommand) {
        when (command) {
            is ResultsViewCommand.NavigateToNextLesson -> {
                // The result is set before the pop, so a listener for this key in the preview
                // screen receives the path when that screen is shown again.
                parentFragmentManager.setFragmentResult(
                    "NEXT_LEARNING_OBJECT_PATH",
                    Bundle().apply {
                        putString("NEXT_LEARNING_OBJECT_PATH", command.nextLearningObjectPath)
                    }
                )
                // Passing false pops everything above the preview destination but keeps the
                // preview itself on the stack.
                findNavController().popBackStack(R.id.preview_fragment, false)
            }

            is ResultsViewCommand.SetActivityResultAndFinish -> {
                val resultIntent = Intent().apply {
                    putExtra("NEXT_LEARNING_OBJECT_PATH", command.nextLearningObjectPath)
                }
                // The path is passed to the calling activity as an extra under the same key used
                // for the fragment result.
                requireActivity().setResult(Activity.RESULT_OK, resultIntent)
                requireActivity().finish()
            }

            is ResultsViewCommand.ShowError -> {
                // The toast is shown before finishing, so the message still appears after the
                // activity closes.
                Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT).show()
                requireActivity().finish()
            }

            is ResultsViewCommand.NavigateToLeaveDialog -> findNavController()
                .navigate(PreviewFragmentDirections.toLeaveDialog(command.leaveDialogData))

            is ResultsViewCommand.NavigateToCatalog -> {
                // The activity finishes with the literal result code 400 and an empty intent. The
                // caller therefore sees a different code from the RESULT_OK used when handing over
                // the next path.
                requireActivity().setResult(
                    400,
                    Intent()
                )
                requireActivity().finish()
            }

            is ResultsViewCommand.NavigateBackToCourse -> requireActivity().finish()

            is ResultsViewCommand.NavigateBackToUnit -> findNavController().popBackStack()
        }
    }
}
