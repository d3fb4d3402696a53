/*
 * Returns, on each call, the exact fragment it was constructed with.
 */
package com.fennotra.news.view.activityLab.meaningMatch

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(
    private val fragment: Fragment
) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
