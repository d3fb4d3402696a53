package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.listeningQuiz

import androidx.fragment.app.Fragment

// Supplies the fragment itself, e.g. as the owner of the view model store
class ThisFragmentProvider(
    private val thisViewModel: Fragment
): (() -> Fragment)

{
    /**
     * Always returns the fragment it was built with, so anything it owns is scoped to that
     * fragment.
     */
    override fun invoke(): Fragment {
        return thisViewModel
    }
}
