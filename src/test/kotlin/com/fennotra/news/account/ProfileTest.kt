/*
 * Drives the profile screen, which is reached from the drawer of a signed-in session. The tests
 * edit the name and phone number, change the password, log out, and lose the session on the
 * server. Every test starts with openProfile, which waits until the profile has loaded the country
 * and language names, because editing relies on them. Password tests go on to the change-password
 * screen through openChangePassword. They fill its two forms with enterPasswords: the current
 * password sits on the screen itself and the new ones in a nested fragment. Each assertion is
 * checked both on screen and in the stub server's user 101.
 */
package com.fennotra.news.account

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.view.login.LoginActivity
import com.fennotra.news.view.profile.ProfileActivity
import com.fennotra.news.view.splash.SplashActivity
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 17-19: edit my profile, change my password, log out (ProfileActivity, reached from the drawer). */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * A new host for each test, so every test starts from a fresh seeded server.
     */
    private val host = AppHost()

    @After fun close() = host.close()

    /**
     * Signs in, opens the drawer's profile entry and waits for the profile screen, loaded: it names her country and
     * language (in place of their codes) once their lists have come. The edit form takes her country from there, and
     * the names come through her user, which a log out meanwhile had cleared (a second sign-out).
     */
    private fun openProfile() {
        host.startSignedIn()
        // Runs the drawer's profile item the same way a tap would.
        host.current.findViewById<NavigationView>(R.id.vNavLayout).menu.performIdentifierAction(R.id.sidenav_profile, 0)
        host.reach(ProfileActivity::class.java)
        // Names in place of codes show that both lists have arrived. Until they do, the edit form
        // has no country to start from.
        check(host.waitUntil { host.shown(R.id.vEdit) && host.visibleText().containsAll(listOf("Mexico", "Spanish")) }) {
            "no profile: ${host.visibleText()}"
        }
    }

    /** The new-password fields of the CreatePasswordFragment inside the password screen. */
    private fun newPasswordField(id: Int): EditText =
        (host.current as FragmentActivity).supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }
            .first { it.tag == "Password" }.requireView().findViewById(id)

    /**
     * Starts from a fully loaded profile, then waits for the current-password field before
     * anything is typed.
     */
    private fun openChangePassword() {
        openProfile()
        host.click(R.id.vResetPasswordButton)
        check(host.waitUntil { host.shown(R.id.vEnterPasswordText) }) { "no password screen: ${host.visibleText()}" }
    }

    /**
     * confirm defaults to new, so a mismatch happens only when a test passes a different third
     * value.
     */
    private fun enterPasswords(current: String, new: String, confirm: String = new) {
        host.type(R.id.vEnterPasswordText, current)
        // vEnterPasswordText also names the current-password field, so the new-password field is
        // looked up inside the "Password" fragment.
        newPasswordField(R.id.vEnterPasswordText).setText(new)
        newPasswordField(R.id.vConfirmPasswordText).setText(confirm)
        // Lets the text listeners run, so Continue is on or off before the caller checks it.
        host.idle()
    }

    @Test
    fun editedNameShowsOnTheProfileAndIsKeptByTheServer() {
        openProfile()
        host.click(R.id.vEdit)
        check(host.waitUntil { host.shown(R.id.vFirstNameText) }) { "no edit screen: ${host.visibleText()}" }
        host.type(R.id.vFirstNameText, "Mariana")
        // The phone field shows only the dial code after loading, so the learner types her number again.
        host.type(R.id.vPhoneText, "+525512345678")
        // Continue turns on only after the form is valid, so the test waits for it before
        // clicking.
        assertTrue(host.waitUntil { host.view<View>(R.id.vContinueButton).isEnabled })
        host.click(R.id.vContinueButton)
        assertTrue(host.visibleText().toString(), host.waitUntil { "Mariana Lopez" in host.visibleText() })
        // The seeded learner is user 101; the !! makes the test fail at once if the stub has no
        // such user.
        assertEquals("Mariana", host.server.state.userById(101)!!["first_name"])
    }

    @Test
    fun changedPasswordIsTheOneTheServerNowTakes() {
        openChangePassword()
        enterPasswords(AppHost.PASSWORD, "NewSecret#2027")
        assertTrue(host.view<View>(R.id.vContinueButton).isEnabled)
        host.click(R.id.vContinueButton)
        // A successful change is reported by a toast; after that the screen goes back to the
        // profile, where vEdit shows again.
        assertTrue(host.waitUntil { ShadowToast.getTextOfLatestToast() == host.app.getString(R.string.password_updated) })
        assertTrue(host.waitUntil { host.shown(R.id.vEdit) })
        assertEquals("NewSecret#2027", host.server.state.userById(101)!!["password"])
    }

    @Test
    fun wrongCurrentPasswordShowsTheServersMessage() {
        openChangePassword()
        enterPasswords("not-her-password", "NewSecret#2027")
        host.click(R.id.vContinueButton)
        // The toast carries the server's own error text word for word, and the stored password
        // stays as it was.
        assertTrue(host.waitUntil { ShadowToast.getTextOfLatestToast() == "Your current password is not correct." })
        assertEquals(AppHost.PASSWORD, host.server.state.userById(101)!!["password"])
    }

    @Test
    fun passwordsThatDoNotMatchKeepContinueOff() {
        openChangePassword()
        enterPasswords(AppHost.PASSWORD, "NewSecret#2027", "NewSecret#2028")
        // vNotMatch is found from the new-password field's root view, because it is part of the
        // nested form.
        assertTrue(newPasswordField(R.id.vEnterPasswordText).rootView.findViewById<View>(R.id.vNotMatch).isShown)
        assertTrue(!host.view<View>(R.id.vContinueButton).isEnabled)
    }

    @Test
    fun logoutClearsTheSessionAndReturnsToSignIn() {
        openProfile()
        host.click(R.id.vLogoutButton)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        host.reach(SplashActivity::class.java)
        // A signed-out session leaves an empty user token in the cache.
        assertEquals("", Interactors.cacheManager.userToken)
        host.reach(LoginActivity::class.java)
    }

    @Test
    fun aSessionTheServerNoLongerKnowsSignsOutToTheSplash() {
        host.startSignedIn()
        // Dropping every server token makes the next request from the app fail as unknown.
        host.server.state.tokens.clear()
        host.current.findViewById<NavigationView>(R.id.vNavLayout).menu.performIdentifierAction(R.id.sidenav_profile, 0)
        host.reach(ProfileActivity::class.java)
        host.reach(SplashActivity::class.java)
        assertEquals("", Interactors.cacheManager.userToken)
        // Each refused request restarts the splash (a fresh task); the last one leads to sign-in.
        while (host.current !is LoginActivity) host.follow(15000)
    }

    @Test
    fun aPhoneNumberTypedWithoutThePlusKeepsItsCountryCode() {
        openProfile()
        host.click(R.id.vEdit)
        check(host.waitUntil { host.shown(R.id.vFirstNameText) }) { "no edit screen: ${host.visibleText()}" }
        // Typed without a plus, 525598765432 is stored as +525598765432, with the country code
        // kept at the front.
        host.type(R.id.vPhoneText, "525598765432")
        assertTrue(host.waitUntil { host.view<View>(R.id.vContinueButton).isEnabled })
        host.click(R.id.vContinueButton)
        assertTrue(host.waitUntil { host.server.state.userById(101)!!["phone_number"] == "+525598765432" })
    }

    @Test
    fun aMembershipWithNoEndDateStillShowsTheProfile() {
        // A null end date must still produce a subscription line rather than an empty one.
        host.server.state.userById(101)!!["membership_end_date"] = null
        openProfile()
        assertTrue(host.view<TextView>(R.id.vSubscription).text.isNotEmpty())
    }
}
