/*
 * Supplies the fragment's arguments Bundle on demand and throws IllegalStateException instead of
 * returning null when none were set.
 */
package com.fennotra.news.view.activityLab.swipe

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class SwipeFragmentNavArgs(
    private val fragment: Fragment
) : () -> Bundle {
    override fun invoke(): Bundle {
        return fragment.arguments
            ?: throw IllegalStateException("Fragment ${fragment} has null arguments")
    }
}
