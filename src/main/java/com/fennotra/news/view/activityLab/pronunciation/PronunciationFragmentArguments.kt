/*
 * Supplies the fragment's arguments Bundle on demand and throws IllegalStateException when the
 * fragment has none, so callers never receive null.
 */
package com.fennotra.news.view.activityLab.pronunciation

import android.os.Bundle
import androidx.fragment.app.Fragment

class PronunciationFragmentArguments(
    private val fragment: Fragment
) : Function0<Bundle> {
  public override operator fun invoke(): Bundle {
    val result = fragment.arguments
    return result ?: throw IllegalStateException("Fragment ${fragment} has null arguments")
  }
}
