/*
 * End-to-end start-up tests through AppHost. The seeded learner signs in from the launcher and
 * reaches the drawer home showing her name. A stored session that returns to the splash lands back
 * on sign-in. A wrong password shows the field error and starts no new activity.
 */
package com.fennotra.news

import com.fennotra.news.host.AppHost
import com.google.android.material.textfield.TextInputLayout
import com.fennotra.news.view.base.VoxyDrawerActivity
import com.fennotra.news.view.login.LoginActivity
import com.fennotra.news.view.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val host = AppHost()

    @After fun close() = host.close()

    @Test
    fun seededLearnerSignsInFromTheLauncherToHome() {
        host.launch(SplashActivity::class.java)
        host.reach(LoginActivity::class.java)
        host.signIn()
        val home = host.reach(VoxyDrawerActivity::class.java)
        // Home is reached before its content loads, so the name check waits for the text to
        // appear.
        assertTrue(host.waitUntil { host.visibleText().any { "Maria" in it } })
        println("${home.javaClass.simpleName}: ${host.visibleText()}")
    }

    /** Reopening the app with the stored session: the membership has ended, so the splash signs her out to sign-in. */
    @Test
    fun reopeningWithTheStoredSessionLandsOnSignIn() {
        host.startSignedIn()
        // The session is stored before the launch, so the splash starts with one.
        host.launch(SplashActivity::class.java)
        host.reach(LoginActivity::class.java)
    }

    @Test
    fun wrongPasswordShowsTheErrorAndStaysOnSignIn() {
        host.launch(SplashActivity::class.java)
        host.reach(LoginActivity::class.java)
        host.signIn(password = "not-her-password")
        val error = host.app.getString(R.string.invalid_password)
        assertTrue(host.waitUntil { host.view<TextInputLayout>(R.id.vPasswordInput).error == error })
        // No pending started activity shows that the error did not also navigate away.
        assertNull(shadowOf(host.app).peekNextStartedActivity())
        assertEquals(LoginActivity::class.java, host.current.javaClass)
    }
}
