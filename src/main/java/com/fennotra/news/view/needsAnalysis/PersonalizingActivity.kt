/*
 * Keeps a waiting screen up while a network job runs, then hands off to a block on the main
 * dispatcher. onCreate starts networkJob at once, waits a fixed delay and then awaits the result.
 * It stores the result in overview only when it is an Overview. The module progress arrives as an
 * Intent extra stored under key.
 */
package com.fennotra.news.view.needsAnalysis

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.fennotra.news.R
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.model.NeedsAnalysisProgress
import com.fennotra.news.model.Overview
import com.fennotra.news.view.base.VoxyActivity

import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PersonalizingActivity : VoxyActivity(){

    internal var overview: Overview? = null
    companion object {
        const val key = "progress"

        @JvmStatic
        fun newInstance(context: Context, progress: NeedsAnalysisProgress.ModuleProgressesItem): Intent {
            val intent = Intent(context, PersonalizingActivity::class.java)
            intent.putExtra(key, progress)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_needs_analysis_personalizing)
        launch {
            // The job starts before the delay so the two overlap: a 1 s call still takes about 3
            // s, and a 5 s call takes about 5 s.
            val networkCall = async {
                networkJob(this@PersonalizingActivity)
            }

            // The screen stays up for at least three seconds
            delay(3000)

            // The safe cast leaves overview null, rather than throwing, when the job returns null
            // or some other type.
            overview = networkCall.await() as? Overview
            withContext(Interactors.iCoroutine.main, createMainBlock(this@PersonalizingActivity))
        }
    }
}
