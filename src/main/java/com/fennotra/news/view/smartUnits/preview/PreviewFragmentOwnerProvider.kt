/*
 * Returns the same fragment on every call, for use where a fragment producer is expected.
 */
package com.fennotra.news.view.smartUnits.preview

import androidx.fragment.app.Fragment

class PreviewFragmentOwnerProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
