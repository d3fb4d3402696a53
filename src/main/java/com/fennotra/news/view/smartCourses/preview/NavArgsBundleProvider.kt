/*
 * Supplies a fragment's arguments Bundle on demand, failing with IllegalStateException when the
 * fragment has no arguments set.
 */
package com.fennotra.news.view.smartCourses.preview

import android.os.Bundle
import androidx.fragment.app.Fragment

class NavArgsBundleProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke() =
        fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
