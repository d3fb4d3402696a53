/*
 * Shows a smart course preview screen driven by PreviewViewModel, which is built from the
 * navigation argument data. onViewCreated registers fragment-result listeners for the leave,
 * unenroll and next-learning-object flows, sets up the objectives and units lists, binds each
 * viewState field to its view through observeProperty, and forwards clicks to the view model. The
 * view model answers with commands, which handleViewCommand turns into navigation, finishing the
 * host activity, or starting UnitPreviewActivity through activityLauncher. Results from that
 * activity go back to the view model: code 400 calls onLeaveCourse, and RESULT_OK passes on the
 * next learning object path.
 */
package com.fennotra.news.view.smartCourses.preview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentSmartCoursePreviewBinding
import com.fennotra.news.domain.catalog.smartCourses.preview.PreviewItem
import com.fennotra.news.view.base.BaseFragment
import com.fennotra.news.view.smartCourses.preview.adapter.PreviewItemAdapter
import com.fennotra.news.view.smartUnits.UnitPreviewActivity
import com.fennotra.news.view.utils.observeCommands
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.widget.loadImage
import com.fennotra.news.view.widget.recyclerView.adapter.bulletString.BulletStringsAdapter
import com.fennotra.news.view.widget.setupSolidOutlinedBackground
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PreviewFragment : BaseFragment<FragmentSmartCoursePreviewBinding, CoursePreviewViewCommand>() {
    private val navArgs: PreviewFragmentArgs by navArgs()
    /**
     * The view model gets navArgs.data as its creation parameter, so the navigation arguments must
     * be readable the first time viewModel is accessed.
     */
    private val viewModel: PreviewViewModel by viewModel { parametersOf(navArgs.data) }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSmartCoursePreviewBinding
        get() = FragmentSmartCoursePreviewBinding::inflate

    /**
     * Makes the deeplink reach the view model at most once per fragment instance. Because this is
     * a field and not view state, it stays false when only the view is recreated, for example
     * after returning from a pushed destination.
     */
    private var isFirstStart: Boolean = true

    /**
     * Registered in a property initializer, so the launcher exists before the fragment is started,
     * which registerForActivityResult requires. The two checks are independent. 400 is the same
     * custom code this fragment sets on its own activity for NavigateToCatalog.
     */
    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == 400) {
            viewModel.onLeaveCourse()
        }
        if (result.resultCode == Activity.RESULT_OK) {
            val nextLearningObjectPath =
                result.data?.getStringExtra(COURSE_PREVIEW_NEXT_LEARNING_OBJECT_PATH)
            viewModel.onNextLearningObject(nextLearningObjectPath)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)

            setupLeaveDialogHandler("LEAVE_DIALOG_RESULT_KEY") {
                viewModel.onLeaveCourse()
            }

            setFragmentResultListener("UNENROLL_DIALOG_RESULT_KEY") { _, bundle ->
                val stayEnrolled = bundle.getBoolean("stay_enrolled")
                // Bundle.getBoolean returns false when the key is missing, so a result bundle
                // without stay_enrolled still unenrolls.
                if (!stayEnrolled) {
                    viewModel.onUnenrollClick()
                }
            }

            // The one constant serves as both the request key and the bundle key. A missing value
            // arrives here as an empty string, while the activity-result path can pass null.
            setFragmentResultListener(COURSE_PREVIEW_NEXT_LEARNING_OBJECT_PATH) { _, bundle ->
                val nextLearningObjectPath = bundle.getString(COURSE_PREVIEW_NEXT_LEARNING_OBJECT_PATH, "")
                viewModel.onNextLearningObject(nextLearningObjectPath)
            }

            objectives.layoutManager = LinearLayoutManager(
                requireContext()
            )
            val objectivesAdapter = BulletStringsAdapter(
                context = requireContext(),
                textSizeSp = 14f
            )
            objectives.adapter = objectivesAdapter

            notEnrolledNotification.setupSolidOutlinedBackground(
                strokeWidth = 1,
                cornerRadius = 8,
                strokeColorRes = R.color.accent_information_dark,
                backgroundColorRes = R.color.accent_information_dark_alpha_10
            )

            units.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // The units click listener assumes it only receives PreviewItem.UnitItem. Any other
            // item type would throw ClassCastException on the cast.
            val unitsAdapter = PreviewItemAdapter(
                context = requireContext(),
                onUnitClickListener = { item ->
                    val unitItem = item as PreviewItem.UnitItem
                    viewModel.onStartUnit(unitItem.unitId)
                },
                onResultsClickListener = { viewModel.onResultsClick() }
            )
            units.adapter = unitsAdapter

            // The deeplink runs only after loading reports false, so onDeeplink sees loaded data.
            // For example, if isLoading goes true then false with deeplink "x", the true value is
            // skipped and the false value calls onDeeplink once and clears isFirstStart. With a
            // null or empty deeplink, isFirstStart stays true and nothing is sent.
            viewLifecycleOwner.observeProperty(viewModel.viewState, { it.isLoading }) { isLoading ->
                if (isFirstStart && !isLoading && !navArgs.data.deeplink.isNullOrEmpty()) {
                    viewModel.onDeeplink(navArgs.data.deeplink.toString())
                    isFirstStart = false
                }
                loadingProgress.isVisible = isLoading
            }

            viewLifecycleOwner.observeProperty(viewModel.viewState, { it.units }) { unitItems ->
                unitsAdapter.submitList(unitItems)
            }

            viewLifecycleOwner.observeProperty(viewModel.viewState, { it.title }) { title ->
                courseTitle.text = title
                toolbar.title.text = title
            }

            viewLifecycleOwner.observeProperty(viewModel.viewState, { it.backgroundImage }) { imgUrl ->
                setBlurredImgPreview(imgUrl)
            }

            // getQuantityString uses count both to choose the plural form and as the format
            // argument. In English, 1 gives the singular form and 3 gives the plural with 3 filled
            // in.
            viewLifecycleOwner.observeProperty(viewModel.viewState, { it.unitsCount }) { count ->
                unitsCount.text = resources.getQuantityString(R.plurals.num_units, count, count)
            }

            viewLifecycleOwner.observeProperty(viewModel.viewState, { it.lessonsCount }) { count ->
                lessonsCount.text = resources.getQuantityString(R.plurals.num_lessons, count, count)
            }

            // The same value fills the percent text and the indicator, so both must stay in the
            // indicator's range.
            viewLifecycleOwner.observeProperty(viewModel.viewState, { it.progressPercent }) { progress ->
                courseProgressText.text = getString(R.string.progress_percent, progress)
                courseProgressIndicator.progress = progress
            }

            // All of the button's text, colours, enabled state and outline come from buttonData.
            // The background is rebuilt on each emission with a 2px-wide stroke, compared with 1
            // for the notification.
            viewLifecycleOwner.observeProperty(viewModel.viewState, { it.enrollButtonData }) { buttonData ->
                enrollButton.text = getString(buttonData.textRes)
                enrollButton.setTextColor(ContextCompat.getColor(requireContext(), buttonData.textColorRes))
                enrollButton.isEnabled = buttonData.isEnabled

                enrollButton.setupSolidOutlinedBackground(
                    strokeWidth = 2,
                    cornerRadius = 8,
                    strokeColorRes = buttonData.strokeColorRes,
                    backgroundColorRes = buttonData.backgroundColorRes
                )
            }

            viewLifecycleOwner.observeProperty(viewModel.viewState, { it.aboutCourseIconRes }) { iconRes ->
                aboutCourse.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconRes, 0)
            }

            viewLifecycleOwner.observeProperty(viewModel.viewState, { it.descriptionText }) { desc ->
                description.text = desc
            }

            viewLifecycleOwner.observeProperty(viewModel.viewState, { it.shouldShowDescription }) { shouldShowDescription ->
                description.isVisible = shouldShowDescription
            }

            viewLifecycleOwner.observeProperty(viewModel.viewState, { it.atCourseEndIconRes }) { iconRes ->
                atCourseEnd.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconRes, 0)
            }

            viewLifecycleOwner.observeProperty(viewModel.viewState, { it.shouldShowObjectives }) { shouldShowObjectives ->
                objectives.isVisible = shouldShowObjectives
            }

            viewLifecycleOwner.observeProperty(viewModel.viewState, { it.objectives }) { objectiveItems ->
                objectivesAdapter.submitList(objectiveItems)
            }

            viewLifecycleOwner.observeProperty(viewModel.viewState, { it.shouldShowNotEnrolledNotification }) { shouldShowNotification ->
                notEnrolledNotification.isVisible = shouldShowNotification
            }

            toolbar.close.setOnClickListener {
                viewModel.onAttemptToLeave()
            }

            enrollButton.setOnClickListener {
                viewModel.onEnrollButtonClick()
            }

            aboutCourse.setOnClickListener {
                viewModel.toggleDescription()
            }

            atCourseEnd.setOnClickListener {
                viewModel.toggleObjectives()
            }

            viewLifecycleOwner.observeCommands(viewModel.viewCommands) { command ->
                handleViewCommand(command)
            }
        }
    }

    /**
     * Only exceptions thrown while loadImage runs are caught and reported to the view model.
     * Errors raised later, outside this call, do not reach this catch.
     */
    private fun setBlurredImgPreview(imgUrl: String) {
        with(binding) {
            try {
                image.loadImage(
                    url = imgUrl,
                    centerCrop = true,
                    blurred = true,
                )
            } catch (e: Exception) {
                viewModel.onSetBlurredImageError(e)
            }
        }
    }

    override fun handleViewCommand(command: CoursePreviewViewCommand) {
        when (command) {
            is CoursePreviewViewCommand.NavigateToResults -> {
                findNavController().navigate(
                    PreviewFragmentDirections.toResults(command.requestData)
                )
            }

            is CoursePreviewViewCommand.NavigateToCatalog -> {
                // Leaves the course screen with result code 400 on the host activity.
                // activityLauncher in this class also reads 400 as leaving.
                requireActivity().setResult(400, Intent())
                requireActivity().finish()
            }

            is CoursePreviewViewCommand.NavigateToLeaveDialog -> {
                findNavController().navigate(
                    PreviewFragmentDirections.toLeaveDialog(command.leaveDialogData)
                )
            }

            is CoursePreviewViewCommand.NavigateToUnenrollDialog -> {
                findNavController().navigate(
                    PreviewFragmentDirections.toUnenrollDialog()
                )
            }

            is CoursePreviewViewCommand.NavigateToUnit -> {
                val intent = Intent(requireActivity(), UnitPreviewActivity::class.java).apply {
                    // The cast throws ClassCastException if requestData is not Serializable. The
                    // data travels under the "REQUEST_DATA" extra key.
                    putExtra("REQUEST_DATA", command.requestData as Serializable)
                }
                launchActivitySafely(intent)
            }

            is CoursePreviewViewCommand.ShowError -> {
                // Finishes the whole host activity, not just this fragment, right after showing
                // the message.
                Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT).show()
                requireActivity().finish()
            }
        }
    }

    /**
     * If the fragment is not yet added, it retries every 100 ms through the view's handler until
     * isAdded is true. If view is null, view?. posts nothing, so the launch is silently dropped.
     * runOnUiThread runs at once when already called on the main thread.
     */
    private fun launchActivitySafely(intent: Intent) {
        if (isAdded) {
            requireActivity().runOnUiThread {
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
         * Used as the fragment-result request key, the bundle key, and the Intent extra name read
         * from the activity result.
         */
        const val COURSE_PREVIEW_NEXT_LEARNING_OBJECT_PATH = "NEXT_LEARNING_OBJECT_PATH"
    }
}
