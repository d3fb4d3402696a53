/*
 * Exposes the generated binding's static inflate call as a three-argument function value, so it
 * can be passed wherever an inflater lambda is expected.
 */
package com.fennotra.news.view.learnerHome

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fennotra.news.databinding.FragmentLearnerHomeBinding

internal object LearnerHomeBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentLearnerHomeBinding {

    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentLearnerHomeBinding =
        FragmentLearnerHomeBinding.inflate(inflater, container, attachToRoot)
}
