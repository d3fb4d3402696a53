/*
 * Adapts the generated binding's inflate call to a plain function value, so code that takes an
 * (inflater, parent, attach) function can receive this singleton.
 */
package com.fennotra.news.view.activityLab.bubbleGame

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fennotra.news.databinding.FragmentBubbleGameBinding

internal object BubbleGameFragmentBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentBubbleGameBinding {

    override fun invoke(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        isInflatedToRoot: Boolean
    ): FragmentBubbleGameBinding {
        return FragmentBubbleGameBinding.inflate(layoutInflater, viewGroup, isInflatedToRoot)
    }

}
