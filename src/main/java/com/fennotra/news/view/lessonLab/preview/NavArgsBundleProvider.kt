/*
 * Supplies the fragment's arguments bundle on each call, failing with IllegalStateException when
 * the fragment has no arguments.
 */
package com.fennotra.news.view.lessonLab.preview

import android.os.Bundle

import androidx.fragment.app.Fragment

internal class NavArgsBundleProvider(private val fragment: Fragment): Function0<Bundle> {

    override fun invoke(): Bundle {
        return fragment.arguments ?:
        throw IllegalStateException("Fragment $fragment has null arguments")
    }

}
