/*
 * Supplies the host fragment's arguments Bundle on demand, throwing IllegalStateException when the
 * fragment has no arguments.
 */
package com.fennotra.news.view.smartUnits.preview

import android.os.Bundle

import androidx.fragment.app.Fragment

class PreviewFragmentNavArgsProvider(
    private val fragment: Fragment
) : () -> Bundle {
    override fun invoke(): Bundle =
        fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
