/*
 * Backs the meeting settings screen: it loads the session context for a class from
 * SessionRepository and turns it into display Session values through mappers that can be swapped
 * in. Setup state from SetupRepository is exposed as is and is also combined with the session to
 * drive the camera preview. Each preview emission applies the blur or plain virtual background and
 * then emits the user's own video canvas, or null while the camera is off. Factory builds the view
 * model with the shared video SDK instance.
 */
package com.fennotra.news.view.meeting.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fennotra.news.mixin.Utility
import com.fennotra.news.mixin.getNameInitials
import com.fennotra.news.model.VideoSessionContext
import com.fennotra.news.view.meeting.join.VideoEffects
import com.fennotra.news.view.meeting.repository.SessionRepository
import com.fennotra.news.view.meeting.repository.SetupRepository
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.plus
import kotlinx.datetime.toJavaInstant
import us.zoom.sdk.ZoomVideoSDK
import us.zoom.sdk.ZoomVideoSDKVideoCanvas

/**
 * The default sessionMapper builds a start/end pair from lessonDate and lessonDate plus
 * lessonDuration minutes, so a 10:00 lesson lasting 45 minutes gives the formatted times of 10:00
 * and 10:45.
 */
class SettingsViewModel(
  classId: String,
  isGroup: Boolean,
  val sessionRepository: SessionRepository,
  val setupRepository: SetupRepository,
  dateMapper: (Instant) -> String = {
    Utility.timeFormatted(date = Date.from(it.toJavaInstant()))
  },
  sessionMapper: (VideoSessionContext) -> Session = {
    Session(
      it.teacherName,
      it.userName.getNameInitials(),
      dateMapper(it.lessonDate) to dateMapper(
        it.lessonDate.plus(it.lessonDuration, DateTimeUnit.MINUTE)
      ),
      Utility.dateFormatted(date = Date.from(it.lessonDate.toJavaInstant()))
    )

  },
  private val effects: VideoEffects = VideoEffects(),
  private val videoSdk: ZoomVideoSDK
) : ViewModel() {

  // Null until the repository has a context; session drops those nulls, so sessionMapper only ever
  // receives a real context.
  private val _session: StateFlow<VideoSessionContext?> =
    sessionRepository.getSession(classId, isGroup)

  val session = _session.filterNotNull().map { sessionMapper.invoke(it) }
  val setup = setupRepository.setup

  // Applies the blur setting and exposes the own video canvas only while the camera is on.
  val cameraPreview: Flow<ZoomVideoSDKVideoCanvas?> =
    _session.combine(setupRepository.setup) { _, setup ->
      with(videoSdk.virtualBackgroundHelper) {
        // This side effect runs on every combined emission, so the background is set again
        // whenever the session or setup changes.
        setVirtualBackgroundItem(
          if (setup.blur) effects.blur else effects.none
        )
        // The canvas is read from the SDK's current session at each emission, not cached.
        return@combine videoSdk.session.mySelf.videoCanvas.let {
          if (setup.camera) {
            it
          } else {
            null
          }
        }
      }
    }.distinctUntilChanged()

  // The new setup value flows into cameraPreview, which then reapplies the background.
  fun toggleBlurState() = setupRepository.toggleBlurState()


  class Factory(
    private val sessionRepository: SessionRepository,
    private val setupRepository: SetupRepository,
    private val classId: String,
    private val isGroup: Boolean
  ) : ViewModelProvider.Factory {
    // Returns a SettingsViewModel for any modelClass, using the default mappers and effects.
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      @Suppress("UNCHECKED_CAST")
      return SettingsViewModel(
        classId,
        isGroup,
        sessionRepository,
        setupRepository,
        videoSdk = ZoomVideoSDK.getInstance()
      ) as T
    }
  }
}
