/*
 * Drives the sign-in screens end to end under Robolectric through an AppHost, which runs the app
 * against a stub server whose state the tests read and change. Each test sets flags on the seeded
 * learner before signing in, steps the screens by view id or shown text, and then checks both the
 * screen reached and the server's stored records. Waits are polled with waitUntil, and a new host
 * is made per test and closed after it.
 */
package com.fennotra.news.account

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.stub.api.bool
import com.fennotra.news.stub.api.str
import com.fennotra.news.view.base.VoxyDrawerActivity
import com.fennotra.news.view.login.LoginActivity
import com.fennotra.news.view.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Jobs 2, 6-9: find my organisation, sign in with an e-mail link, activate an account, set a password, accept the
 * privacy policy (LoginActivity's screens after the organisation's sign-in form).
 */
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest {
    /**
     * A fresh host per test instance, so server state does not carry over between tests.
     */
    private val host = AppHost()
    /**
     * Looked up again on each read, so assertions see the server's current record for user 101
     * rather than a copy.
     */
    private val maria get() = host.server.state.userById(101)!!

    @After fun close() = host.close()

    /** The fields of the CreatePasswordFragment (tag "Password") inside the current screen. */
    private fun newPasswordField(id: Int): EditText =
        (host.current as FragmentActivity).supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }
            .first { it.tag == "Password" }.requireView().findViewById(id)

    /**
     * Fills both password fields with the same text and then idles the host, so the fragment has
     * processed the input before Continue is tapped.
     */
    private fun enterNewPassword(password: String) {
        newPasswordField(R.id.vEnterPasswordText).setText(password)
        newPasswordField(R.id.vConfirmPasswordText).setText(password)
        host.idle()
    }

    @Test
    fun agreedPolicyLeadsHomeAndStaysAgreed() {
        // The flag must be set before sign-in, because the server's answer to sign-in is what
        // decides which screen follows.
        maria["must_accept_privacy_policy"] = true
        host.openSignIn()
        host.signIn()
        host.answerPolicy(R.id.vAgreeButton)
        host.reach(VoxyDrawerActivity::class.java)
        assertFalse(maria.bool("must_accept_privacy_policy"))
    }

    @Test
    fun aLearnerWhoMustTakeTheLevelTestWhichTheAppDoesNotOfferIsToldSo() {
        maria["must_take_vpa"] = true
        host.openSignIn()
        host.signIn()
        // The expected text comes from the app's own resources, so the check follows the string
        // rather than a literal.
        val block = host.app.getString(R.string.opt_block_message)
        assertTrue(host.visibleText().toString(), host.waitUntil { block in host.visibleText() })
    }

    @Test
    fun findingTheOrganisationByEmailTellsAnExpiredMembershipAndAnUnknownAddress() {
        host.openGetStarted()
        host.type(R.id.vEmailText, AppHost.EMAIL)
        host.click(R.id.vContinueButton)
        val expired = host.app.getString(R.string.error_expired_title)
        assertTrue(host.visibleText().toString(), host.waitUntil { expired in host.visibleText() })
        // Closing the expired-membership message returns to the same e-mail form, which the second
        // lookup reuses.
        host.click(R.id.vCloseButton)

        host.type(R.id.vEmailText, "nobody@example.org")
        host.click(R.id.vContinueButton)
        val absent = host.app.getString(R.string.error_absent_title)
        assertTrue(host.visibleText().toString(), host.waitUntil { absent in host.visibleText() })
        // An unknown address leaves the learner on LoginActivity instead of moving on.
        assertEquals(LoginActivity::class.java, host.current.javaClass)
    }

    @Test
    fun accessCodeActivatesANewAccountWhichSignsIn() {
        host.openGetStarted()
        host.click(R.id.vCodeButton)
        // check throws with the visible text, so a missing activation screen fails with what was
        // shown instead.
        check(host.waitUntil { host.shown(R.id.vCodeText) }) { "no activation screen: ${host.visibleText()}" }
        host.type(R.id.vEmailText, "li.wei@example.org")
        host.type(R.id.vCodeText, "ABCDEFGHJKLMNPQR")
        host.type(R.id.vFirstNameText, "Li")
        host.type(R.id.vLastNameText, "Wei")
        enterNewPassword("Welcome#2027")
        host.click(R.id.vContinueButton)

        host.answerPolicy(R.id.vAgreeButton)
        host.reach(VoxyDrawerActivity::class.java)
        // The account exists only once activation succeeds; the wrong-code test below checks for
        // null at this point.
        val li = host.server.state.findUser("li.wei@example.org")
        assertNotNull(li)
        assertEquals("Li", li!!.str("first_name"))
        assertFalse(li.bool("must_accept_privacy_policy"))
    }

    @Test
    fun aWrongAccessCodeIsShownOnTheCodeField() {
        host.openGetStarted()
        host.click(R.id.vCodeButton)
        check(host.waitUntil { host.shown(R.id.vCodeText) })
        host.type(R.id.vEmailText, "li.wei@example.org")
        host.type(R.id.vCodeText, "ZZZZZZZZZZZZZZZZ")
        host.type(R.id.vFirstNameText, "Li")
        enterNewPassword("Welcome#2027")
        host.click(R.id.vContinueButton)
        // The server's rejection appears as the error of the code field's TextInputLayout, not as
        // a dialog.
        assertTrue(host.waitUntil {
            host.view<com.google.android.material.textfield.TextInputLayout>(R.id.vCodeInput).error == "This access code is not valid."
        })
        // No user was created for the address, so a refused code has no side effect on the server.
        assertEquals(null, host.server.state.findUser("li.wei@example.org"))
    }

    @Test
    fun aLearnerWhoMustSetAPasswordSetsOneAndItSignsIn() {
        maria["must_set_password"] = true
        host.openSignIn()
        host.signIn()
        check(host.waitUntil { host.shown(R.id.vPassword) }) { "no set-password screen: ${host.visibleText()}" }
        enterNewPassword("Chosen#2027")
        host.click(R.id.vContinueButton)
        host.reach(VoxyDrawerActivity::class.java)
        // The stub server stores the password exactly as entered, which lets it be compared
        // directly.
        assertEquals("Chosen#2027", maria.str("password"))
        assertFalse(maria.bool("must_set_password"))
    }

    @Test
    fun theSignInLinkFromTheEmailSignsTheLearnerIn() {
        host.openSignIn()
        check(host.waitUntil { host.shown(R.id.vEmailLink) })
        host.type(R.id.vEmailText, AppHost.EMAIL)
        host.click(R.id.vEmailLink)
        // The server records sent mail in its outbox; an entry of kind email shows the link was
        // requested.
        assertTrue(host.waitUntil { host.server.state.outbox.any { it.str("kind") == "email" } })
        host.waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val check = (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog)
        // Confirms the dialog shown after the link is sent, clearing the screen before the link is
        // opened.
        check.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // The learner opens the link in her mail app: the system hands it to the app's launcher.
        val link = host.server.state.outbox.last { it.str("kind") == "email" }.str("link")
        // The assertion message is the link itself, so a wrong scheme or path shows in the
        // failure.
        assertTrue(link, link.startsWith("fennotranews://app.fennotra.com/login?auth_token="))
        // The launcher passes it on to the sign-in screen still open, which signs in with the link's token.
        host.launch(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        host.reach(VoxyDrawerActivity::class.java)
    }

    @Test
    fun aUsedSignInLinkGivesTheSignInFormBack() {
        // Opens a link whose token is the literal used-token. The app must fall back to the
        // sign-in form rather than reach home.
        host.launch(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("fennotranews://app.fennotra.com/login?auth_token=used-token")))
        host.reach(LoginActivity::class.java)
        assertTrue(host.waitUntil { host.shown(R.id.vSignIn) })
    }
}
