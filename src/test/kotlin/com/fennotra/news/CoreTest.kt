/*
 * Robolectric tests of the app's network path against the test host's server. After a signed-in
 * start, a real service call must return the server's features. Once the server's tokens are
 * cleared, the next call must sign the learner out to the splash and leave the stored token empty.
 */
package com.fennotra.news

import com.fennotra.news.host.AppHost
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.view.splash.SplashActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The core's plumbing: the stored server URL → Vars → Retrofit services → the server, with the session's token. */
@RunWith(RobolectricTestRunner::class)
class CoreTest {
    private val host = AppHost()

    @After fun close() = host.close()

    @Test
    fun servicesReachTheStoredServerWithTheSession() {
        host.startSignedIn()
        val configs = runBlocking { Interactors.client.getFeatureConfigurations() }
        assertTrue(configs.results.flatMap { it.features }.any { it.slug == "smart-course-android" })
    }

    @Test
    fun aSessionTheServerNoLongerKnowsSignsOutToTheSplash() {
        host.startSignedIn()
        host.server.state.tokens.clear()
        // runCatching swallows the expected failure; only its side effect, the sign-out, is
        // checked.
        runBlocking { runCatching { Interactors.client.getFeatureConfigurations() } }
        host.reach(SplashActivity::class.java)
        assertEquals("", Interactors.cacheManager.userToken)
    }
}
