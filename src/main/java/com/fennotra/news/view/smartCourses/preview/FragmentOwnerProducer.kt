/*
 * Wraps one fixed Fragment as a no-argument function that always returns that same fragment.
 */
package com.fennotra.news.view.smartCourses.preview

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
