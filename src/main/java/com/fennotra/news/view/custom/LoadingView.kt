/*
 * A LinearLayout that inflates a loading layout into itself and shows or hides a progress group
 * with a random caption. The visibility of vLoadingProgress is the only loading state: isLoading
 * reads it, and the show methods return early when it is visible. showLoadingScreen keeps its
 * coroutine as delayJob, and hideLoadingScreen waits for that job before hiding.
 */
package com.fennotra.news.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.fennotra.news.R
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.postDelayed
import com.fennotra.news.mixin.visible
import kotlin.coroutines.CoroutineContext
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoadingView: LinearLayout, CoroutineScope {

    /**
     * Parent of every coroutine launched here, which run on the default dispatcher unless another
     * is given.
     */
    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = Interactors.iCoroutine.default + job

    constructor(context: Context?)
            : super(context) {
        doInit()
    }

    constructor(context: Context?, attrs: AttributeSet?)
            : super(context, attrs) {
        doInit()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        doInit()
    }

    lateinit var vLoadingProgress: ViewGroup
    private lateinit var vLoadingText: TextView

    private fun doInit() {
        val inflate = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.view_loading, this, true)

        vLoadingProgress = inflate.findViewById(R.id.vLoadingProgress)
        vLoadingText = inflate.findViewById(R.id.vLoadingText)
    }

    private var delayJob: Job? = null

    fun showLoadingScreen(timeout: Long = 0L) {

        // A repeated call keeps the first caption and the first delayJob.
        if (isLoading()) return

        val loadingTexts = resources.getStringArray(R.array.loading_texts)

        // Random.nextInt(size) picks an index from 0 to size - 1, and an empty array makes it
        // throw.
        vLoadingText.text = loadingTexts[Random.nextInt(loadingTexts.size)]

        vLoadingProgress.visible()

        delayJob = launch(Interactors.iCoroutine.main) {
            showLoadingScreenJob()
        }

        // A timeout of zero or less leaves the view until it is hidden by hand.
        if (timeout > 0L) {
            postDelayed(timeout) {
                hideLoadingScreen {}
            }
        }
    }

    /**
     * Starts no delayJob, so a later hideLoadingScreen waits only on a job left from an earlier
     * showLoadingScreen, if any.
     */
    fun show() {

        if (isLoading()) return

        val loadingTexts = resources.getStringArray(R.array.loading_texts)

        vLoadingText.text = loadingTexts[Random.nextInt(loadingTexts.size)]

        vLoadingProgress.visible()
    }

    fun hide() {
        if (isLoading().not()) return
        vLoadingProgress.gone()
    }

    fun hideLoadingScreen(todo: () -> Unit) {
        launch(Interactors.iCoroutine.default) {
            delayJob?.join()
            withContext(Interactors.iCoroutine.main) {
                vLoadingProgress.post {
                    vLoadingProgress.gone()

                    todo()
                }
            }
        }
    }

    fun isLoading() = vLoadingProgress.visibility == View.VISIBLE

}
