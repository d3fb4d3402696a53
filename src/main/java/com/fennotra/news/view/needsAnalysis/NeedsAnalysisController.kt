/*
 * Wraps the single network call that saves the overview module's progress, with ShortModule
 * carrying only the module id.
 */
package com.fennotra.news.view.needsAnalysis

import com.fennotra.news.mixin.Interactors
import com.fennotra.news.model.ShortModule
import com.fennotra.news.model.ShortModuleRequest

/**
 * Server side of the overview's Start button: the overview module's progress is saved (which
 * completes the needs analysis) before the learner leaves the onboarding.
 */
object NeedsAnalysisController {

    /** Blocking; call it off the main thread. Throws when the server refuses the update. */
    fun updateUiBlock(moduleId: Int, moduleProgressId: Int) {
        // execute runs the request on the calling thread and waits for the response.
        val response = Interactors.client.updateModuleProgress(ShortModuleRequest(ShortModule(moduleId)), moduleProgressId).execute()
        // A non-successful response throws IllegalStateException naming the progress id and the
        // HTTP code. Anything thrown by execute propagates unchanged.
        check(response.isSuccessful) { "module progress $moduleProgressId not saved: ${response.code()}" }
    }
}
