/*
 * Base dialog fragment that logs each start under the navigation tag and derives a short screen
 * name from its class name.
 */
package com.fennotra.news.view.base

import androidx.fragment.app.DialogFragment
import timber.log.Timber

open class VoxyDialogFragment : DialogFragment() {
    override fun onStart() {
        super.onStart()
        Timber.tag("navigation").d(javaClass.simpleName + " DialogFragment onStart")
    }

    open fun getFragmentName(): String {
        // Takes the later of the last dot or the last dollar sign, so a.b.Outer$NewsFragment
        // yields News.
        val start = javaClass.name.lastIndexOf(".").coerceAtLeast(
            javaClass.name
                .lastIndexOf("$")
        )
        return javaClass.name.substring(start + 1).replace("Fragment", "")
    }
}
