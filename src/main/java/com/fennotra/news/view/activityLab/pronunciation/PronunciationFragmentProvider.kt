/*
 * A function object that always returns the fragment it was constructed with.
 */
package com.fennotra.news.view.activityLab.pronunciation

import androidx.fragment.app.Fragment

class PronunciationFragmentProvider(
    private val fragment: Fragment
) : Function0<Fragment> {
  public override operator fun invoke(): Fragment = fragment
}
