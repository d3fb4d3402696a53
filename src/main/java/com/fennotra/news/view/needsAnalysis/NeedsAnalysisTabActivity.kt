/*
 * Shows a paged needs-analysis questionnaire, one module per ViewPager page, with a stepper, a
 * header image and title, and a next button. The NeedsAnalysisProgress passed in the intent feeds
 * a tab adapter that works on a clone, so the adapter's collected answers can be compared with the
 * stored module to detect unsaved edits. The field currentItem drives which module, page and
 * stepper state are shown. Pressing next uploads the page's answers, reloads the whole progress
 * from the server, then advances, opens PersonalizingActivity after the last module, or shows
 * server validation errors.
 */
package com.fennotra.news.view.needsAnalysis

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager.widget.ViewPager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.R
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.getScreenSize
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.ModuleErrors
import com.fennotra.news.model.ModuleRequest
import com.fennotra.news.model.NeedsAnalysisEvent
import com.fennotra.news.model.NeedsAnalysisProgress
import com.fennotra.news.view.base.VoxyActivity
import com.fennotra.news.view.custom.StepperIndicator
import com.fennotra.news.view.widget.loadImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.ResponseBody
import org.jetbrains.anko.sdk27.coroutines.onClick
import retrofit2.Response

@Suppress("LateinitVarOverridesLateinitVar")
class NeedsAnalysisTabActivity : VoxyActivity() {

    /**
     * Offset index: module is moduleProgresses[currentItem - 1] and pager page is currentItem - 2,
     * so the start value 2 means page 0 showing module 1.
     */
    private var currentItem: Int = 2

    lateinit var vStepper: StepperIndicator
    lateinit var vImage: ImageView
    lateinit var vTitle: TextView
    lateinit var vTabs: ViewPager
    lateinit var vError: TextView
    lateinit var vNext: Button
    lateinit var vProgress: ProgressBar
    lateinit var vScroll: ScrollView
    lateinit var vHeader: LinearLayout

