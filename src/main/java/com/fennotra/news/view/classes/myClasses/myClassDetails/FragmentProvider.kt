package com.fennotra.news.view.classes.myClasses.myClassDetails

import androidx.fragment.app.Fragment

/**
 * Every invoke returns the fragment given at construction, never a new one.
 */
class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
