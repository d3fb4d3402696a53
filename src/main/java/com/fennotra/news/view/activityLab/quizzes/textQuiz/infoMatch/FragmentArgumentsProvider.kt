/*
 * Supplies a fragment's arguments bundle on demand as a function, throwing IllegalStateException
 * when the fragment has no arguments.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import android.os.Bundle
import androidx.fragment.app.Fragment

private class FragmentArgumentsProvider(
    private val fragment: Fragment
) : () -> Bundle {
    override fun invoke(): Bundle = fragment.arguments
        ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
