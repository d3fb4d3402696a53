/*
 * Animator listener that makes the spelling area's task hint visible only after the animation
 * ends, the reverse timing of TaskHintHideAdapter.
 */
package com.fennotra.news.view.activityLab.spelling

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.fennotra.news.databinding.LayoutSpellingMainAreaBinding
import com.fennotra.news.mixin.visible

class TaskHintShowAdapter(
    private val binding: LayoutSpellingMainAreaBinding
): AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        binding.taskHint.visible()
    }
}
