/*
 * Shows a page in a WebView and watches the navigations the page starts, closing itself and
 * returning to the learner home as soon as the page heads for a URL whose path contains "login".
 * createIntent is the only way to supply the starting URL, and without one onCreate exits
 * immediately. Back presses step through page history before leaving, and every exit goes through
 * finishAndPopUp, which picks the new or legacy home from the cache manager flag.
 */
package com.fennotra.news.view.webView

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.fennotra.news.R
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.view.learnerHome.NewLearnerHomeActivity
import com.fennotra.news.view.learnerHome.legacy.LearnerHomeActivity
import timber.log.Timber

class ObservableUrlWebViewActivity : AppCompatActivity() {
    /**
     * Nullable, so the back callback does nothing when no view is set.
     */
    private var webView: WebView? = null
    private var initialUrl: String = ""

    private val callback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            val view = webView ?: return
            if (view.canGoBack()) {
                view.goBack()
            } else {
                view.destroy()
                finishAndPopUp()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        webView = findViewById(R.id.web_view)
        // A missing extra becomes an empty string and is handled the same way as an explicitly
        // empty URL.
        initialUrl = intent.getStringExtra(EXTRA_INITIAL_URL).orEmpty()
        if (initialUrl.isEmpty()) {
            Timber.d("ObservableUrlWebViewActivity: initialUrl is required")
            // Returning here skips the WebView setup and the back-callback registration, because
            // the activity is already finishing.
            finishAndPopUp()
            return
        }

        webView?.settings?.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            mediaPlaybackRequiresUserGesture = false
        }

        webView?.webViewClient = object : WebViewClient() {
            // This runs only for navigations the page starts, not for the loadUrl call below, so
            // an initial URL that contains login is still shown.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                val url = request.url.toString()
                if (shouldCloseOnUrl(url)) {
                    finishAndPopUp()
                    // Returning true cancels the navigation, so the login page never loads before
                    // the activity closes.
                    return true
                }
                // Returning false lets the WebView load every other URL itself.
                return false
            }
        }

        webView?.loadUrl(initialUrl)

        onBackPressedDispatcher.addCallback(this, callback)
        callback.isEnabled = true
    }

    /**
     * Only the path is checked. For example, "/account/login" closes the screen, while
     * "/home?next=login" does not, because there the match sits in the query.
     */
    private fun shouldCloseOnUrl(url: String): Boolean {
        val path = Uri.parse(url).path.orEmpty()
        return path.contains(LOGIN_PATH_SEGMENT)
    }

    /**
     * This is the same exit as in MeetingWebViewActivity: finish, then open whichever learner home
     * the flag selects.
     */
    private fun finishAndPopUp() {
        finish()
        val intent = if (Interactors.cacheManager.isNewLearnerHomeEnabled) {
            NewLearnerHomeActivity.newInstance(this)
        } else {
            LearnerHomeActivity.newInstance(this)
        }
        startActivity(intent)
    }

    companion object {
        private const val EXTRA_INITIAL_URL = "extra_initial_url"
        private const val LOGIN_PATH_SEGMENT = "login"

        fun createIntent(context: Context, initialUrl: String): Intent {
            return Intent(context, ObservableUrlWebViewActivity::class.java).apply {
                putExtra(EXTRA_INITIAL_URL, initialUrl)
            }
        }
    }
}
