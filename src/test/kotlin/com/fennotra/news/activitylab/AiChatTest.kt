/*
 * Plays the text AI chat from the resource menu. The test sends two messages and checks the stub's
 * echo replies, the closing feedback, and the finished activity the server stores with the
 * learner's lines.
 */
package com.fennotra.news.activitylab

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.stub.api.docs
import com.fennotra.news.stub.api.str
import com.fennotra.news.view.activityLab.aiChat.text.AiChatActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AiChatTest {
    private val host = AppHost()

    @After fun close() = host.close()

    /**
     * Types into the message field and then taps send.
     */
    private fun send(text: String) {
        host.type(R.id.text_message_input, text)
        host.click(R.id.post_message)
    }

    @Test
    fun aiChatAnswersTwoMessagesAndShowsTheFeedback() {
        val chat = host.playFromMenu("AI chat", AiChatActivity::class.java)
        assertTrue(host.waitForText("Good morning! How do you get to work?"))
        assertTrue(host.shownText("Tell your colleague how you get to work.") != null)

        // An empty message is not sent.
        host.click(R.id.post_message)
        // Only the bot's opening message is in the list; the empty send added nothing.
        assertEquals(1, host.view<RecyclerView>(R.id.messages).adapter!!.itemCount)
        // No reply was requested, because the server's list of replies is still empty.
        assertTrue(host.server.state.list("activitylab_ai_chat_replies").isEmpty())

        // Off the script: the AI answers.
        send("I walk to work.")
        assertTrue(host.waitForRow(R.id.messages, "You wrote: \"I walk to work.\" (4 words)."))
        // The last message ends the chat, and the AI's feedback on it is shown.
        send("I buy coffee at home.")
        // The second message ends the chat, and the feedback lists which target words were used.
        assertTrue(host.waitForRow(R.id.feedback_items, "Used: coffee. Not used: bus, station."))
        assertTrue(host.shownText(host.app.getString(R.string.ai_chat_completed)) != null)

        host.clickText(host.app.getString(R.string.post_pop_next))
        assertTrue(host.waitUntil { chat.isFinishing })
        // Leaving through Next finishes the activity with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(chat).resultCode)
        // single() fails unless exactly one finished activity was stored.
        val done = host.finishedActivities.single()
        assertEquals("ai-chat", done.str("slug"))
        val challenge = done.docs("challenges").single()
        assertEquals("Tell your colleague how you get to work.", challenge.str("challenge"))
        // The learner's side of the chat is kept with it.
        assertEquals(
            listOf("I walk to work.", "I buy coffee at home."),
            challenge.docs("responses").single().docs("response").filter { it.str("speaker") == "learner" }.map { it.str("text") },
        )
    }
}
