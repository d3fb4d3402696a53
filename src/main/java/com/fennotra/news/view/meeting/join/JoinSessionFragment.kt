/*
 * Shows a pre-join preview for a video class, with session details, a local camera preview and
 * microphone, camera and blur toggles, and lets the user join or fix missing permissions.
 * Permission state from PermissionFlow is pushed into JoinSessionViewModel, and the view model's
 * flows (setupVisibility, exit, loading, session, cameraPreview, uiState) drive the views. The
 * camera canvas is subscribed to the video view when the preview flow emits a canvas, and
 * unsubscribed when it emits null or the fragment stops. Joining navigates to the session screen
 * with the same isGroup and classId, either directly or after a warning dialog.
 */
package com.fennotra.news.view.meeting.join

import android.Manifest
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentJoinSessionBinding
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.capitalize
import com.fennotra.news.mixin.fromHTML
import com.fennotra.news.mixin.getTextureView
import com.fennotra.news.mixin.observeFlow
import com.fennotra.news.mixin.onFirstFrame
import com.fennotra.news.mixin.permissionsFlow.PermissionFlow
import com.fennotra.news.mixin.permissionsFlow.registerForPermissionFlowRequestsResult
import com.fennotra.news.view.learnerHome.NewLearnerHomeActivity
import com.fennotra.news.view.learnerHome.legacy.LearnerHomeActivity
import com.fennotra.news.view.meeting.factory.JoinSessionViewModelFactory
import com.fennotra.news.view.meeting.repository.SessionRepository
import com.fennotra.news.view.meeting.repository.SetupRepository
import com.fennotra.news.view.meeting.session.MeetingAlertDialog
import kotlinx.coroutines.launch
import us.zoom.sdk.ZoomVideoSDK
import us.zoom.sdk.ZoomVideoSDKVideoAspect
import us.zoom.sdk.ZoomVideoSDKVideoCanvas
import us.zoom.sdk.ZoomVideoSDKVideoResolution

/**
 * Each dependency is a lambda, so it is resolved only when called. The defaults read the current
 * user's video canvas from the SDK singleton and look up the repositories through
 * ViewModelProvider on the given owner; passing the activity gives instances scoped to the
 * activity rather than to this fragment.
 */
