/*
 * Exposes this fragment's generated view-binding inflate call as a function value, so code that
 * expects a (LayoutInflater, ViewGroup?, Boolean) factory can build the binding; the arguments
 * pass through unchanged.
 */
package com.fennotra.news.view.lessonLab.preview

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fennotra.news.databinding.FragmentLessonLabPreviewBinding

object PreviewFragmentBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentLessonLabPreviewBinding {

    override operator fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentLessonLabPreviewBinding {
        return FragmentLessonLabPreviewBinding.inflate(inflater, container, attachToParent)
    }
}
