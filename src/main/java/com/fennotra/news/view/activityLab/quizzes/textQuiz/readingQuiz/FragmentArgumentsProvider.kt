/*
 * Returns a fragment's arguments Bundle when invoked, throwing IllegalStateException if the
 * fragment has none.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz

import android.os.Bundle

import androidx.fragment.app.Fragment

internal class FragmentArgumentsProvider(private val fragment: Fragment) : () -> Bundle {

    override fun invoke() =
        fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
