/*
 * Wraps a fragment in a no-argument function that returns that same fragment each call.
 */
package com.fennotra.news.view.activityLab.aiChat.speaking

import androidx.fragment.app.Fragment

public class AiSpeakingChatFragmentViewModelOwner(
  private val `$this_viewModels`: Fragment,
) : Function0<Fragment> {
  public override operator fun invoke(): Fragment = `$this_viewModels`
}
