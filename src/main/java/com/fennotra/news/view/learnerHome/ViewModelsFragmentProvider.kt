/*
 * Function object that returns the same fragment on every invocation.
 */
package com.fennotra.news.view.learnerHome

import androidx.fragment.app.Fragment

class ViewModelsFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
