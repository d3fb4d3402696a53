/*
 * Plays the speaking AI chat. The tests record messages, transcribe them, and check the echo
 * replies, the feedback and the stored result. They also cover an empty recording and the screen
 * being rebuilt. say stands in for the microphone by writing bytes into the app's per-turn audio
 * file between the two record taps. The stub then transcribes each recording by its size, so the
 * sizes show up in the expected texts.
 */
package com.fennotra.news.activitylab

import android.app.Activity
import android.view.View
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.stub.api.docs
import com.fennotra.news.stub.api.str
import com.fennotra.news.view.activityLab.aiChat.speaking.AiSpeakingChatActivity
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AiSpeakingChatTest {
    private val host = AppHost()

    @After fun close() = host.close()

    /**
     * Reads the enabled state fresh each time, so it can sit inside waitUntil.
     */
    private fun enabled(id: Int) = host.view<View>(id).isEnabled

    /**
     * Records a spoken message with the app's recorder and sends it: tap, the microphone gives [bytes] bytes
     * (the host's recorder writes no audio of its own) into the file the app records to, tap again, send.
     */
    private fun say(activity: Activity, turn: Int, bytes: Int) {
        // Recording can start only once the record button is on.
        assertTrue(host.waitUntil { enabled(R.id.play_record) })
        host.click(R.id.play_record)
        // Byte values cycle from 1 to 50, so the file has content whenever bytes is above zero.
        // bytes 0 gives an empty file.
        File(activity.cacheDir, "audio$turn.mpeg").writeBytes(ByteArray(bytes) { (it % 50 + 1).toByte() })
        host.click(R.id.play_record)
        // Send turns on only once a recording has been stopped.
        assertTrue(host.waitUntil { enabled(R.id.post_message) })
        host.click(R.id.post_message)
    }

    @Test
    fun speakingChatTranscribesTwoSpokenMessagesAndShowsTheFeedback() {
        val chat = host.playFromMenu("AI speaking chat", AiSpeakingChatActivity::class.java)
        assertTrue(host.waitForText("Tell your neighbour about your morning."))
        // With subtitles on, the bot's spoken lines can be read.
        host.click(R.id.subtitles_mode)
        assertTrue(host.waitForText("Good morning! Are you going to work?"))

        say(chat, 0, 3000)
        // The transcript shows up as the learner's message, and the bot's echo of it follows.
        assertTrue(host.waitForRow(R.id.messages, "(3000 bytes of speech in recording.m4a)"))
        assertTrue(host.waitForRow(R.id.messages, "You said: \"(3000 bytes of speech in recording.m4a)\" (7 words)."))
        // The second recording goes into the audio2.mpeg file.
        say(chat, 2, 5000)
        assertTrue(host.waitForRow(R.id.messages, "(5000 bytes of speech in recording.m4a)"))
        // The second exchange ends the chat: the feedback on it is shown.
        assertTrue(host.waitForRow(R.id.feedback_items, "Used: none. Not used: bus, station, coffee."))
        assertTrue(host.shownText(host.app.getString(R.string.ai_chat_completed)) != null)

        host.clickText(host.app.getString(R.string.post_pop_next))
        assertTrue(host.waitUntil { chat.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(chat).resultCode)
        val done = host.finishedActivities.single()
        assertEquals("ai-speaking-chat", done.str("slug"))
        // The stored responses keep the learner's transcripts in the order they were spoken.
        assertEquals(
            listOf("(3000 bytes of speech in recording.m4a)", "(5000 bytes of speech in recording.m4a)"),
            done.docs("challenges").single().docs("responses").single().docs("response")
                .filter { it.str("speaker") == "learner" }.map { it.str("text") },
        )
    }

    @Test
    fun anEmptyRecordingIsNotTranscribedAndCanBeSaidAgain() {
        val chat = host.playFromMenu("AI speaking chat", AiSpeakingChatActivity::class.java)
        assertTrue(host.waitForText("Tell your neighbour about your morning."))
        host.click(R.id.subtitles_mode)
        // A zero-byte recording cannot be transcribed.
        say(chat, 0, 0)
        assertTrue(host.waitUntil { ShadowToast.getTextOfLatestToast() == host.app.getString(R.string.error_message_transcribing_audio) })
        // The learner's message is taken back; only the bot's opening line stays.
        assertTrue(host.waitUntil { host.view<RecyclerView>(R.id.messages).adapter!!.itemCount == 1 })
        assertTrue(host.server.state.list("activitylab_ai_chat_replies").isEmpty())
        // Said again, it is heard and answered.
        say(chat, 0, 2000)
        assertTrue(host.waitForRow(R.id.messages, "You said: \"(2000 bytes of speech in recording.m4a)\" (7 words)."))
    }

    @Test
    fun theChatTurnedWithThePhoneStaysOpen() {
        val chat = host.playFromMenu("AI speaking chat", AiSpeakingChatActivity::class.java)
        assertTrue(host.waitForText("Tell your neighbour about your morning."))
        // The learner turns the phone: the system builds the screen again from its saved state.
        chat.recreate()
        // A new instance is in front once current stops being the same object as chat.
        assertTrue(host.waitUntil { host.current !== chat })
        assertTrue(host.waitForText("Tell your neighbour about your morning."))
        assertTrue(!host.current.isFinishing)
    }
}
