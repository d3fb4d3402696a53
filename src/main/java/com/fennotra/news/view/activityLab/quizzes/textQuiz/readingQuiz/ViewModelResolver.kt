/*
 * Resolves ReadingQuizViewModel through Koin each time it is invoked, which lets it act as a lazy
 * initializer. The store comes from ownerProducer. Creation extras come from extrasProducer or, if
 * that is null, the fragment's defaults. The Koin scope is the fragment's own, and the qualifier
 * and parameters pass through unchanged.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

internal class ViewModelResolver(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)? = null,
    private val parameters: (() -> ParametersHolder)? = null,
) : () -> ReadingQuizViewModel {

    /**
     * Each call asks the owner's store again, so repeated calls against the same store get the
     * instance already held there instead of a new one.
     */
    override fun invoke(): ReadingQuizViewModel {
        return resolveViewModel(
            vmClass = ReadingQuizViewModel::class,
            viewModelStore = ownerProducer().viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters,
        )
    }
}
