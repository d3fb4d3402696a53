/*
 * Wraps a fragment as a no-argument function returning that fragment.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment) : () -> Fragment {

    override fun invoke() = fragment
}
