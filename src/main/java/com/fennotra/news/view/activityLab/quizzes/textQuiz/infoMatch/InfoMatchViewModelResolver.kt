/*
 * Looks up InfoMatchViewModel through Koin in the fragment's Koin scope. The view model is stored
 * in the view model store of whichever owner ownerProducer returns when the resolver is invoked.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

// Resolves InfoMatchViewModel through Koin, falling back to the fragment's default creation extras.
private class InfoMatchViewModelResolver(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> InfoMatchViewModel {

    override fun invoke(): InfoMatchViewModel {
        // The owner is fetched on each invoke, so the store reflects the owner at resolution time,
        // not at construction.
        val viewModelStore = ownerProducer().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()

        // The key argument is null, and the parameters producer is passed on without being
        // evaluated, so resolveViewModel decides whether to invoke it.
        return resolveViewModel(InfoMatchViewModel::class, viewModelStore, null, extras, qualifier, scope, parameters)
    }
}
