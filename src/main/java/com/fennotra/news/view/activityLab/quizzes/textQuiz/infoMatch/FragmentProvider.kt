/*
 * Wraps a fragment as a no-argument function that returns that same fragment.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import androidx.fragment.app.Fragment

private class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
