/*
 * Turns the generated binding's static inflate call into a three-argument function value. Code
 * that expects an inflater function can take this singleton instead of a method reference.
 */
package com.fennotra.news.view.activityLab.pronunciation

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fennotra.news.databinding.FragmentPronunciationBinding

internal object PronunciationBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentPronunciationBinding {

    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentPronunciationBinding {
        return FragmentPronunciationBinding.inflate(
            inflater,
            container,
            attachToParent,
        )
    }
}
