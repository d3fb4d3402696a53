/*
 * Shows a unit preview screen (lesson list, breadcrumbs, title, lesson count, progress, blurred
 * background and a toggled description) driven by PreviewViewModel. Each view-state property is
 * bound with its own observeProperty call, and clicks are forwarded to view-model methods. The
 * view model answers through a command stream that this fragment turns into an activity launch, a
 * navigation or a finish of the host activity with a result. A next learning-object path can come
 * back either from the launched lesson activity or as a fragment result, and both go to
 * onNextLearningObject.
 */
package com.fennotra.news.view.smartUnits.preview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentSmartUnitPreviewBinding
import com.fennotra.news.view.base.BaseFragment
import com.fennotra.news.view.lessonLab.LessonPreviewActivity
import com.fennotra.news.view.smartUnits.preview.adapter.PreviewItemAdapter
import com.fennotra.news.view.utils.observeCommands
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.widget.loadImage
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PreviewFragment : BaseFragment<FragmentSmartUnitPreviewBinding, UnitPreviewViewCommand>() {
    private val navArgs: PreviewFragmentArgs by navArgs()
    /**
     * Koin builds the view model with the requestData from the navigation arguments as its
     * parameter.
     */
    private val viewModel: PreviewViewModel by viewModel {
        parametersOf(navArgs.requestData)
    }
    /**
     * Stays true until a deeplink is handed over, so a deeplink is passed to the view model at
     * most once per fragment instance.
     */
    private var isFirstStart = true

    /**
     * Registered as a property initializer, so it exists before the fragment is created, as the
     * result API requires. The three result-code checks are independent; any other code, such as a
     * cancel, does nothing.
     */
    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Null when the result has no intent or no such extra; it is passed on as is.
            val nextLearningObjectPath = result.data?.getStringExtra(UNIT_PREVIEW_NEXT_LEARNING_OBJECT_PATH)
            viewModel.onNextLearningObject(nextLearningObjectPath)
        }

        // 401 ends the host activity as well.
        if (result.resultCode == 401) {
            requireActivity().finish()
        }

        // 400 is the same code this fragment sets for NavigateToCatalog; here it leaves the unit.
        if (result.resultCode == 400) {
            viewModel.onLeaveUnit()
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSmartUnitPreviewBinding
        get() = FragmentSmartUnitPreviewBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This callback leaves the unit through the same onLeaveUnit call as result code 400.
        setupLeaveDialogHandler("LEAVE_DIALOG_RESULT_KEY") {
            viewModel.onLeaveUnit()
        }

        setFragmentResultListener(
            UNIT_PREVIEW_NEXT_LEARNING_OBJECT_PATH
        ) { _, bundle ->
            val nextLearningObjectPath = bundle.getString(UNIT_PREVIEW_NEXT_LEARNING_OBJECT_PATH, "")
            viewModel.onNextLearningObject(nextLearningObjectPath)
        }

        binding.lessons.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // The first callback starts the clicked lesson and the second opens the results.
        val adapter = PreviewItemAdapter(
            requireContext(),
            { lesson ->
                viewModel.onStartLesson(lesson.lessonId, learningSlug = lesson.learningSlug)
            },
            {
                viewModel.onResultsClick()
            }
        )
        binding.lessons.adapter = adapter

        with (binding) {
            // Waiting for the first not-loading state means onDeeplink runs only after the initial
            // data is loaded. Without a deeplink, isFirstStart stays true but nothing further
            // happens.
            this@PreviewFragment.observeProperty(viewModel.viewState, { it.isLoading }) { isLoading ->
                if (isFirstStart && !isLoading) {
                    // handle initial start data case
                    if (!navArgs.requestData.deeplink.isNullOrEmpty()) {
                        viewModel.onDeeplink(navArgs.requestData.deeplink!!)
                        isFirstStart = false
                    }
                }
                loadingProgress.isVisible = isLoading
            }

            // isInvisible hides the breadcrumbs but keeps their space, so the layout does not
            // shift when the list empties.
            this@PreviewFragment.observeProperty(viewModel.viewState, { it.breadcrumbs }) { breadcrumbsItems ->
                breadcrumbsView.isInvisible = breadcrumbsItems.isEmpty()
                breadcrumbsView.setBreadcrumbs(breadcrumbsItems) { breadcrumbItem ->
                    viewModel.onBreadcrumbClick(breadcrumbItem)
                }
            }

            this@PreviewFragment.observeProperty(viewModel.viewState, { it.lessons }) {
                adapter.submitList(it)
            }

            this@PreviewFragment.observeProperty(viewModel.viewState, { it.title }) {
                courseTitle.text = it
                toolbar.title.text = it
            }

            this@PreviewFragment.observeProperty(viewModel.viewState, { it.backgroundImage }) { path ->
                setBlurredImgPreview(path)
            }

            this@PreviewFragment.observeProperty(viewModel.viewState, { it.lessonsCount }) {
                // The count both selects the plural form and fills the placeholder. For example, 1
                // picks the singular form and 5 picks the plural form.
                lessonsCount.text = resources.getQuantityString(
                    R.plurals.num_lessons,
                    it,
                    it,
                )
            }

            this@PreviewFragment.observeProperty(viewModel.viewState, { it.progressPercent }) {
                unitProgressText.text = getString(R.string.progress_percent, it)
                unitProgressIndicator.progress = it
            }

            this@PreviewFragment.observeProperty(viewModel.viewState, { it.aboutUnitIconRes }) {
                // Only the end slot gets the icon; 0 leaves the other three sides without a
                // drawable.
                aboutUnit.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, it, 0)
            }

            this@PreviewFragment.observeProperty(viewModel.viewState, { it.descriptionText }) {
                description.text = it
            }

            this@PreviewFragment.observeProperty(viewModel.viewState, { it.shouldShowDescription }) {
                description.isVisible = it
            }

            toolbar.close.setOnClickListener {
                viewModel.onAttemptToLeave()
            }

            aboutUnit.setOnClickListener {
                viewModel.toggleDescription()
            }
        }

        observeCommands(viewModel.viewCommands, ::handleViewCommand)
    }

    private fun setBlurredImgPreview(
        path: String,
    ) {
        // A failure while loading the image is reported to the view model instead of propagating
        // out of the state observer.
        try {
            binding.image.loadImage(path, true, blurred = true)
        } catch (e: Exception) {
            viewModel.onSetBlurredImageError(e)
        }
    }

    override fun handleViewCommand(command: UnitPreviewViewCommand) {
        when (command) {
            is UnitPreviewViewCommand.NavigateToLesson -> {
                // The lesson activity is started through activityLauncher so that its result code
                // reaches the callback above.
                launchActivitySafely(Intent(requireActivity(), LessonPreviewActivity::class.java).apply {
                    putExtra("REQUEST_DATA", command.requestData)
                })
            }

            is UnitPreviewViewCommand.NavigateToResults -> {
                findNavController().navigate(
                    PreviewFragmentDirections.toResults(command.requestData)
                )
            }

            is UnitPreviewViewCommand.ShowError -> {
                // The error toast is shown and then the whole host activity is finished, not just
                // this screen.
                Toast.makeText(
                    requireContext(),
                    command.errorMessageRes,
                    Toast.LENGTH_SHORT
                ).show()
                requireActivity().finish()
            }

            is UnitPreviewViewCommand.NavigateToLeaveDialog -> {
                findNavController().navigate(
                    PreviewFragmentDirections.toLeaveDialog(command.leaveDialogData)
                )
            }

            is UnitPreviewViewCommand.NavigateToCatalog -> {
                requireActivity().setResult(400, Intent())
                requireActivity().finish()
            }

            is UnitPreviewViewCommand.SetActivityResultAndFinish -> {
                // The path is stored under the same key that activityLauncher reads, so a caller
                // using this fragment's launcher can pick it up.
                val result: Intent = Intent().apply {
                    putExtra(
                        UNIT_PREVIEW_NEXT_LEARNING_OBJECT_PATH,
                        command.nextLearningObjectPath
                    )
                }
                requireActivity().setResult(Activity.RESULT_OK, result)
                requireActivity().finish()
            }

            is UnitPreviewViewCommand.NavigateBackToCourse -> {
                requireActivity().finish()
            }
        }
    }

    private fun launchActivitySafely(intent: Intent) {
        // While the fragment is not added, the launch is retried every 100 ms. If view is null at
        // that point, no retry is scheduled and the intent is dropped.
        if (isAdded) {
            requireActivity().runOnUiThread{
                activityLauncher.launch(intent)
            }
        } else {
            view?.postDelayed({
                launchActivitySafely(intent)
            }, 100)
        }
    }

    companion object {
         /**
          * One key is used for the activity-result extra, the fragment-result request key and the
          * bundle entry.
          */
         const val UNIT_PREVIEW_NEXT_LEARNING_OBJECT_PATH = "NEXT_LEARNING_OBJECT_PATH"
    }
}
