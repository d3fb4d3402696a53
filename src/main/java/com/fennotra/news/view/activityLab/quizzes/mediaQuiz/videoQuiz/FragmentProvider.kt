/*
 * Returns the one fragment given at construction, unchanged, on every invocation.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
