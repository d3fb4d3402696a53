/*
 * Serves as the factory behind a view model delegate. Each invoke takes the store from
 * ownerProducer, the extras from extrasProducer or the fragment's defaults, and the fragment's
 * Koin scope, and hands these to resolveViewModel together with the qualifier and parameters.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.listeningQuiz

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.fennotra.news.view.activityLab.quizzes.mediaQuiz.MediaQuizViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

// Resolves the MediaQuizViewModel through Koin for the given fragment
class ViewModelResolver<T : MediaQuizViewModel>(
    private val thisViewModel: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer:  () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (ParametersDefinition)?
): (() -> T)

{
    override fun invoke(): T {
        val viewModelStore = ownerProducer().viewModelStore
        val extras = extrasProducer?.invoke() ?: thisViewModel.defaultViewModelCreationExtras
        val scope = thisViewModel.getKoinScope()
        // The class requested is always MediaQuizViewModel, whatever T is; the cast to T is
        // unchecked.
        @Suppress("UNCHECKED_CAST")
        return resolveViewModel(
            MediaQuizViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters,
        ) as T
    }

}
