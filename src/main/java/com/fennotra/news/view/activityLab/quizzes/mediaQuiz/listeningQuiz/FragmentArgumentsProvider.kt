/*
 * Supplies a fragment's argument Bundle on each invoke, and fails with IllegalStateException from
 * check when the fragment has no arguments set.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.listeningQuiz

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Provides fragment arguments given a fragment
 */
class FragmentArgumentsProvider(val fragment: Fragment) : () -> Bundle {

    override operator fun invoke(): Bundle {
        val args = fragment.arguments
        check(args != null) {
            "Fragment $fragment has null arguments"
        }
        return args
    }

}
