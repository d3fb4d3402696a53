/*
 * Hosts a meeting page in a WebView. createIntent builds the join URL with the cached user token
 * and user id, and onCreate loads it with JavaScript and DOM storage enabled, then asks for any
 * audio and camera permissions not yet granted. The page's own media requests go through
 * MeetingWebChromeClient, which grants them only to the meeting URL's scheme and authority.
 * Leaving happens through back navigation once the WebView history runs out, or when the page
 * calls Android.shareData with the exit event; both paths end in finishAndPopUp.
 */
package com.fennotra.news.view.webView

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.fennotra.news.R
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.hasPermissionsGranted
import com.fennotra.news.view.learnerHome.NewLearnerHomeActivity
import com.fennotra.news.view.learnerHome.legacy.LearnerHomeActivity

class MeetingWebViewActivity : AppCompatActivity() {
    private lateinit var webView: WebView
    /**
     * Created disabled and enabled only after registration in onCreate, because it reads webView,
     * which onCreate assigns.
     */
    private val callback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                webView.destroy()
                finishAndPopUp()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        webView = findViewById(R.id.web_view)
        webView.apply {
            webViewClient = WebViewClient()
            // The chrome client receives the same extra as loadUrl, so its origin check compares
            // against the full join URL, token query included.
            webChromeClient = MeetingWebChromeClient(intent.getStringExtra(KEY_MEETING_URL))
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // Lets the meeting page start audio and video playback without a user tap.
            settings.mediaPlaybackRequiresUserGesture = false
            // Page scripts see this object as window.Android, and only methods marked
            // @JavascriptInterface, here just shareData, are callable.
            addJavascriptInterface(JSInterface(this@MeetingWebViewActivity), "Android")
            val url = intent.getStringExtra(KEY_MEETING_URL)
            url?.let { loadUrl(url) }
        }

        // Request the Camera, Audio permissions that are not granted yet, together.
        arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.MODIFY_AUDIO_SETTINGS
        ).filter { permission ->
            !hasPermissionsGranted(this, arrayOf(permission))
        }.toTypedArray().takeIf { it.isNotEmpty() }?.let { permissions ->
            ActivityCompat.requestPermissions(
                this, permissions, PERMISSIONS_REQUEST_CODE
            )
        }

        onBackPressedDispatcher.addCallback(this, callback)

        callback.isEnabled = true
    }

    private class MeetingWebChromeClient(private val meetingUrl: String?) : WebChromeClient() {
        // Only the meeting page's own origin gets the camera and microphone; any other page is denied.
        override fun onPermissionRequest(request: PermissionRequest) {
            val meeting = Uri.parse(meetingUrl.orEmpty())
            if (meeting.scheme != null && request.origin?.scheme == meeting.scheme && request.origin?.authority == meeting.authority) request.grant(request.resources) else request.deny()
        }
    }

    private class JSInterface(private val act: MeetingWebViewActivity) {
        @JavascriptInterface
        fun shareData(data: String) {
            when (data) {
                // Any other string is ignored.
                exitClassEvent -> act.finishAndPopUp()
            }
        }
    }

    companion object {
        const val PERMISSIONS_REQUEST_CODE = 321
        const val KEY_MEETING_URL = "meeting_join_url"

        fun newInstance(context: Context): Intent {
            return Intent(context, MeetingWebViewActivity::class.java)
        }

        fun createIntent(context: Context, joinUrl: String): Intent {
            val intent = newInstance(context)
            val url =
                "$joinUrl?token=${Interactors.cacheManager.userToken}&userId=${Interactors.userManager.id}"
            intent.putExtras(
                Bundle().apply {
                    putString(KEY_MEETING_URL, url)
                }
            )

            return intent
        }

        const val exitClassEvent = "web-view:exit-class"
    }

    /**
     * Finishes this screen, then starts the new or legacy learner home depending on the cached
     * isNewLearnerHomeEnabled flag.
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
}
