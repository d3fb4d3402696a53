/*
 * Supplies a function object that inflates FragmentMeaningMatchBinding, so code expecting an
 * (inflater, parent, attach) lambda can take it directly; the arguments pass through unchanged.
 */
package com.fennotra.news.view.activityLab.meaningMatch

import android.view.LayoutInflater
import android.view.ViewGroup

import com.fennotra.news.databinding.FragmentMeaningMatchBinding

internal object MeaningMatchFragmentBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentMeaningMatchBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMeaningMatchBinding {
        return FragmentMeaningMatchBinding.inflate(inflater, parent, attachToParent)
    }
}
