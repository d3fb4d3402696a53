/*
 * Holds one process-wide join Setup as a singleton StateFlow, starting from Setup() defaults. Each
 * toggle uses update, which retries its copy-and-flip if another update lands first, so concurrent
 * toggles keep each other's changes.
 */
package com.fennotra.news.view.meeting.repository

import com.fennotra.news.view.meeting.join.Setup

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

object MeetingSetupImpl : MeetingSetup {

  private val _setup: MutableStateFlow<Setup> = MutableStateFlow(Setup())
  override val setup: StateFlow<Setup> = _setup

  override fun toggleMicrophoneState() {
    _setup.update { it.copy(microphone = !it.microphone) }
  }

  override fun toggleCameraState() {
    _setup.update { it.copy(camera = !it.camera) }
  }

  override fun toggleBlurState() {
    _setup.update { it.copy(blur = !it.blur) }
  }
}
