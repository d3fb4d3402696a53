/*
 * Turns the class's session context, the saved device choices and the granted permissions into
 * flows for the join screen. The outputs come from three sources: the context from
 * SessionRepository, setup from SetupRepository, and permissionState, which onPermissionsChanged
 * feeds. The screen therefore updates whenever any of them changes. Toggles go to SetupRepository
 * and come back through setup; the blur toggle is also sent to the video SDK at once.
 */
package com.fennotra.news.view.meeting.join

import android.Manifest
import androidx.lifecycle.ViewModel
import com.fennotra.news.R
import com.fennotra.news.mixin.Utility
import com.fennotra.news.mixin.getNameInitials
import com.fennotra.news.mixin.permissionsFlow.MultiplePermissionState
import com.fennotra.news.model.VideoSessionContext
import com.fennotra.news.view.meeting.repository.SessionRepository
import com.fennotra.news.view.meeting.repository.SetupRepository
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.plus
import kotlinx.datetime.toJavaInstant
import us.zoom.sdk.ZoomVideoSDK
import us.zoom.sdk.ZoomVideoSDKVideoCanvas

/**
 * State of the join screen: the class loaded from the server, the microphone, camera and blur choices, and
 * what the granted permissions allow. A class that can't be joined yet shows the warning that leads home.
 */
class JoinSessionViewModel(
    sessionRepository: SessionRepository,
    private val setupRepository: SetupRepository,
    classId: String,
    private val canJoin: Boolean,
    isGroup: Boolean,
    private val effects: VideoEffects = VideoEffects(),
    private val videoSdk: ZoomVideoSDK = ZoomVideoSDK.getInstance()
) : ViewModel() {

    /**
     * The repository's flow for this class. It is null while the session loads, and that null
     * drives loading, setupVisibility and showLoading.
     */
    private val context = sessionRepository.getSession(classId, isGroup)
    /**
     * Null until the screen reports permissions. Until then granted returns false for every
     * permission, so the camera and microphone count as denied.
     */
    private val permissionState = MutableStateFlow<MultiplePermissionState?>(null)

    val session: Flow<Session> = context.filterNotNull().map { it.toSession() }
    val loading: Flow<Boolean> = context.map { it == null }.distinctUntilChanged()
    val setupVisibility: Flow<Boolean> = context.map { it != null && canJoin }.distinctUntilChanged()
    /**
     * Every error the repository emits maps to the same message resource.
     */
    val exit: Flow<Int> = sessionRepository.error.map { R.string.zoom_session_error }

    /**
     * Offers the user's own video canvas only when the camera is both chosen and permitted;
     * otherwise it emits null.
     */
    val cameraPreview: Flow<ZoomVideoSDKVideoCanvas?> =
        combine(context, setupRepository.setup, permissionState) { _, setup, permissions ->
            videoSdk.session.mySelf.videoCanvas.takeIf { setup.camera && permissions.granted(Manifest.permission.CAMERA) }
        }.distinctUntilChanged()

    val uiState: Flow<JoinSessionUiState> =
        combine(context, setupRepository.setup, permissionState) { session, setup, permissions ->
            val camera = permissions.granted(Manifest.permission.CAMERA)
            val microphone = permissions.granted(Manifest.permission.RECORD_AUDIO)
            val state = JoinSessionUiState(
                canJoin = canJoin,
                showCameraBackground = !(camera && setup.camera),
                showLoading = session == null,
                cameraEnabled = camera,
                cameraSelected = camera && setup.camera,
                microphoneEnabled = microphone,
                microphoneSelected = microphone && setup.microphone,
                blurSelected = setup.blur,
                showBlurButton = camera,
                alertTitleRes = when {
                    // The order matters: the no-devices case is tested before the single-device
                    // cases, so denying both gives the no-devices title.
                    !camera && !microphone -> R.string.zoom_warning_alert_title_no_devices
                    !camera -> R.string.zoom_warning_alert_title_no_camera
                    !microphone -> R.string.zoom_warning_alert_title_no_microphone
                    else -> null
                }
            )
            // A class that can't be joined yet takes precedence over device problems. For example,
            // canJoin false with the camera denied shows the not-started warning, while the alert
            // title still names the camera.
            when {
                !canJoin -> state.copy(
                    warningTitleRes = R.string.zoom_class_not_started_title,
                    warningDescriptionRes = R.string.zoom_class_not_started_description,
                    warningErrorButtonRes = R.string.zoom_class_not_started_button,
                    warningBackgroundRes = R.color.meeting_join_session_error_background
                )
                !camera || !microphone -> state.copy(
                    warningTitleRes = R.string.zoom_connection_device_error_title,
                    warningDescriptionRes = R.string.zoom_connection_device_error_description,
                    warningBackgroundRes = R.color.meeting_join_session_error_background
                )
                else -> state
            }
        }

    /**
     * A null state or a null permission set counts as not granted.
     */
    private fun MultiplePermissionState?.granted(permission: String) = this?.grantedPermissions?.contains(permission) == true

    /**
     * The end time is lessonDate plus lessonDuration minutes, so a 45-minute lesson ends 45
     * minutes after it starts. Both ends are formatted as text.
     */
    private fun VideoSessionContext.toSession() = Session(
        teacherName = teacherName,
        userName = userName,
        userInitials = userName.getNameInitials(),
        duration = time(lessonDate) to time(lessonDate.plus(lessonDuration, DateTimeUnit.MINUTE)),
        messagingCredentials = messagingCredentials
    )

    /**
     * Converts the kotlinx Instant to a java.util.Date for Utility.timeFormatted.
     */
    private fun time(instant: kotlinx.datetime.Instant) = Utility.timeFormatted(date = Date.from(instant.toJavaInstant()))

    fun onPermissionsChanged(state: MultiplePermissionState) {
        permissionState.value = state
    }

    fun toggleMicrophoneState() = setupRepository.toggleMicrophoneState()

    fun toggleCameraState() = setupRepository.toggleCameraState()

    fun toggleBlurState() {
        setupRepository.toggleBlurState()
        // The new blur choice is applied to the video at once; the camera and microphone toggles
        // only change setup.
        setCameraBlur()
    }

    /** Applies the blur choice to the own video. */
    fun setCameraBlur() {
        // Reads setup.value at the moment of the call, so calling it after toggleBlurState applies
        // the toggled value.
        videoSdk.virtualBackgroundHelper.setVirtualBackgroundItem(
            if (setupRepository.setup.value.blur) effects.blur else effects.none
        )
    }
}
