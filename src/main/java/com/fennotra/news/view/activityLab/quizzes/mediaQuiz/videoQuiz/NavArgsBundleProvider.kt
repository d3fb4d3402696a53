/*
 * Supplies the fragment's arguments bundle, throwing IllegalStateException that names the fragment
 * when the arguments are null.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import android.os.Bundle
import androidx.fragment.app.Fragment

class NavArgsBundleProvider(private val fragment: Fragment) : () -> Bundle {
    /**
     * Arguments are read on each call, not captured at construction.
     */
    override fun invoke(): Bundle =
        fragment.arguments ?: throw IllegalStateException(
            "Fragment ${fragment} has null arguments",
        )
}
