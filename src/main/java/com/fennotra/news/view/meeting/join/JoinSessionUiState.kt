package com.fennotra.news.view.meeting.join

import com.fennotra.news.R

/**
 * Class which represents join session screen's UI State
 *
 * @property canJoin true, if user can join the session
 * @property showCameraBackground true, if camera background should be shown
 * @property showLoading true, if view should show loading placeholder
 * @property cameraEnabled true, if camera option is enabled
 * @property cameraSelected true, if camera option is selected
 * @property microphoneEnabled true, if microphone option is enabled
 * @property microphoneSelected true, if microphone option is selected
 * @property blurSelected true, if blur is selected
 * @property showBlurButton true, if blur button should be shown
 * @property permissionsRationale true, if information about camera and microphone permissions is displayed
 * @property warningBackgroundRes resource of warning background view
 * @property warningIcColor color of warning icon
 * @property warningTitleRes warning title resource
 * @property warningDescriptionRes warning description resource
 * @property warningErrorButtonRes warning button resource
 * @property alertTitleRes alert title resource
 */
data class JoinSessionUiState(
    val canJoin: Boolean = true,
    val showCameraBackground: Boolean = false,
    val showLoading: Boolean = true,
    val cameraEnabled: Boolean = false,
    val cameraSelected: Boolean = false,
    val microphoneEnabled: Boolean = false,
    val microphoneSelected: Boolean = false,
    val blurSelected: Boolean = false,
    val showBlurButton: Boolean = true,
    val permissionsRationale: Boolean = true,
    val warningBackgroundRes: Int? = null,
    val warningIcColor: Int = R.color.meeting_join_session_error_permission_denied_ic,
    val warningTitleRes: Int? = null,
    val warningDescriptionRes: Int? = null,
    val warningErrorButtonRes: Int = R.string.zoom_connection_device_error_grant_permissions,
    val alertTitleRes: Int? = null,
)
