/*
 * Animator listener that hides the spelling area's task hint as soon as the animation starts,
 * without waiting for it to finish.
 */
package com.fennotra.news.view.activityLab.spelling

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.fennotra.news.databinding.LayoutSpellingMainAreaBinding
import com.fennotra.news.mixin.gone

class TaskHintHideAdapter(
    private val binding: LayoutSpellingMainAreaBinding
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        binding.taskHint.gone()
    }
}
