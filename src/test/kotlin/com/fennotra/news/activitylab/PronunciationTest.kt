/*
 * Tests the pronunciation game's scoring and its failure paths through an AppHost. A recording
 * helper taps the record image twice and writes the bytes for the microphone into the app's cache
 * in between, so each take's content is chosen by the test. The tests then check the feedback
 * text, the scores saved on the stub server, the finished-activity record, and the activity's
 * result or its permission dialog.
 */
package com.fennotra.news.activitylab

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.stub.api.docs
import com.fennotra.news.stub.api.str
import com.fennotra.news.view.activityLab.pronunciation.PronunciationActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PronunciationTest {
    private val host = AppHost()

    @After fun close() = host.close()

    /**
     * Resource strings keep the expected texts tied to the app's own copy.
     */
    private fun string(id: Int) = host.app.getString(id)

    /**
     * Records a take with the app's recorder: a finger tap on the record image, the microphone gives [sound] (the
     * host's recorder writes no audio of its own), a tap again; the take is ready to send once its player has prepared.
     */
    private fun record(activity: Activity, sound: ByteArray) {
        host.tap(target = host.view(R.id.record_image))
        // Written between the two taps, so the file is present when recording stops and the player
        // prepares it.
        File(activity.cacheDir, "audio.mp3").writeBytes(sound)
        host.tap(target = host.view(R.id.record_image))
        assertTrue(host.waitForText(string(R.string.activity_lab_send)))
    }

    /**
     * 4000 bytes cycling from 1 to 97 (index 0 gives 1, index 96 gives 97, index 97 gives 1
     * again), so no byte is zero, unlike the silent take below.
     */
    private val voice = ByteArray(4000) { (it % 97 + 1).toByte() }

    @Test
    fun pronunciationWithASilentTakeThenAVoicedOneIsScoredAndFinished() {
        val game = host.playFromMenu("Pronunciation", PronunciationActivity::class.java)
        assertTrue(host.waitForText("Station"))

        // A silent take: the score says try again, with the stressed syllable shown.
        record(game, ByteArray(4000))
        // The order of takes matters: the silent one is scored as a miss first, and the voiced one
        // as a hit second.
        host.clickText(string(R.string.activity_lab_send))
        assertTrue(host.waitForText(string(R.string.pronunciation_main_feedback_negative_hint)))
        assertTrue(host.shownText("STAtion") != null)

        // Record again: this take is heard.
        host.click(R.id.start_over)
        record(game, voice)
        host.clickText(string(R.string.activity_lab_send))
        assertTrue(host.waitForText(string(R.string.pronunciation_main_feedback_positive_hint)))

        // Two taps on next: both move on before the game finishes.
        host.clickText(string(R.string.post_pop_next))
        host.clickText(string(R.string.post_pop_next))
        assertTrue(host.waitUntil { game.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(game).resultCode)
        // Scores are stored on the server in the order sent, one per take.
        assertEquals(listOf(false, true), host.server.state.list("activitylab_pronunciation_scores").map { it["success"] })
        val done = host.finishedActivities.single()
        assertEquals("pronunciation", done.str("slug"))
        assertEquals(listOf(false, true), done.docs("challenges").single().docs("responses").map { it["correct"] == true })
    }

    @Test
    fun anEmptyTakeIsRefusedWithTheRecordingError() {
        val game = host.playFromMenu("Pronunciation", PronunciationActivity::class.java)
        assertTrue(host.waitForText("Station"))
        // A zero-length file is refused before scoring, as the empty score list below shows.
        record(game, ByteArray(0))
        host.clickText(string(R.string.activity_lab_send))
        assertTrue(host.waitUntil { ShadowToast.getTextOfLatestToast() == string(R.string.error_message_recording_error) })
        // Nothing was scored; the learner may record again.
        assertTrue(host.server.state.list("activitylab_pronunciation_scores").isEmpty())
        assertTrue(host.view<android.view.View>(R.id.start_over).isShown)
    }

    @Test
    fun aRefusedMicrophoneIsStillExplainedAfterTheScreenTurns() {
        val game = host.playFromMenu("Pronunciation", PronunciationActivity::class.java)
        assertTrue(host.waitForText("Station"))
        // Denial is set before the tap so the app has to request the permission.
        shadowOf(host.app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        host.tap(target = host.view(R.id.record_image))
        // The learner refuses the microphone when the system asks.
        game.onRequestPermissionsResult(PronunciationActivity.PERMISSIONS_REQUEST_CODE,
            arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf(PackageManager.PERMISSION_DENIED))
        // Matches showing dialogs by their title. Size 1 means exactly one refusal dialog, not a
        // duplicate.
        fun refusals() = ShadowDialog.getShownDialogs().filter {
            it.isShowing && it.findViewById<TextView>(R.id.vTitle)?.text?.toString() == string(R.string.pronunciation_permission_denied_title)
        }
        assertTrue(host.waitUntil { refusals().size == 1 })

        game.recreate()
        // After recreation, the new activity must still show a single refusal, neither losing nor
        // doubling it.
        assertTrue(host.waitUntil { host.current !== game && refusals().size == 1 })
        // Confirming the refusal dialog ends the game.
        refusals().single().findViewById<View>(R.id.vYesButton).performClick()
        assertTrue(host.waitUntil { host.current.isFinishing })
    }
}
