/*
 * Adapts FragmentReadingQuizBinding.inflate to a plain three-argument function value, so code
 * expecting a (LayoutInflater, ViewGroup?, Boolean) factory can build the reading quiz binding.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz

import android.view.LayoutInflater
import android.view.ViewGroup

import com.fennotra.news.databinding.FragmentReadingQuizBinding

private object ReadingQuizBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentReadingQuizBinding {
    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentReadingQuizBinding {
        return FragmentReadingQuizBinding.inflate(layoutInflater, parent, attachToParent)
    }
}
