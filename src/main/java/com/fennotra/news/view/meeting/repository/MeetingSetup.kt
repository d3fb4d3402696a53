/*
 * Read-only meeting join setup state, plus operations that each flip one of its flags.
 */
package com.fennotra.news.view.meeting.repository

import com.fennotra.news.view.meeting.join.Setup

import kotlinx.coroutines.flow.StateFlow

interface MeetingSetup {

  val setup: StateFlow<Setup>

  fun toggleMicrophoneState()

  fun toggleCameraState()

  fun toggleBlurState()
}
