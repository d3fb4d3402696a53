/*
 * Turns a fragment's arguments into a no-argument supplier that fails fast when no Bundle was set.
 */
package com.fennotra.news.view.activityLab.aiChat.speaking

import android.os.Bundle
import androidx.fragment.app.Fragment

public class AiSpeakingChatFragmentNavArgs1(
  private val `$this_navArgs`: Fragment,
) : Function0<Bundle> {
  public override operator fun invoke(): Bundle {
    val `result`: Bundle? = `$this_navArgs`.getArguments()
    if (`result` != null) {
      return `result`
    } else {
      // The message embeds the fragment's string form for diagnosis.
      throw IllegalStateException("Fragment " + `$this_navArgs` + " has null arguments")
    }
  }
}
