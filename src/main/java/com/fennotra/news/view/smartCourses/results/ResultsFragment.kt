/*
 * Shows the results screen at the end of a smart course. Header data comes straight from the
 * navigation arguments. Loading state, completion time, breadcrumbs, summary lines, best and worst
 * skill, the skill list and the next-button label come from the view model's state, and each one
 * has its own observer. Taps on next, close, breadcrumbs and the leave-dialog confirmation go to
 * the view model. It answers with view commands, which handleViewCommand turns into navigation,
 * finishing the activity or an error toast.
 */
package com.fennotra.news.view.smartCourses.results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentResultsSmartCourseBinding
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.view.base.BaseFragment
import com.fennotra.news.view.smartCourses.results.adapter.SkillsItemAdapter
import com.fennotra.news.view.utils.observeCommands
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.widget.loadImage
import com.fennotra.news.view.widget.setupSolidOutlinedBackground
import com.fennotra.news.view.widget.recyclerView.adapter.bulletString.BulletStringsAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ResultsFragment : BaseFragment<FragmentResultsSmartCourseBinding, ResultsViewCommand>() {

    private val navArgs: ResultsFragmentArgs by navArgs()
    /**
     * Koin creates the view model lazily and passes it resultsRequestData. Reading navArgs on
     * first access means the fragment's arguments must already be set.
     */
    private val viewModel: ResultsViewModel by viewModel {
        parametersOf(navArgs.resultsRequestData)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentResultsSmartCourseBinding
        get() = FragmentResultsSmartCourseBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)

            // When the leave dialog reports a confirmed result under this key, this handler calls
            // onLeaveCourse. The dialog itself is opened by the NavigateToLeaveDialog command.
            setupLeaveDialogHandler("LEAVE_DIALOG_RESULT_KEY") {
                viewModel.onLeaveCourse()
            }
            footer.copyright.gone()
            toolbar.title.setText(R.string.course_results)
            courseTitle.text = navArgs.resultsRequestData.courseTitle
            // The code point is above U+FFFF, so toChars returns a surrogate pair. String joins
            // the pair into one visible character, which is placed before the completed-course
            // text with a space between them.
            congrats.text = "${String(Character.toChars(0x1F389))} ${getString(R.string.completed_course)}"
            startedAt.text =
                getString(R.string.started_at_android, navArgs.resultsRequestData.startedAt)
            setBlurredImgPreview(navArgs.resultsRequestData.imageUrl)
            // The best-skill and worst-skill badges get the same two numeric arguments and differ
            // only in colour: success colours for the best skill, error colours for the worst.
            bestSkillLayout.progressPercent.setupSolidOutlinedBackground(
                1,
                4,
                R.color.accent_success_dark,
                R.color.accent_success_dark_alpha_10
            )
            worstSkillLayout.progressPercent.setupSolidOutlinedBackground(
                1,
                4,
                R.color.accent_error_regular,
                R.color.accent_error_regular_alpha_10
            )

            courseResults.layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            val courseResultsAdapter = BulletStringsAdapter(requireContext())
            courseResults.adapter = courseResultsAdapter

            skills.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            val skillsAdapter = SkillsItemAdapter(requireContext())
            skills.adapter = skillsAdapter

            achievements.layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            val achievementsAdapter = BulletStringsAdapter(requireContext())
            achievements.adapter = achievementsAdapter
            // Achievements are filled once from courseObjectives in the navigation arguments, not
            // from the view state, so they never change while the screen is open.
            achievementsAdapter.submitList(navArgs.resultsRequestData.courseObjectives)

            // Each observeProperty call picks one field of viewState through its selector, and its
            // block updates only the views tied to that field.
            observeProperty(viewModel.viewState, { it.isLoading }) { isLoading ->
                loadingProgress.isVisible = isLoading
                // The progress bar jumps to 100 only when loading finishes. While isLoading is
                // true, the bar keeps its current value.
                if (!isLoading) {
                    courseProgress.setProgress(100f)
                }
            }

            observeProperty(viewModel.viewState, { it.completedAt }) {
                completedAt.text = getString(R.string.completed_at_android, it)
            }

            observeProperty(viewModel.viewState, { it.breadcrumbs }) {
                // INVISIBLE is used instead of gone, so an empty breadcrumb list still keeps its
                // space in the layout.
                breadcrumbsView.visibility = if (it.isEmpty()) View.INVISIBLE else View.VISIBLE
                breadcrumbsView.setBreadcrumbs(it) { breadcrumb ->
                    viewModel.onBreadcrumbClick(breadcrumb)
                }
            }

            // A null value leaves the previous summary list in place. Each count is passed twice:
            // once to choose the plural form and once as the format argument. For example,
            // activitiesCount 1 selects the singular form and puts 1 into the text.
            observeProperty(viewModel.viewState, { it.quantitativeResults }) { quantitativeResults ->
                if (quantitativeResults != null) {
                    val results = listOf(
                        requireContext().resources.getQuantityString(
                            R.plurals.completed_activities_android,
                            quantitativeResults.activitiesCount, quantitativeResults.activitiesCount
                        ),
                        requireContext().resources.getQuantityString(
                            R.plurals.practiced_skills_android,
                            quantitativeResults.skillsTrained, quantitativeResults.skillsTrained
                        ),
                        getString(R.string.with_average_score_android, quantitativeResults.averageScore)
                    )
                    courseResultsAdapter.submitList(results)
                }
            }

            // A null best skill leaves the layout as it was, including its placeholder text. The
            // description label is set only once a skill arrives.
            observeProperty(viewModel.viewState, { it.bestSkill }) { skillItem ->
                if (skillItem != null) {
                    bestSkillLayout.skillDescription.setText(R.string.best_skill)
                    bestSkillLayout.skillTitle.text = skillItem.title
                    Glide.with(requireContext()).load(skillItem.iconRes).circleCrop()
                        .into(bestSkillLayout.descriptionIcon)
                    // A progressPercent of 85, for example, is shown as "85%".
                    bestSkillLayout.progressPercent.text = "${skillItem.progressPercent}%"
                    bestSkillLayout.progressPercent.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.accent_success_dark
                        )
                    )
                }
            }

            // This mirrors the best-skill block but uses the skill-to-improve label and an error
            // text colour.
            observeProperty(viewModel.viewState, { it.worstSkill }) { skillItem ->
                if (skillItem != null) {
                    worstSkillLayout.skillDescription.setText(R.string.skill_to_improve)
                    worstSkillLayout.skillTitle.text = skillItem.title
                    Glide.with(requireContext()).load(skillItem.iconRes).circleCrop()
                        .into(worstSkillLayout.descriptionIcon)
                    worstSkillLayout.progressPercent.text = "${skillItem.progressPercent}%"
                    worstSkillLayout.progressPercent.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.accent_error_dark
                        )
                    )
                }
            }
            observeProperty(viewModel.viewState, { it.skills }) { skills ->
                skillsAdapter.submitList(skills)
            }

            // The next button is made visible only here, after its label resource has been
            // applied.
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

            // Commands from the view model are routed to handleViewCommand, defined below.
            observeCommands(viewModel.viewCommands, ::handleViewCommand)
        }
    }

    /**
     * Any exception from loading the blurred preview is passed to the view model instead of
     * crashing the fragment. The image view then keeps whatever it showed before.
     */
    private fun setBlurredImgPreview(imageUrl: String?) {
        try {
            binding.image.loadImage(url = imageUrl, blurred = true)
        } catch (e: Exception) {
            viewModel.onSetBlurredImageError(e)
        }
    }


    override fun handleViewCommand(command: ResultsViewCommand) {
        when (command) {
            is ResultsViewCommand.NavigateBack -> findNavController().popBackStack()
            is ResultsViewCommand.NavigateToNextCourse -> {
                // The same constant is used as both the request key and the bundle key. A listener
                // registered under that key on the parent fragment manager reads
                // nextLearningObjectPath back out of the bundle.
                parentFragmentManager.setFragmentResult(
                    NEXT_COURSE_REQUEST_KEY,
                    Bundle().apply {
                        putString(NEXT_COURSE_REQUEST_KEY, command.nextLearningObjectPath)
                    }
                )
                // Passing false for inclusive pops everything above preview_fragment but keeps it
                // on the stack, so it becomes the visible destination that receives the result.
                findNavController().popBackStack(R.id.preview_fragment, false)
            }

            is ResultsViewCommand.NavigateToCatalog -> requireActivity().finish()
            is ResultsViewCommand.ShowError -> {
                Toast.makeText(
                    requireContext(),
                    command.errorMessageRes,
                    Toast.LENGTH_SHORT
                ).show()
                // After an error the whole activity is finished, just as with NavigateToCatalog,
                // so the user does not stay on a half-filled results screen.
                requireActivity().finish()
            }

            is ResultsViewCommand.NavigateToLeaveDialog -> findNavController().navigate(
                ResultsFragmentDirections.toLeaveDialog(
                    command.leaveDialogData
                )
            )
        }
    }

    private companion object {
        /**
         * This single string links this fragment to whichever fragment listens for the next-course
         * result.
         */
        private const val NEXT_COURSE_REQUEST_KEY = "NEXT_LEARNING_OBJECT_PATH"
    }
}
