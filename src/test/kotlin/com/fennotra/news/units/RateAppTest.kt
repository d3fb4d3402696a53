/*
 * Checks the rating prompt after a fourth finished lesson. The cache is set to three finished
 * lessons and not rated, and then a practice lesson's quiz is played. Accepting the dialog must
 * mark the app rated, reset the count to zero and start a view intent for this package's store
 * page. withPlayServicesInstalled puts the store packages on the device first.
 */
package com.fennotra.news.units

import android.app.AlertDialog
import android.content.Intent
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.mixin.Interactors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Every fourth finished lesson the app asks for a rating; "Rate" opens the app's page in the Play Store. */
@RunWith(RobolectricTestRunner::class)
class RateAppTest {
    private val host = AppHost().withPlayServicesInstalled()

    @After fun close() = host.close()

    @Test
    fun afterHerFourthLessonTheLearnerRatesTheAppInThePlayStore() {
        host.startSignedIn()
        // Three lessons finished before this one, none rated.
        Interactors.cacheManager.setAppRated(false)
        Interactors.cacheManager.finishedLessons = 3
        host.openPracticeLesson("res-9011")
        host.playVocabularyQuiz()
        // The dialog title is built from a format string with the app name as its argument,
        // matching how the prompt's title is expected to read.
        val title = host.app.getString(R.string.rateVoxyTitle, host.app.getString(R.string.app_name))
        assertTrue(host.waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.let { it.isShowing && shadowOf(it).title == title } == true })
        // Drains every activity already started, so the next one read after the click is the store
        // intent.
        while (shadowOf(host.app).nextStartedActivity != null) Unit
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        host.idle()
        assertTrue(Interactors.cacheManager.isAppRated)
        assertEquals(0, Interactors.cacheManager.finishedLessons)
        val store = shadowOf(host.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${host.app.packageName}", store.dataString)
    }
}
