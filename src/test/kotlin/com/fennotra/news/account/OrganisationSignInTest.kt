/*
 * Covers signing in through the organisation's identity provider and by a code sent by SMS, using
 * an AppHost that drives the app under Robolectric against a stub server whose state the tests
 * seed and inspect. The SSO test plays the browser's part itself: it posts the learner's
 * credentials to the stub's login page and reads the redirect. It then hands the returned app link
 * to the launcher. The SMS test goes as far as the membership check and then looks in the server
 * outbox to confirm that no text was queued.
 */
package com.fennotra.news.account

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.stub.api.obj
import com.fennotra.news.stub.api.str
import com.fennotra.news.view.base.VoxyDrawerActivity
import com.fennotra.news.view.splash.SplashActivity
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Jobs 4 and 5: sign in through the organisation's single sign-on, and with a code sent by SMS. Both buttons sit on
 * the password screen, which the app shows only after the lookup finds the membership in force; the seeded
 * learner's has ended, so the SMS path stops at that check, and the SSO test begins where the browser hands back.
 */
@RunWith(RobolectricTestRunner::class)
class OrganisationSignInTest {
    /**
     * A fresh host per test, so server state and app state never carry over from one test to the
     * next.
     */
    private val host = AppHost()

    @After fun close() = host.close()

    /** The browser's part (outside the app): sign in at the organisation's IdP, which sends it to [next]. */
    private fun signOnInBrowser(slug: String, next: String): String {
        val enc = { s: String -> URLEncoder.encode(s, "UTF-8") }
        val page = URL("${host.server.baseUrl}v2/login/$slug").openConnection() as HttpURLConnection
        // Redirects are not followed, so the 302 itself comes back and its Location header can be
        // read.
        page.instanceFollowRedirects = false
        page.requestMethod = "POST"
        page.doOutput = true
        page.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        page.outputStream.use {
            // Each value is form-encoded, so the app link's colon, slashes and query survive as a
            // single next parameter.
            it.write("email=${enc(AppHost.EMAIL)}&password=${enc(AppHost.PASSWORD)}&next=${enc(next)}".toByteArray())
        }
        // Anything other than a redirect fails here, and the IdP's status code goes into the
        // message.
        check(page.responseCode == 302) { "IdP answered ${page.responseCode}" }
        return page.getHeaderField("Location")
    }

    @Test
    fun theOrganisationsSingleSignOnHandsTheLearnerBackSignedIn() {
        // This replaces the organisation's backends with a single SAML entry, which puts the
        // organisation's sign-in button on the form.
        host.server.state.organization["active_backends"] = mutableListOf(obj(
            "idp_provider" to "saml", "idp_id" to "corp", "idp_button_text" to "Sign in with Corp ID", "idp_login_url" to null,
        ))
        host.openSignIn()
        // The app sends the browser to the organisation's sign-in page with its own link to come back to.
        val appLink = "${host.app.getString(R.string.appScheme)}://${host.app.getString(R.string.appHost)}/login"
        // The login path's slug is the organisation's; the app link is the next address the IdP
        // should send the browser to.
        val back = signOnInBrowser("fennotra", appLink)
        // The assertion message is the whole Location, so a failure shows where the IdP sent the
        // browser instead.
        assertTrue(back, back.startsWith("$appLink?auth_token="))

        // The browser opens the link: the launcher hands it to the sign-in screen, which exchanges the token.
        host.launch(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(back)))
        host.reach(VoxyDrawerActivity::class.java)
        // Once the exchange is done the stub holds no auth tokens, which shows the token handed
        // back was used up.
        assertTrue(host.server.state.list("auth_tokens").isEmpty())
    }

    @Test
    fun aLearnerWhoSignsInByTextCodeIsStoppedAtHerEndedMembership() {
        host.openGetStarted()
        host.click(R.id.vPhoneRadio)
        // She picks her country, which starts the number with its dialling code, and types the rest.
        val countries = host.view<Spinner>(R.id.vPhoneSpinner)
        // The first entry whose label starts with Mexico is selected; first throws if the spinner
        // has no such entry.
        countries.setSelection((0 until countries.count).first { countries.getItemAtPosition(it).toString().startsWith("Mexico") })
        host.idle()
        // Choosing Mexico fills the number field with just its dialling code.
        assertEquals("+52", host.view<EditText>(R.id.vPhoneText).text.toString())
        // The whole number is typed, code included, which replaces the prefilled +52.
        host.type(R.id.vPhoneText, "+52 55 1234 5678")
        assertTrue(host.view<View>(R.id.vContinueButton).isEnabled)
        host.click(R.id.vContinueButton)

        val expired = host.app.getString(R.string.error_expired_title)
        // It waits for the expired-membership title; if the wait fails, the message lists every
        // text on screen.
        assertTrue(host.visibleText().toString(), host.waitUntil { expired in host.visibleText() })
        assertFalse(host.shown(R.id.vTextCode))
        assertTrue(host.server.state.outbox.none { it.str("kind") == "sms" })
    }
}
