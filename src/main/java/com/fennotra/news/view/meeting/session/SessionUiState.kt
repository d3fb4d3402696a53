/*
 * Holds the session screen's camera, microphone and raise-hand toggles. Camera and microphone
 * default to enabled but not selected, and the raised hand defaults to not selected.
 */
package com.fennotra.news.view.meeting.session

data class SessionUiState(
    val cameraEnabled: Boolean = true,
    val cameraSelected: Boolean = false,
    val microphoneEnabled: Boolean = true,
    val microphoneSelected: Boolean = false,
    val raiseHandSelected: Boolean = false
)
