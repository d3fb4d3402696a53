/*
 * Runs an assessment flow whose screens are all chosen by VpaViewModel. onCreate reads an optional
 * score from the intent and passes it to the view model. It then observes the view model's
 * LiveData streams. Each VpaViewToShow goes through onViewUpdated, which shows or hides a loading
 * overlay and then swaps fragments in vContainer, opens a dialog, or starts another activity. As
 * an ActivityHandler, the activity gives hosted fragments the current question through body,
 * audio, allStrings and quizzes. That question is cached in _currentResource, which showActivity
 * sets. answerQuestion and isLatestInSection hand calls back to the view model.
 */
package com.fennotra.news.view.units.vpa

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.fennotra.news.R
import com.fennotra.news.databinding.VpaGetReadyDialogBinding
import com.fennotra.news.datalayer.ResourceHelperRx
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.Utility
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.mixin.Vars
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.ActivityConfig
import com.fennotra.news.model.Lesson
import com.fennotra.news.model.Quiz
import com.fennotra.news.model.VoxyString
import com.fennotra.news.model.VpaLesson
import com.fennotra.news.model.VpaQuestion
import com.fennotra.news.model.VpaScores
import com.fennotra.news.view.base.VoxyActivity
import com.fennotra.news.view.custom.LoadingView
import com.fennotra.news.view.learnerHome.NewLearnerHomeActivity
import com.fennotra.news.view.learnerHome.legacy.LearnerHomeActivity
import com.fennotra.news.view.legacyActivities.ActivityHandler
import com.fennotra.news.view.legacyActivities.ResourceFragment
import com.fennotra.news.view.legacyActivities.VoxyActivityFragment
import com.fennotra.news.view.legacyActivities.WordMatchFragment
import com.fennotra.news.view.needsAnalysis.NeedsAnalysisOrientationActivity
import com.fennotra.news.view.performance.PerformanceActivity
import com.fennotra.news.view.units.vpa.VpaViewModel.VpaViewToShow
import com.fennotra.news.view.units.vpa.VpaViewModel.VpaViewToShow.ActivityView
import com.fennotra.news.view.units.vpa.VpaViewModel.VpaViewToShow.Browser
import com.fennotra.news.view.units.vpa.VpaViewModel.VpaViewToShow.Finish
import com.fennotra.news.view.units.vpa.VpaViewModel.VpaViewToShow.FinishDialog
import com.fennotra.news.view.units.vpa.VpaViewModel.VpaViewToShow.Home
import com.fennotra.news.view.units.vpa.VpaViewModel.VpaViewToShow.Logout
import com.fennotra.news.view.units.vpa.VpaViewModel.VpaViewToShow.MyLevelPage
import com.fennotra.news.view.units.vpa.VpaViewModel.VpaViewToShow.NeedsAnalysis
import com.fennotra.news.view.units.vpa.VpaViewModel.VpaViewToShow.StartView
import com.fennotra.news.view.units.vpa.VpaViewModel.VpaViewToShow.SummaryView

import org.jetbrains.anko.sdk27.coroutines.onClick

class VpaActivity : VoxyActivity(), ActivityHandler {

    /**
     * Holds the question shown most recently. showActivity sets it before building the fragment,
     * so the ActivityHandler getters return that exact question.
     */
    private var _currentResource: VpaQuestion? = null

    private fun getCurrentResource(): VpaQuestion? {
        // Returns the cached question when there is one. Otherwise it reads
        // viewModel.currentResource and caches the result, so later changes in the view model are
        // not seen here until showActivity replaces the cache.
        return _currentResource ?: viewModel.currentResource.also { _currentResource = it }
    }

    /**
     * Assigned only when viewModel.activityConfig emits, so reading it before the first emission
     * throws UninitializedPropertyAccessException.
     */
    lateinit var activityConfig: ActivityConfig
    override var resourceHelper: ResourceHelperRx? = null
    val viewModel by viewModels<VpaViewModel>()

