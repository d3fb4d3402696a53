/*
 * Picks the one private class the learner home should show from an already loaded list result, and
 * emits it into a LiveData builder scope. Other states pass through unchanged, except Empty, which
 * the credit check can hide.
 */
package com.fennotra.news.view.learnerHome.legacy

import androidx.lifecycle.LiveDataScope
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.model.PrivateClass

internal suspend fun LiveDataScope<VMResult<PrivateClass>>.emitPrivateClass(
    model: LearnerHomeViewModel,
    result: VMResult<List<PrivateClass>>
) {
    when (result) {
        is VMResult.Success -> {
            // Takes the first class, in list order, that the view model accepts; a list where none
            // qualifies is handled like an empty one.
            val privateClassToLaunch =
                result.data.firstOrNull { model.shouldShowPrivateClass(it) }

            if (privateClassToLaunch != null) {
                emit(VMResult.Success(privateClassToLaunch))
                // Called only after a class has been emitted, never on the Empty or Hidden paths.
                model.updateTimedValues()
            } else if (Interactors.userManager.credits > 0) {
                emit(VMResult.Empty)
            } else {
                emit(VMResult.Hidden)
            }
        }
        is VMResult.Loading -> emit(result)
        is VMResult.Hidden -> emit(result)
        is VMResult.Empty -> {
            if (Interactors.userManager.credits > 0) {
                emit(VMResult.Empty)
            } else {
                emit(VMResult.Hidden)
            }
        }
        is VMResult.Error -> emit(result)
        else -> {}
    }
}
