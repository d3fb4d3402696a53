/*
 * Loads the user's needs-analysis progress and the orientation feature list in parallel on a
 * background dispatcher, then fills the welcome header and feature list on the main thread. The
 * progress and orientations fields are shared between loading and display, so updateUI runs only
 * after both loads finish. Any load failure closes the screen. The start button marks the first
 * module as started, re-fetches progress and passes it to the tab screen.
 */
package com.fennotra.news.view.needsAnalysis

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fennotra.news.R
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.NeedsAnalysisProgress
import com.fennotra.news.model.Orientation
import com.fennotra.news.model.ShortModule
import com.fennotra.news.model.ShortModuleRequest
import com.fennotra.news.view.base.VoxyActivity
import com.fennotra.news.view.widget.loadImage

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jetbrains.anko.sdk27.coroutines.onClick

class NeedsAnalysisOrientationActivity : VoxyActivity() {

    companion object {
        @JvmStatic
        fun newInstance(context: Context): Intent {
            return Intent(context, NeedsAnalysisOrientationActivity::class.java)
        }
    }

    lateinit var vWelcomeImage: ImageView
    lateinit var vWelcomeTitle: TextView
    lateinit var vWelcomeText: TextView
    lateinit var vRecycler: RecyclerView
    lateinit var vStart: Button
    lateinit var vProgress: ProgressBar

    /**
     * Both are set by loadData before updateUI reads them; reading either earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var progress: NeedsAnalysisProgress
    private lateinit var orientations: Orientation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.needs_analysis_orientation_activity)

        vWelcomeImage = findViewById(R.id.orientation_welcome_image)
        vWelcomeTitle = findViewById(R.id.orientation_welcome_title)
        vWelcomeText = findViewById(R.id.orientation_welcome_text)
        vRecycler = findViewById(R.id.orientation_recycler)
        vStart = findViewById(R.id.startButton)
        vProgress = findViewById(R.id.progress)

        // The exception handler may run off the main thread, so it posts finish() through this
        // main-looper handler.
        val handler = Handler(Looper.getMainLooper())
        launch(
            Interactors.iCoroutine.default + CoroutineExceptionHandler { _, _ ->
                // Loading failed: leave the screen on the main thread
                handler.post { finish() }
            }
        ) {
            loadData()
        }
    }

    private suspend fun loadData(){
        // Both requests run at once, and joinAll suspends until each is done, so both fields are
        // set before the UI step.
        joinAll(
            launch{progress = Interactors.client.getNeedsAnalysisProgress()},
            launch{orientations = Interactors.client.getOrientation()}
        )

        // Views may only be touched on the main thread, so the UI step moves to the main
        // dispatcher.
        launch(Interactors.iCoroutine.main){
            updateUI()
        }
    }

    private fun updateUI(){
        // Only the first module entry drives the header and the start action; a null or empty list
        // throws here.
        val module = progress.moduleProgresses!![0].module
        vWelcomeImage.loadImage(module.imageUrl, true, false, false, true)
        vWelcomeText.text = module.description
        vWelcomeTitle.text = resources.getString(R.string.welcome, Interactors.userManager.firstName)

        vRecycler.layoutManager = LinearLayoutManager(this)
        vRecycler.adapter = OrientationAdapter(this, orientations.voxyFeatures!!)

        // Anko's coroutine onClick takes a suspend handler, which lets onStartClicked suspend
        // while the update runs.
        vStart.onClick {
            onStartClicked(module)
        }
    }

    private suspend fun onStartClicked(progress: NeedsAnalysisProgress.Module){
        // The spinner replaces the button so the request can't be sent twice; the failure branch
        // restores the button for a retry.
        vProgress.visible()
        vStart.gone()
        kotlin.runCatching {
            withContext(Interactors.iCoroutine.default){
                updateProgress(progress)
            }
        }.onFailure {
            vProgress.gone()
            vStart.visible()
        }.onSuccess {
            startTabs(it)
        }
    }

    private fun updateProgress(oldProgress: NeedsAnalysisProgress.Module): NeedsAnalysisProgress{
        // execute() blocks, so this runs on the default dispatcher via onStartClicked.
        Interactors.client.updateModuleProgress(
            ShortModuleRequest(ShortModule(oldProgress.id)),
            progress.moduleProgresses!![0].id
        ).execute()
        // Progress is fetched again after the update so the tab screen gets the new state; a null
        // body throws into the failure branch.
        return Interactors.client.getNeedsAnalysisProgressCall().execute().body()!!
    }

    private fun startTabs(newProgress: NeedsAnalysisProgress){
        startActivity(NeedsAnalysisTabActivity.newInstance(this, newProgress))
        // Finishing removes this screen, so Back doesn't return to orientation.
        finish()
    }
}