class JoinSessionFragment(
    private val getCameraStream: () -> ZoomVideoSDKVideoCanvas = {
        ZoomVideoSDK.getInstance().session.mySelf.videoCanvas
    },
    private val getSessionRepository: (ViewModelStoreOwner) -> SessionRepository = { owner ->
        ViewModelProvider(owner).get(SessionRepository::class.java)
    },
    private val getSetupRepository: (ViewModelStoreOwner) -> SetupRepository = { owner ->
        ViewModelProvider(owner).get(SetupRepository::class.java)
    }
) : Fragment(R.layout.fragment_join_session) {

    // BIND attaches to the view already inflated from the layout id passed to the Fragment
    // constructor, which super.onCreateView inflates.
    private val viewBinding: FragmentJoinSessionBinding by viewBinding(CreateMethod.BIND)
    private val navArgs by navArgs<JoinSessionFragmentArgs>()

    // The factory runs on first access, so requireActivity() and navArgs are read only once the
    // fragment is attached and has its arguments.
    internal val viewModel: JoinSessionViewModel by viewModels {
        JoinSessionViewModelFactory(
            getSessionRepository(requireActivity()),
            getSetupRepository(requireActivity()),
            navArgs.classId,
            navArgs.canJoin,
            navArgs.isGroup
        )
    }

    // The same array is used both to observe permission state and to request permissions, so both
    // always cover the same two permissions.
    private val permissions =
        arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)

    private val permissionFlow = PermissionFlow.getInstance()

    // Created as a property initializer so registration happens during construction;
    // askPermissions launches it with the permissions array.
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForPermissionFlowRequestsResult()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as AppCompatActivity).delegate.localNightMode =
            AppCompatDelegate.MODE_NIGHT_NO
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Started first so the view model gets permission state as soon as the flow emits; the
        // collection is cancelled when the view lifecycle ends.
        observePermissions()

        // Let the views behind the video preview show through
        viewBinding.joinSessionContainer.video.getTextureView()?.isOpaque = false

        viewBinding.joinSessionContainer.apply {
            microphone.setOnClickListener {
                viewModel.toggleMicrophoneState()
            }
            camera.setOnClickListener { viewModel.toggleCameraState() }
            blur.setOnClickListener { viewModel.toggleBlurState() }
        }

        viewModel.setupVisibility.observeFlow(viewLifecycleOwner) {
            viewBinding.joinSessionContainer.setup.visibility =
                if (it) View.VISIBLE else View.GONE
        }

        // Observed with the fragment as owner, not the view lifecycle. Each message is shown as a
        // toast before the screen is left through the back dispatcher.
        viewModel.exit.observeFlow(this) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // The progress view and the preview container are kept mutually exclusive: while loading,
        // only the progress view is visible.
        viewModel.loading.observeFlow(viewLifecycleOwner) {
            viewBinding.progress.root.visibility =
                if (it) View.VISIBLE else View.GONE
            viewBinding.joinSessionContainer.root.visibility =
                if (it) View.GONE else View.VISIBLE
        }

        viewModel.session.observeFlow(viewLifecycleOwner) {
            viewBinding.joinSessionContainer.apply {
                // duration is a pair whose first and second values fill the two format arguments;
                // the result is parsed as HTML.
                duration.text = getString(
                    R.string.zoom_preview_class_time, it.duration.first, it.duration.second
                ).fromHTML()
                user.text = getString(R.string.zoom_preview_ready_to_join_ios, it.userName)
                // The heading string depends on the isGroup navigation argument, with the
                // teacher's name as its argument.
                teacher.text = getString(
                    if (navArgs.isGroup) R.string.group_class_with else R.string.private_classes_private_class_with_teacher_name,
                    it.teacherName
                )
                initials.text = it.userInitials
            }
        }

        viewModel.cameraPreview.observeFlow(viewLifecycleOwner) { videoCanvas ->

            with(viewBinding.joinSessionContainer.video) {
                // The texture view is hidden whenever there is no canvas, so no stale frame stays
                // on screen.
                getTextureView()?.visibility =
                    if (videoCanvas != null) View.VISIBLE else View.GONE
            }
            if (videoCanvas != null) {
                videoCanvas.subscribe(
                    viewBinding.joinSessionContainer.video,
                    ZoomVideoSDKVideoAspect.ZoomVideoSDKVideoAspect_PanAndScan,
                    ZoomVideoSDKVideoResolution.ZoomVideoSDKResolution_Auto,
                )
                // setCameraBlur is deferred until the texture view has drawn its first frame of
                // the new subscription.
                viewBinding.joinSessionContainer.video.getTextureView()
                    ?.onFirstFrame(viewModel::setCameraBlur)
            } else {
                // The unsubscribe is posted, so it runs on a later main-thread pass after this
                // collector returns. It uses a fresh canvas from getCameraStream, because the
                // emitted value is null.
                requireView().post {
                    getCameraStream().unSubscribe(viewBinding.joinSessionContainer.video)
                }
            }
        }

        // UI State Handling
        viewModel.uiState.observeFlow(viewLifecycleOwner) { uiState ->

            showErrorLayout(
                uiState.warningTitleRes, uiState.warningDescriptionRes,
                uiState.warningErrorButtonRes, uiState.permissionsRationale, uiState.canJoin,
                uiState.warningBackgroundRes, uiState.warningIcColor)

            viewBinding.joinSessionContainer.apply {
                camera.apply {
                    // The camera button is centred while the camera is enabled, when the blur
                    // button is also visible, and moved to the end when it is disabled.
                    val params = layoutParams as FrameLayout.LayoutParams
                    params.gravity = if (uiState.cameraEnabled) Gravity.CENTER_HORIZONTAL
                    else Gravity.END
                    layoutParams = params
                }
                camera.isEnabled = uiState.cameraEnabled
                camera.isSelected = uiState.cameraSelected

                microphone.isEnabled = uiState.microphoneEnabled
                microphone.isSelected = uiState.microphoneSelected

                blur.isVisible = uiState.cameraEnabled
                blur.isSelected = uiState.blurSelected

                cameraBackground.isVisible = uiState.showCameraBackground

                loading.root.isVisible = uiState.showLoading

                // The error layout appears if either device is unavailable. For example, camera
                // enabled and microphone disabled shows the error layout and the microphone
                // warning icon, and hides the user line.
                connectionErrorLayout.root.isVisible =
                    !(uiState.cameraEnabled && uiState.microphoneEnabled)

                user.isVisible = uiState.cameraEnabled && uiState.microphoneEnabled

                cameraWarningIc.isVisible = !uiState.cameraEnabled
                microphoneWarningIc.isVisible = !uiState.microphoneEnabled

                // The listener is replaced on every uiState emission, so a click always acts on
                // the latest state.
                joinMeeting.setOnClickListener {
                    if (uiState.cameraEnabled && uiState.microphoneEnabled)
                        findNavController().navigate(
                            JoinSessionFragmentDirections.toSessionFragment(
                                navArgs.isGroup, navArgs.classId
                            )
                        )
                    else showWarningDialog(uiState.alertTitleRes)
                }
            }
        }
    }

    // Every emitted permission state, including the first, is forwarded unchanged to the view
    // model.
    private fun observePermissions() {
        viewLifecycleOwner.lifecycleScope.launch {
            permissionFlow
                .getMultiplePermissionState(*permissions)
                .collect { state -> viewModel.onPermissionsChanged(state) }
        }
    }

    // Null title or description resources clear the text. The description is formatted with the
    // capitalised app name as its argument. A null background becomes 0, which removes the
    // background.
    private fun showErrorLayout(
        titleRes: Int?,
        descriptionRes: Int?,
        buttonTextRes: Int,
        permissionsRationale: Boolean,
        canJoinClass: Boolean,
        errorLayoutBackgroundRes: Int?,
        warningIcColor: Int
    ) {

        viewBinding.joinSessionContainer.connectionErrorLayout.apply {
            problemTitle.text = titleRes?.let { getString(it) }
            problemDescription.text = descriptionRes?.let {
                getString(
                    it,
                    getString(R.string.app_name).capitalize()
                )
            }
            icon.setColorFilter(
                ContextCompat.getColor(requireContext(), warningIcColor),
                PorterDuff.Mode.SRC_IN
            )
            root.setBackgroundResource(errorLayoutBackgroundRes ?: 0)
            problemButton.text = getString(buttonTextRes)
            // When the class cannot be joined, the button opens a learner home screen, chosen by a
            // cache flag between the newer and legacy activity. Otherwise it either asks for the
            // permissions again or, when permissionsRationale is false, sends the user to system
            // settings.
            problemButton.setOnClickListener {
                if (!canJoinClass) {
                    startActivity(
                        if (Interactors.cacheManager.isMultiLanguageAcademyEnabled) {
                            NewLearnerHomeActivity.newInstance(requireActivity())
                        } else {
                            LearnerHomeActivity.newInstance(requireActivity())
                        }
                    )
                } else {
                    if (permissionsRationale) askPermissions()
                    else openSystemSettings()
                }
            }
        }
    }

    private fun openSystemSettings() {
        // A "package" URI with this app's package name opens the system details page for this app,
        // where permissions can be granted by hand.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", requireContext().packageName, null)
        }
        startActivity(intent)
    }

    private fun askPermissions() {
        permissionLauncher.launch(permissions)
    }

    // A null title becomes an empty string. Confirming performs the same navigation as a direct
    // join, so the user can still enter with a missing device.
    private fun showWarningDialog(title: Int?) {
        MeetingAlertDialog(
            context = requireContext(),
            titleText = title?.let { getString(it) } ?: "",
            messageText = getString(R.string.zoom_warning_alert_description),
            negativeText = getString(R.string.dismiss),
            positiveText = getString(R.string.zoom_warning_alert_join),
            onPositiveClick = {
                findNavController().navigate(
                    JoinSessionFragmentDirections.toSessionFragment(
                        navArgs.isGroup, navArgs.classId
                    )
                )
            }
        ).show()
    }

    override fun onStop() {
        super.onStop()
        // The preview is detached whenever the fragment is no longer visible, using the canvas the
        // SDK currently reports for the user.
        getCameraStream().unSubscribe(viewBinding.joinSessionContainer.video)
    }
}
