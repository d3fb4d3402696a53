/*
 * Creates the navigation action from settings to the audio device list; the action carries no
 * arguments.
 */
package com.fennotra.news.view.meeting.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fennotra.news.R

public class SettingsFragmentDirections private constructor() {
  public companion object {
    public fun toAudioDevices(): NavDirections = ActionOnlyNavDirections(R.id.to_audio_devices)
  }
}