    /**
     * Created disabled and enabled in onCreate once registered. Back presses then go to
     * viewModel.onGoBack instead of closing the activity, and the view model answers through
     * viewToShow.
     */
    private val callback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            viewModel.onGoBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(
            this,
            callback
        )
        callback.isEnabled = true
        // Phones are locked to portrait and devices flagged as big to landscape. This is set
        // before the layout is inflated.
        requestedOrientation = if (!Utility.isBigDevice)
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        else
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        setContentView(R.layout.activitysequence)

        val vBottomBar = findViewById<Toolbar>(R.id.vBottomBar)


        // Must come after setContentView, since it looks up vBottomBar and vCount in the inflated
        // layout.
        createMenuList(vBottomBar)


        // API 33 and later use the typed getSerializableExtra. Older releases use a safe cast, so
        // an extra of another type becomes null instead of crashing.
        val lesson = if (isTiramisu())
            intent.getSerializableExtra("vpa", VpaScores.VpaScore::class.java)
        else
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("vpa") as? VpaScores.VpaScore

        // The score is null when the activity is started through newInstance without one, and
        // preparation is then skipped.
        if (lesson != null) {
            viewModel.prepareForMovingFromMyLevel(lesson)
        }

        // Any data Uri on the launching intent counts as a deep-link start.
        viewModel.setFromDeeplink(intent.data != null)

        viewModel.firstStart.observe(
            this
        ) {
            // Passes the view model's lesson as it stands when the value is emitted; onFirstStart
            // ignores a null lesson.
            onFirstStart(it, viewModel.currentLesson)
        }

        viewModel.showPause.observe(
            this
        ) {
            onPause(it)
        }

        viewModel.activityConfig.observe(
            this
        ) {
            activityConfig = it
        }

        viewModel.lesson.observe(
            this
        ) {
            onLessonUpdated(it)
        }

        viewModel.viewToShow.observe(
            this
        ) {
            onViewUpdated(it)
        }

