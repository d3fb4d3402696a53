/*
 * Acts as a no-argument producer that hands back the same fragment it was built with on every
 * call.
 */
package com.fennotra.news.view.activityLab.swipe

import androidx.fragment.app.Fragment

internal class SwipeFragmentOwnerProducer(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
