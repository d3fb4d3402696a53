/*
 * Exposes the generated binding's inflate call as a plain three-argument function object, so
 * callers needing a binding factory can take this one shared instance.
 */
package com.fennotra.news.view.smartCourses.preview

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fennotra.news.databinding.FragmentSmartCoursePreviewBinding

internal object PreviewFragmentBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentSmartCoursePreviewBinding {
    /**
     * Passes all three arguments through unchanged; true for attachToParent also adds the inflated
     * root to parent.
     */
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentSmartCoursePreviewBinding =
        FragmentSmartCoursePreviewBinding.inflate(inflater, parent, attachToParent)
}