        viewModel.networkError.observe(
            this
        ) {
            // Every emission shows the same toast, whatever its value.
            Toast.makeText(this, R.string.failedTryAgain, Toast.LENGTH_SHORT).show()
        }

    }

    private fun onViewUpdated(view: VpaViewToShow) {
        val vLoading = findViewById<LoadingView>(R.id.vLoading)

        // Loading shows the overlay with a 15000 argument. Every other view waits for the hide
        // callback, so the next screen appears only after the overlay is gone.
        if (view is VpaViewToShow.Loading) {
            vLoading.showLoadingScreen(15000)
        } else {
            vLoading.hideLoadingScreen {
                showNextView(view)
            }
        }
    }

    /**
     * Before any screen change, playback in the last ResourceFragment is stopped so audio does not
     * carry over into the next view.
     */
    private fun showNextView(view: VpaViewToShow) {
        (latestFragment as? ResourceFragment)?.stopPlaying()

        // Compare view, and display the appropriate screens
        if (view is StartView) {
            showStartVpa(view.withAnimation)
        } else if (view is Finish) {
            finish()
        } else if (view is FinishDialog) {
            showFinishDialog()
        } else if (view is ActivityView) {
            showActivity(view.question)
        } else if (view is SummaryView) {
            showSummary(view.withAnimation)
        } else if (view is MyLevelPage) {
            // Moving to the level page starts PerformanceActivity with SINGLE_TOP and closes this
            // activity.
            val i = PerformanceActivity.newInstance(this).apply {
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            startActivity(i)
            finish()
        } else if (view is Browser) {
            // A null URL becomes an empty string, so null, blank and whitespace-only URLs all show
            // the error toast and leave the screen as it is.
            val raw = view.url?.trim().orEmpty()
            if (raw.isBlank()) {
                Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
                return
            }

            // An exception from parsing is caught and turned into null, which takes the same error
            // path.
            val uri = runCatching { Uri.parse(raw) }.getOrNull()
            if (uri == null || uri.toString().isBlank()) {
                Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
                return
            }

            val intent = Intent(Intent.ACTION_VIEW, uri)
            // If no installed app can handle ACTION_VIEW, a toast is shown instead of calling
            // startActivity with an intent nothing can resolve.
            if (intent.resolveActivity(packageManager) == null) {
                Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
                return
            }

            startActivity(intent)
        } else if (view is Logout) {
            logout()
        } else if (view is NeedsAnalysis) {
            // Needs analysis clears activities above its target and closes this one.
            val i = NeedsAnalysisOrientationActivity.newInstance(this).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            startActivity(i)
            finish()
        } else if (view is Home) {
            // A cache-manager flag picks which home screen to open. Unlike the other navigation
            // branches, this one does not call finish.
            val i = if (Interactors.cacheManager.isNewLearnerHomeEnabled) {
                NewLearnerHomeActivity.newInstance(
                    this
                )
            } else {
                LearnerHomeActivity.newInstance(
                    this
                )
            }
            startActivity(i)
        }
    }

    private fun onLessonUpdated(result: VMResult<VpaLesson>) {
        if (result is VMResult.Success) {
            val lesson = result.data
            // vCount shows a 1-based position. For example, startOffset 0 with questionsNumber 20
            // passes 1 and 20 to num_of_num.
            val resource = lesson.resource.vpa.current

            findViewById<TextView>(R.id.vCount).text =
                getString(
                    R.string.num_of_num,
                    resource.startOffset + 1,
                    resource.questionsNumber
                )
        } else {
            // Any result other than Success shows an error toast and closes the activity.
            Toast.makeText(
                this,
                R.string.error_something_wrong,
                Toast.LENGTH_SHORT
            ).show()
            finish()
        }
    }

    /**
     * Only a true emission shows the dialog. Resume calls onPauseContinue, and save-and-quit calls
     * onPauseQuit.
     */
    private fun onPause(show: Boolean) {
        if (!show) return

        val context: Context = this
        // show AlertDialog
        val alertDialogBuilder = AlertDialog.Builder(context)
        val alertDialog = alertDialogBuilder.create()
        alertDialogBuilder.setMessage(R.string.test_paused)
            .setPositiveButton(R.string.resume) { _, _ -> viewModel.onPauseContinue() }
            .setNegativeButton(R.string.saveAndQuit) { _, _ -> viewModel.onPauseQuit() }
        alertDialogBuilder.show()

        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            ?.setTextColor(ContextCompat.getColor(context, R.color.primary))
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            ?.setTextColor(ContextCompat.getColor(context, R.color.primary))
    }

    private fun onFirstStart(firstStart: Boolean, lesson: VpaLesson?) {
        if (!firstStart || lesson == null) return

        // A null remainingToleranceDays becomes -1, and hasTestInDays records whether the value
        // was present. For example, 3 gives the plural text for 3 days, while null or any negative
        // value gives the unlock text.
        val testInDays = lesson.resource.remainingToleranceDays ?: -1
        val hasTestInDays = lesson.resource.remainingToleranceDays != null
        // When canDismissVpa is null the skip button is allowed. VPA-only users never see it
        // either way.
        val showSkip = lesson.resource.canDismissVpa ?: true


        val dialogBinding = VpaGetReadyDialogBinding.inflate(layoutInflater)
        // The dialog cannot be cancelled; the test-my-level button is the only control here that
        // dismisses it. The do-later button calls dismissVpa and leaves the dialog's closing to
        // later navigation.
        val dialog = AlertDialog.Builder(this)
            .setView(dialogBinding.root)
            .setCancelable(false)
            .create()
        dialogBinding.vSecondMessageLayout.visibility =
            if (hasTestInDays && !Interactors.userManager.user.isVpaOnly) View.VISIBLE else View.GONE
        dialogBinding.vSecondMessage.text = if (testInDays >= 0) {
            resources.getQuantityString(
                R.plurals.vpa_dialog_days_before_block_text,
                testInDays,
                testInDays
            )
        } else getString(R.string.vpa_dialog_take_test_to_unlock_text)
        dialogBinding.vDoLaterButton.visibility =
            if (showSkip && !Interactors.userManager.user.isVpaOnly) View.VISIBLE else View.GONE
        dialogBinding.vDoLaterButton.onClick {
            viewModel.dismissVpa()
        }
        dialogBinding.vTestMyLevelButton.onClick {
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun onResume() {
        super.onResume()
        // The view model is told about every resume, including the first one after onCreate.
        viewModel.onResume()
    }

    /**
     * Resume simply closes the dialog, while save-and-quit calls onPauseQuit, just as the pause
     * dialog does.
     */
    private fun showFinishDialog() {
        val context: Context = this
        val alertDialogBuilder = AlertDialog.Builder(context)
        val alertDialog = alertDialogBuilder.create()
        alertDialogBuilder.setMessage(getString(R.string.sure_exit))
            .setPositiveButton(R.string.resume
            ) { _, _ ->
                alertDialog.dismiss()
            }.setNegativeButton(R.string.saveAndQuit
            ) { _, _ -> viewModel.onPauseQuit() }
        alertDialogBuilder.show()


        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            ?.setTextColor(ContextCompat.getColor(context, R.color.primary))
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            ?.setTextColor(ContextCompat.getColor(context, R.color.primary))
    }


    /**
     * A single StartVpaFragment instance is reused by every call to showStartVpa.
     */
    private var startVpaFragment: StartVpaFragment = StartVpaFragment.newInstance()

    /**
     * A withAnimation of "back" slides in from the left and "force" slides in from the right. Any
     * other value, including null, replaces the fragment with no custom animation.
     * commitAllowingStateLoss lets the swap run even after the state has been saved.
     */
    private fun showStartVpa(withAnimation: String? = null) {
        val ft = supportFragmentManager.beginTransaction()
        if (withAnimation == "back") {
            ft.setCustomAnimations(
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
        }
        if (withAnimation == "force") {
            ft.setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
        }

        ft.replace(R.id.vContainer, startVpaFragment)
        ft.commitAllowingStateLoss()

        // The bottom bar, which holds the instructions menu and counter, is hidden on the start
        // and summary screens.
        val vBottomBar = findViewById<View>(R.id.vBottomBar)
        vBottomBar.gone()
        supportActionBar?.title = getString(R.string.proficiency_assessment)
    }

    /**
     * Uses the same animation rules as showStartVpa but builds a new VpaSummaryFragment on each
     * call.
     */
    private fun showSummary(withAnimation: String? = null) {

        val ft = supportFragmentManager.beginTransaction()
        if (withAnimation == "back") {
            ft.setCustomAnimations(
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
        }
        if (withAnimation == "force") {
            ft.setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
        }
        ft.replace(R.id.vContainer, VpaSummaryFragment.newInstance()).commitAllowingStateLoss()
        val vBottomBar = findViewById<View>(R.id.vBottomBar)
        vBottomBar.gone()
        supportActionBar?.title = getString(R.string.proficiency_assessment)
    }

    /**
     * Both are fixed empty strings, since questions here have no title or id of their own.
     */
    override val resourceTitle: String = ""
    override val resourceId: String = ""

    /**
     * Holds the description for the current section, which the instructions menu item shows. It
     * stays empty until the first question is displayed.
     */
    private var instructions: String = ""

    private fun showActivity(question: VpaQuestion) {

        // Pairs the section's description with its title; the when covers all three sections.
        val instructions = when (question.section) {
            Lesson.Section.GRAMMAR -> getString(R.string.grammar_description) to getString(R.string.grammar)
            Lesson.Section.LISTENING -> getString(R.string.listening_description) to getString(R.string.listening)
            Lesson.Section.READING -> getString(R.string.reading_description) to getString(R.string.reading)
        }

        this.instructions = instructions.first
        this._currentResource = question
        // Grammar uses WordMatchFragment. Listening and reading both use an article
        // ResourceFragment, with the boolean true only for listening.
        val fragment: VoxyActivityFragment = when (question.section) {
            Lesson.Section.GRAMMAR -> WordMatchFragment.newInstance()
            Lesson.Section.LISTENING -> ResourceFragment.newInstance(Vars.EResourceType.ARTICLE, true)
            Lesson.Section.READING -> ResourceFragment.newInstance(Vars.EResourceType.ARTICLE, false)
        }


        fragment.vpa = true
        // quizOffset tells the fragment which quiz item to start from.
        this.getCurrentResource()?.let { fragment.currentQuestion = it.quizOffset }
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
            .replace(R.id.vContainer, fragment)
            .commitAllowingStateLoss()

        // Kept so that showNextView can stop its playback before the next screen change.
        latestFragment = fragment
        val vBottomBar = findViewById<View>(R.id.vBottomBar)
        vBottomBar.visible()
        supportActionBar?.title = instructions.second
    }


    var latestFragment: VoxyActivityFragment? = null

    override var correctStrings: ArrayList<String> = ArrayList()

    /**
     * Every question is reported with the fixed difficulty "hard".
     */
    override val difficulty: String get() = "hard"

    private fun createMenuList(bottomToolbar: Toolbar) {

        bottomToolbar.inflateMenu(R.menu.menu_vpa)
        findViewById<View>(R.id.vCount).visible()

        val itemToggle = bottomToolbar.menu.findItem(R.id.mInstructions)
        // instructions is read when the item is clicked, so it always reflects the section of the
        // latest question. Returning true consumes the click.
        itemToggle.setOnMenuItemClickListener {
            val context: Context = this
            val alertDialogBuilder = AlertDialog.Builder(context)
            val alertDialog = alertDialogBuilder.create()
            alertDialogBuilder.setTitle(getString(R.string.instructions))
                .setMessage(instructions)
                .setPositiveButton(R.string.ok
                ) { _, _ -> alertDialog.dismiss() }
            alertDialogBuilder.show()


            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                ?.setTextColor(ContextCompat.getColor(context, R.color.primary))
            true
        }
    }


    override val body: String get() {

        // When there is no current question, fragments get an empty body.
        return getCurrentResource()?.body ?: ""
    }

    override val audio: String? get() {
        return getCurrentResource()?.audio
    }

    override val allStrings: List<VoxyString> get() {
        // Gives a one-element list holding the question string, or an empty list when there is no
        // current question.
        val string = getCurrentResource()?.question ?: return mutableListOf()

        return mutableListOf(string)
    }

    override val quizzes: List<Quiz> get() {
        return getCurrentResource()?.quiz ?: emptyList()
    }


    /**
     * Suspends while the view model records the answer, with its timings and, by default,
     * latestInBlock set to true.
     */
    suspend fun answerQuestion(
        answer: String,
        startTime: Long,
        endTime: Long,
        latestInBlock: Boolean = true
    ) {
        viewModel.onAnswerQuestion(answer, startTime, endTime, latestInBlock)
    }

    fun isLatestInSection(): Boolean {
        return viewModel.isLatestInSection()
    }

    companion object {
        /**
         * With no score, the extra is stored as null; onCreate then reads null and skips
         * prepareForMovingFromMyLevel.
         */
        fun newInstance(context: Context, vpa: VpaScores.VpaScore? = null): Intent {
            val intent = Intent(context, VpaActivity::class.java)
            intent.putExtra("vpa", vpa)
            return intent
        }
    }

}
