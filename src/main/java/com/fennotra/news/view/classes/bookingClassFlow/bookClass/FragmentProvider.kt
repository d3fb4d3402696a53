/*
 * Wraps one fragment as a no-argument lambda that always returns that same instance.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import androidx.fragment.app.Fragment

internal class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override operator fun invoke() = fragment
}
