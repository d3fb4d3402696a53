/*
 * Extension helpers on AppHost for the account tests: a recursive search for shown text, a
 * visibility check by id, the route from launcher to sign-in, answering the privacy-policy dialog,
 * and reaching the get-started screen by declining that dialog.
 */
package com.fennotra.news.account

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.stub.api.Doc
import com.fennotra.news.view.login.LoginActivity
import com.fennotra.news.view.login.PrivacyPolicyDialog
import com.fennotra.news.view.splash.SplashActivity

/** Small steps the account tests share. */

/** The shown view whose text is [text] (trimmed), or null. */
fun AppHost.viewWithText(text: String, root: View = current.window.decorView): View? {
    // Hidden subtrees are skipped whole; the depth-first search returns the first match.
    if (!root.isShown) return null
    if (root is TextView && root.text?.toString()?.trim() == text) return root
    if (root is ViewGroup) for (i in 0 until root.childCount) viewWithText(text, root.getChildAt(i))?.let { return it }
    return null
}

/** True when the view [id] of the current screen exists and is shown. */
fun AppHost.shown(id: Int): Boolean = current.findViewById<View>(id)?.isShown == true

/** From the launcher to the sign-in screen (no stored session). */
fun AppHost.openSignIn(): LoginActivity {
    launch(SplashActivity::class.java)
    return reach(LoginActivity::class.java)
}

/**
 * Looks the dialog up by the tag "dialog" on the current activity, which must be a
 * FragmentActivity for the cast to succeed.
 */
private fun AppHost.policyDialog(): PrivacyPolicyDialog? =
    (current as FragmentActivity).supportFragmentManager.findFragmentByTag("dialog") as? PrivacyPolicyDialog

/** Answers the privacy-policy dialog with its [button] (agree, or decline = log out). */
fun AppHost.answerPolicy(button: Int) {
    // Waits for the dialog's window to be showing, since the fragment can exist before its dialog
    // is up. The failure message lists the visible text.
    check(waitUntil { policyDialog()?.dialog?.isShowing == true }) { "no policy dialog: ${visibleText()}" }
    policyDialog()!!.dialog!!.findViewById<View>(button).performClick()
    idle()
}

/** Declining the policy signs the learner out to "get started" (the organisation lookup). */
fun AppHost.openGetStarted() {
    val maria: Doc = server.state.userById(101)!!
    maria["must_accept_privacy_policy"] = true
    openSignIn()
    signIn()
    answerPolicy(R.id.vLogoutButton)
    check(waitUntil { shown(R.id.vCodeButton) }) { "no get-started screen: ${visibleText()}" }
}
