/*
 * Returns the same fragment it was constructed with on every invoke.
 */
package com.fennotra.news.view.activityLab.spelling

import androidx.fragment.app.Fragment

class OwnerFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
