/*
 * Base activity that gives subclasses a coroutine scope bound to its lifetime, a toolbar wired as
 * the action bar, and bus registration while resumed. It also offers shared helpers for the
 * keyboard, analytics events, login deeplinks, starting the assessment flow and logout. The job is
 * created in onCreate and cancelled in onDestroy, so coroutines must not be launched through this
 * scope before onCreate. attachBaseContext wraps the base context with the app locale before any
 * resources are read.
 */
package com.fennotra.news.view.base

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.LocaleList
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.MaterialToolbar
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.domain.AnalyticsReporter
import com.fennotra.news.mixin.BusProvider
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.RxBusSubscriber
import com.fennotra.news.view.login.LoginActivity
import com.fennotra.news.view.splash.SplashActivity
import com.fennotra.news.view.units.GoogleTranslateFragment
import com.fennotra.news.view.units.vpa.PreAssessmentActivity
import com.fennotra.news.view.units.vpa.VpaActivity
import com.fennotra.news.view.utils.DeeplinkParsingResult
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

abstract class VoxyActivity : AppCompatActivity, CoroutineScope, KoinComponent {

    constructor() : super()
    constructor(layoutId: Int) : super(layoutId)

    /**
     * All subscriptions collected here are disposed together by unsubscribe in onDestroy.
     */
    protected var bus: RxBusSubscriber = RxBusSubscriber()
    /**
     * Created in onCreate, so reading coroutineContext before then throws because the lateinit is
     * unset.
     */
    private lateinit var job: Job
    override val coroutineContext: CoroutineContext
        get() = Interactors.iCoroutine.default + job
    private val analyticsReporter: AnalyticsReporter by inject()

    override fun onStart() {
        super.onStart()
        Timber.tag("navigation").d(javaClass.simpleName + " activity onResume")
    }

    override fun onPause() {
        super.onPause()
        // Paired with register in onResume, so the activity receives bus events only while it is
        // in the foreground.
        BusProvider.unregister(this)
    }

    override fun setContentView(layoutResId: Int) {
        super.setContentView(layoutResId)
        // Runs after inflation so the toolbar id can be found in the view tree, and the up arrow
        // is then enabled on every screen built on this base.
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    fun appController(): AppController {
        return applicationContext as AppController
    }

    override fun onDestroy() {
        bus.unsubscribe()
        // Cancels every coroutine started in this scope before the activity is torn down.
        job.cancel()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        job = Job()
        // When the big_device resource flag is false the screen is locked to portrait; otherwise
        // rotation stays free.
        if (!resources.getBoolean(R.bool.big_device)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    protected open fun handleDeeplink(deeplinkParsingResult: DeeplinkParsingResult) {
        if (deeplinkParsingResult is DeeplinkParsingResult.Login) {
            startActivity(LoginActivity.newInstance(this, deeplinkParsingResult.deeplink))
            // Finishes this activity and all activities below it in the task, so the login screen
            // becomes the root.
            finishAffinity()
        }
    }

    override fun onResume() {
        super.onResume()
        BusProvider.register(this)
    }

    private fun showTranslator() {
        val fm = supportFragmentManager
        val editNameDialogFragment = GoogleTranslateFragment()
        editNameDialogFragment.show(fm, "fragment_edit_name")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
                // The keyboard is hidden first so it does not stay open over the previous screen.
                onBackPressed()
                super.onOptionsItemSelected(item)
            }
            R.id.translate -> {
                showTranslator()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    fun startVpa() {
        // A quantum of exactly 0.0 opens the pre-assessment screen; any other value, for example
        // 0.5, opens VpaActivity directly.
        startActivity(
            if (Interactors.userManager.user.quantum == 0.0)
                PreAssessmentActivity.newInstance(this@VoxyActivity)
            else VpaActivity.newInstance(this@VoxyActivity)
        )
    }

    fun hideKeyboard() {
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            (currentFocus ?: View(this)).windowToken, 0
        )
    }

    fun showKeyboard() {
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(
            currentFocus ?: View(this), 0
        )
    }

    fun sendEvent(name: String, values: Map<String, String> = emptyMap()) =
        AppController.get().sendEvent(name, values)

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(updateLocale(newBase))
    }

    open fun updateLocale(context: Context): ContextWrapper {
        val res = context.resources
        val config = res.configuration
        // Takes the locale chosen in AppController rather than the system locale, and also makes
        // it the process default.
        val locales = LocaleList(AppController.get().locale)
        LocaleList.setDefault(locales)
        config.setLocales(locales)
        return ContextWrapper(context.createConfigurationContext(config))
    }

    fun logout() {
        analyticsReporter.onUserLogout()
        AppController.get().logout()
        val intent = Intent(AppController.get(), SplashActivity::class.java)
        // SINGLE_TOP reuses a SplashActivity already on top of the stack instead of stacking a
        // second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }
}