    private var progress: NeedsAnalysisProgress? = null
    private var scrollY: Int? = null
    /**
     * Throws if progress or its module list is null; e.g. currentItem 3 reads moduleProgresses[2].
     */
    private val currentModule get() = progress!!.moduleProgresses!![currentItem - 1].module
    lateinit var tabAdapter: NeedsAnalysisTabAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.needs_analysis_tab_activty)

        vStepper = findViewById(R.id.stepper)
        vImage = findViewById(R.id.needs_analysis_tab_image)
        vTitle = findViewById(R.id.needs_analysis_tab_title)
        vTabs = findViewById(R.id.tabs)
        vError = findViewById(R.id.error_text)
        vNext = findViewById(R.id.startButton)
        vProgress = findViewById(R.id.progress)
        vScroll = findViewById(R.id.scroll_view)
        vHeader = findViewById(R.id.header)

        // On API 33+ the typed getSerializable overload is used; older versions cast, and any
        // other type leaves progress null.
        intent.extras?.let { bundle ->
            val data = if (isTiramisu()) {
                bundle.getSerializable(
                    "progress",
                    NeedsAnalysisProgress::class.java
                )
            } else {
                bundle.getSerializable("progress") as? NeedsAnalysisProgress
            }
            data?.let {
                progress = data
            }
        }

        updateUI()

        // Re-measures the pager once 300 ms after start, on the main thread.
        launch {
            delay(300)
            withContext(Dispatchers.Main) {
                setTabsHeight()
            }
        }

        bus.subscribe(NeedsAnalysisEvent.ContentSizeChanged::class) {
            setTabsHeight()
        }

        // Any answer change re-checks the button: enabled if some question has progress, and also
        // when the adapter returns no data.
        bus.subscribe(NeedsAnalysisEvent.UserChangeSth::class) {
            val data = tabAdapter.collectData()
            val nothingAnswered = data?.question?.none { it.questionProgresses.size > 0 } ?: false
            updateButton(!nothingAnswered)
        }

    }

    /**
     * Complete modules minus one; e.g. 3 complete modules give 2, so stepper steps 0 to 2 can be
     * opened.
     */
    private fun getFinishedSteps(): Int {
        return progress!!.moduleProgresses!!.count { it.isComplete } - 1
    }

    private fun updateUI() {
        progress?.let {
            // The adapter gets a clone, so edits in the pages leave progress untouched until the
            // server reply replaces it.
            tabAdapter = NeedsAnalysisTabAdapter(vTabs, it.clone(), supportFragmentManager)
        }
        vTabs.adapter = tabAdapter
        vTabs.offscreenPageLimit = 4
        vStepper.setViewPager(vTabs)
        vStepper.addOnStepClickListener { step ->
            onStepperClicked(step)
        }

        updateForCurrentItem()
    }

    private fun onStepperClicked(step: Int) {
        val data = tabAdapter.collectData()
        // Differing question lists mean the current page has unsaved edits, which triggers the
        // confirmation dialog.
        val compare = data?.question == currentModule.question

        if (!compare) {
            val builder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
            val dialog = builder.create()
            builder
                .setTitle(R.string.disclaimer)
                .setMessage(R.string.needs_analysis_unsaved_progress_alert_text)
                .setPositiveButton(R.string.cancel) { _, _ ->
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.needs_analysis_unsaved_progress_alert_no) { _, _ ->
                    if (step <= getFinishedSteps()) {
                        // Step 2 gives currentItem 4, i.e. page 2 and module index 3.
                        currentItem = step + 2
                        updateForCurrentItem()
                    }
                }
            builder.show()
        } else {
            if (step <= getFinishedSteps()) {
                currentItem = step + 2
                updateForCurrentItem()
            }
        }
    }

    internal fun setTabsHeight() {
        val params = vTabs.layoutParams
        // Uses the adapter's measured content height, else screen height minus header height plus
        // stepper height.
        val height = tabAdapter.contentHeight ?: getScreenSize().second - vHeader.height + vStepper.height
        params.height = height
        vTabs.layoutParams = params

        // A saved scroll position is restored once and then cleared.
        scrollY?.let {
            vScroll.scrollTo(0, it)
        }
        scrollY = null
    }

    private fun updateForCurrentItem() {
        vImage.loadImage(currentModule.imageUrl, false, false, true, true)
        vTitle.text = currentModule.name

        // Keeps the pager on the page matching currentItem before the button state is computed
        // from that page's data.
        vTabs.setCurrentItem(currentItem - 2)

        vError.gone()

        vScroll.smoothScrollTo(0, 0)
        tabAdapter.scrollToTop()

        vStepper.setFinishedSteps(getFinishedSteps())

        val data = tabAdapter.collectData()
        // Next is enabled only when the page has data and at least one question has an answer.
        val enableNext = data?.question?.filter { it.questionProgresses.size > 0 }?.isNotEmpty() ?: false
        updateButton(enableNext)

        setTabsHeight()
    }

    /**
     * Rebinds the click handler on each call; the disabled state keeps a no-op handler and half
     * opacity instead of disabling the view.
     */
    private fun updateButton(isClicked: Boolean) {
        if (isClicked) {
            vNext.alpha = 1f
            vNext.onClick {
                onNextClick()
            }
        } else {
            vNext.alpha = .5f
            vNext.onClick {
                // disabled: no action
            }
        }
    }

    private suspend fun onNextClick() {
        val  format = Json {
            ignoreUnknownKeys = true
        }

        vProgress.visible()
        vNext.gone()

        // Kept outside the background block so the failure branch can read the error body.
        var response: Response<ResponseBody>? = null

        val data = tabAdapter.collectData()
        // Clears earlier wrong-answer flags before sending.
        data?.question?.forEach { it.isWrong = null }

        val result = runCatching {
            withContext(Interactors.iCoroutine.default) {
                progress?.moduleProgresses?.let {
                    // Page index plus one selects the same module as currentItem - 1 while pager
                    // and currentItem agree.
                    response = Interactors.client.updateModuleProgress(
                        ModuleRequest(data),
                        it[vTabs.currentItem + 1].id
                    ).execute()
                    response?.body()
                    // A non-2xx reply throws here, so it ends up in the failure branch with
                    // response set.
                    check(response?.isSuccessful == true)
                    progress = Interactors.client.getNeedsAnalysisProgressCall().execute().body()
                }
            }
        }

        if (result.isSuccess) {
            vError.gone()
            // If the pager is behind currentItem, the current module is redrawn with the fresh
            // progress instead of advancing.
            if (vTabs.currentItem < currentItem - 2) {
                updateForCurrentItem()
            } else {
                progress?.moduleProgresses?.let {
                    // With 5 modules, currentItem grows up to 4; a success at 4 opens
                    // PersonalizingActivity with the last module.
                    if (currentItem < it.size - 1) {
                        currentItem++
                        updateForCurrentItem()
                    } else {
                        startActivity(
                            PersonalizingActivity.newInstance(
                                baseContext,
                                it.last()
                            )
                        )
                    }
                }
            }
        } else if (result.isFailure) {
            // No response or no error body, such as a network exception, gives only a toast,
            // restores the button and returns early.
            response?.errorBody()
                ?: run {
                    Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
                    vProgress.gone()
                    vNext.visible()
                    return
                }
            val parse = runCatching {
                response!!.errorBody()!!.run {
                    val text = string()
                    val  error = format.decodeFromString(ModuleErrors.serializer(), text)
                    vError.visible()
                    // Shows the first field error message, else the first non-field error, else an
                    // empty string; field errors are also passed to the pages.
                    val err = error.errors?.firstOrNull()?.message
                        ?: (
                                error.nonFieldErrors?.firstOrNull()
                                    ?: ""
                                )
                    vError.text = err
                    error.errors?.let {
                        tabAdapter.showError(it)
                    }
                }
            }
            if (parse.exceptionOrNull() != null) {
                Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
                FirebaseCrashlytics.getInstance().setCustomKey("error text", response!!.errorBody()!!.string())
                FirebaseCrashlytics.getInstance().setCustomKey("error body", response!!.errorBody()!!.toString())

                format.encodeToString(ModuleRequest.serializer(), ModuleRequest(data)).let {  rawReq ->
                    val partSize = 1000
                    // Integer division; the last chunk runs to the end, e.g. 2500 characters give
                    // chunks 0–1000 and 1000–2500.
                    val parts = rawReq.length / partSize
                    repeat(parts) { it ->
                        val secondIndex = if (it == parts - 1) rawReq.length else ((it + 1) * partSize)
                        val part = rawReq.substring(it * partSize, secondIndex)
                        FirebaseCrashlytics.getInstance().setCustomKey("data $it", part)
                    }
                }

                progress?.moduleProgresses?.let {
                    FirebaseCrashlytics.getInstance().setCustomKey("module id", it[vTabs.currentItem + 1].id)
                }

                // Only the parse failure is recorded, with the keys above attached as context.
                FirebaseCrashlytics.getInstance().recordException(parse.exceptionOrNull()!!)
            }
        }

        // Reached after success and parsed errors; restores the button hidden at the start.
        vProgress.gone()
        vNext.visible()
    }

    companion object {
        @JvmStatic
        fun newInstance(context: Context, progress: NeedsAnalysisProgress): Intent {
            return Intent(context, NeedsAnalysisTabActivity::class.java).apply {
                // Stored under the same "progress" key that onCreate reads.
                putExtra("progress", progress)
            }
        }
    }
}
