/*
 * Shows the results of an achievement test: request data from the navigation arguments is handed
 * to a Koin-built view model, and separate slices of its view state drive the title, breadcrumbs,
 * score badge, two lists and the footer button. User actions (next, close, breadcrumb taps and the
 * leave-dialog confirmation) are forwarded to the view model. It answers with view commands that
 * `handleViewCommand` turns into in-graph navigation, an activity result followed by finishing, or
 * a toast. The view model reads the navigation arguments when it is first created, so they must be
 * present by then.
 */
package com.fennotra.news.view.lessonLab.achievementTestResults

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentResultsAchievementTestBinding
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.view.base.BaseFragment
import com.fennotra.news.view.lessonLab.achievementTestResults.adapter.AchievementTestSkillsItemAdapter
import com.fennotra.news.view.utils.observeCommands
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.widget.recyclerView.adapter.bulletString.BulletStringsAdapter
import com.fennotra.news.view.widget.setupSolidOutlinedBackground
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AchievementTestResultsFragment :
    BaseFragment<FragmentResultsAchievementTestBinding, AchievementTestResultsViewCommand>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentResultsAchievementTestBinding
        get() = FragmentResultsAchievementTestBinding::inflate
    private val navArgs: AchievementTestResultsFragmentArgs by navArgs()

    /**
     * Created lazily; on first access the request data from the navigation arguments is passed as
     * the view model's construction parameter.
     */
    private val viewModel: AchievementTestResultsViewModel by viewModel { parametersOf(navArgs.resultsRequestData) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registers a handler under this key whose callback tells the view model the user chose to
        // leave the unit.
        setupLeaveDialogHandler("LEAVE_DIALOG_RESULT_KEY") { viewModel.onLeaveUnit() }

        with(binding) {
            footer.copyright.gone()
            toolbar.title.setText(R.string.achievement_test_results)
            testTitle.text = navArgs.resultsRequestData.lessonTitle

            skills.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            // The adapters are built once per view; the observers below only submit new lists into
            // them.
            val achievementTestSkillsAdapter = AchievementTestSkillsItemAdapter(requireContext())
            skills.adapter = achievementTestSkillsAdapter

            this@AchievementTestResultsFragment
                .observeProperty(viewModel.viewState, { it.isLoading }) { isLoading ->
                    loadingProgress.isVisible = isLoading
                }

            this@AchievementTestResultsFragment
                .observeProperty(viewModel.viewState, { it.breadcrumbs }) { breadcrumbs ->
                    breadcrumbsView.isInvisible = breadcrumbs.isEmpty()
                    // Each breadcrumb tap is passed back to the view model instead of being
                    // handled here.
                    breadcrumbsView.setBreadcrumbs(breadcrumbs) { breadcrumb ->
                        viewModel.onBreadcrumbClick(breadcrumb)
                    }
                }

            this@AchievementTestResultsFragment
                .observeProperty(viewModel.viewState, { it.averageScoreData }) { achievementTestResult ->
                    averageScore.text = getString(
                        R.string.average_score_percent,
                        achievementTestResult.score
                    )
                    averageScore.setTextColor(
                        requireContext().getColor(
                            achievementTestResult.strokeColorRes
                        )
                    )
                    averageScore.setupSolidOutlinedBackground(
                        1,
                        4,
                        achievementTestResult.strokeColorRes,
                        achievementTestResult.fillColorRes
                    )
                }

            testResults.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            val bulletStringsAdapter = BulletStringsAdapter(requireContext())
            testResults.adapter = bulletStringsAdapter

            this@AchievementTestResultsFragment
                .observeProperty(viewModel.viewState, { it.quantitativeResults }) { uiModel ->
                    if (uiModel != null) {
                        // Each count is passed twice: first to choose the plural form, then as the
                        // format argument. For example, `skillsCount` 1 picks the singular form
                        // and prints 1.
                        bulletStringsAdapter.submitList(
                            listOf(
                                resources.getQuantityString(
                                    R.plurals.practiced_skills_android,
                                    uiModel.skillsCount,
                                    uiModel.skillsCount
                                ),
                                resources.getQuantityString(
                                    R.plurals.attempts_total_done,
                                    uiModel.attempts,
                                    uiModel.attempts
                                ),
                                resources.getQuantityString(
                                    R.plurals.correct_answers_got,
                                    uiModel.correctAnswersCount,
                                    uiModel.correctAnswersCount
                                )
                            )
                        )
                    }
                }

            this@AchievementTestResultsFragment
                .observeProperty(viewModel.viewState, { it.skills }) { uiModel ->
                    achievementTestSkillsAdapter.submitList(uiModel)
                }

            this@AchievementTestResultsFragment
                .observeProperty(viewModel.viewState, { it.nextButtonTextRes }) { uiModel ->
                    footer.next.setText(uiModel)
                    // This is the only place that makes the button visible, and it happens once a
                    // text resource has been set.
                    footer.next.visible()
                }

            footer.next.setOnClickListener { viewModel.onNextClicked() }
            toolbar.close.setOnClickListener { viewModel.onAttemptToLeave() }

            // Commands from the view model are routed to `handleViewCommand` below.
            this@AchievementTestResultsFragment.observeCommands(viewModel.viewCommands, ::handleViewCommand)
        }
    }

    override fun handleViewCommand(command: AchievementTestResultsViewCommand) {
        when (command) {
            is AchievementTestResultsViewCommand.NavigateToNextLesson -> {
                // The path is published as a fragment result before popping. Popping to
                // `preview_fragment` with `inclusive` false leaves that destination on top, where
                // it can read the result.
                setFragmentResult(
                    "NEXT_LESSON_PATH",
                    bundleOf("NEXT_LESSON_PATH" to command.nextLearningObjectPath)
                )
                findNavController().popBackStack(R.id.preview_fragment, false)
            }
            is AchievementTestResultsViewCommand.SetActivityResultAndFinish -> {
                // The calling activity receives `RESULT_OK` with the next learning object's path
                // as an extra.
                requireActivity().setResult(
                    Activity.RESULT_OK,
                    Intent().apply {
                        putExtra("NEXT_LEARNING_OBJECT_PATH", command.nextLearningObjectPath)
                    }
                )
                requireActivity().finish()
            }
            is AchievementTestResultsViewCommand.ShowError -> {
                // An error ends the whole activity after the toast, not just this screen.
                Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT).show()
                requireActivity().finish()
            }
            is AchievementTestResultsViewCommand.NavigateToLeaveDialog -> {
                val action = AchievementTestResultsFragmentDirections.toLeaveDialog(command.leaveDialogData)
                findNavController().navigate(action)
            }
            is AchievementTestResultsViewCommand.NavigateToCatalog -> {
                // Uses a custom result code with an empty intent. The course case uses a different
                // code, so the caller can tell these exits apart by code alone.
                requireActivity().setResult(400, Intent())
                requireActivity().finish()
            }
            is AchievementTestResultsViewCommand.NavigateBackToCourse -> {
                requireActivity().setResult(401, Intent())
                requireActivity().finish()
            }
            is AchievementTestResultsViewCommand.NavigateBackToUnit -> {
                // Finishes without setting a result, so the activity returns whatever result was
                // set earlier, or the platform default if none was set.
                requireActivity().finish()
            }
            is AchievementTestResultsViewCommand.NavigateBackToAchievementTest -> {
                // Pops only this screen, returning to the previous destination in the graph.
                findNavController().popBackStack()
            }
        }
    }
}
