/*
 * Resolves a MediaQuizViewModel through Koin each time it is invoked, so it can act as a lazy
 * view-model factory for a fragment. The view-model store comes from the owner producer, and the
 * Koin scope and fallback creation extras come from the held fragment. Qualifier and parameters
 * are passed through as given.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.fennotra.news.view.activityLab.quizzes.mediaQuiz.MediaQuizViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

class MediaQuizViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: ParametersDefinition?,
) : () -> MediaQuizViewModel {
    /**
     * The owner producer, extras producer and fragment scope are all read at invocation rather
     * than construction, so each call sees the fragment's state at that moment.
     */
    override fun invoke(): MediaQuizViewModel =
        resolveViewModel(
            MediaQuizViewModel::class,
            ownerProducer().viewModelStore,
            // Falls back to the fragment's default extras when none are produced
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            scope = fragment.getKoinScope(),
            qualifier = qualifier,
            parameters = parameters,
        )
}
