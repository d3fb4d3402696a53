/*
 * Robolectric tests that play each legacy activity type to its end in its own practice lesson.
 * Each test then waits until the stub server has a completion for that resource with the expected
 * type and number of correct answers. Every test calls start() first and then loops. It waits for
 * the next unanswered prompt, answers it from the fixed word or question maps, and stops when no
 * new prompt appears within the timeout. The number of items answered is therefore what the server
 * must record. The bubble-game tests pause the Choreographer and move the clock by hand through
 * play(), and close() unpauses it for later tests.
 */
package com.fennotra.news.units

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The legacy lesson player's activity types, each played through in a practice lesson of its own; the server records it. */
@RunWith(RobolectricTestRunner::class)
class LegacyActivityTypesTest {
    private val host = AppHost()

    @After fun close() {
        host.close()
        // The bubble game pauses animation frames; the choreographer's pause outlives the test otherwise.
        org.robolectric.shadows.ShadowChoreographer.setPaused(false)
    }

    /** The lesson's words: definition -> word. */
    private val words = mapOf(
        "a place where people buy and sell food" to "market",
        "a person who sells things in the street" to "vendor",
        "to talk about the price of something" to "bargain",
        "recently picked or made" to "fresh",
    )

    /**
     * Signs in, opens the practice lesson and presses its start button; every test begins here.
     */
    private fun start(resourceId: String) {
        host.startSignedIn()
        host.openPracticeLesson(resourceId)
        host.click(R.id.btn_lesson_loading_activity_start)
    }

    /** The server recorded the finished activity of [resourceId] as [type], with [correctAnswers] right. */
    private fun assertFinished(resourceId: String, type: String, correctAnswers: Int) {
        // A lambda, so each call re-reads the server's list; it picks the completion for this
        // resource only.
        val done = { host.server.state.list("units_activity_completions").firstOrNull { it["resource_id"] == resourceId } }
        // Each poll runs any started services before looking. On timeout, the visible text becomes
        // the failure message.
        assertTrue(host.visibleText().toString(), host.waitUntil { host.runStartedServices(); done() != null })
        assertEquals(type, done()!!["activity_type"])
        // correct_answers must equal the count the test answered, for example 2 in the
        // comprehension tests.
        assertEquals(correctAnswers, done()!!["correct_answers"])
    }

    /**
     * Null when the view is missing or not shown, so a hidden button is never clicked.
     */
    private fun shown(id: Int) = host.current.findViewById<View>(id)?.takeIf { it.isShown }

    /**
     * Only the shown answer buttons, in slot order.
     */
    private fun answerButtons() = listOf(R.id.btn_answer_1, R.id.btn_answer_2, R.id.btn_answer_3, R.id.btn_answer_4, R.id.btn_answer_5)
        .mapNotNull { shown(it) as Button? }

    @Test
    fun wordMatch() {
        start("res-9012")
        // The article highlights a word; the learner picks it among the answers.
        val asked = mutableSetOf<String>()
        while (true) {
            var key: String? = null
            // A false result means no new word appeared within 8000, which ends the loop.
            val more = host.waitUntil(8000) {
                val web = shown(R.id.lessonWebview) as WebView? ?: return@waitUntil false
                // The page highlights the current word, and once loaded (700 ms on) highlights it again and scrolls to it.
                val url = shadowOf(web).lastLoadedUrl.orEmpty()
                // Takes the text between the quote after highlightCurrent(' or scrollTo(' and the
                // next quote in the last loaded url; it is empty if neither call is present.
                key = (url.substringAfter("highlightCurrent('", "").ifEmpty { url.substringAfter("scrollTo('", "") })
                    .substringBefore("'").takeIf { it.isNotEmpty() && it !in asked }
                // A word already asked is skipped, so a second highlight of the same word does not
                // count twice.
                key != null && answerButtons().any { it.text == key }
            }
            if (!more) break
            answerButtons().first { it.text == key }.performClick()
            host.idle()
            // key is set here, because more is true only when key was non-null.
            asked += key!!
        }
        assertTrue(asked.isNotEmpty())
        assertFinished("res-9012", "word_match", asked.size)
    }

    /**
     * Shared by reading and listening comprehension; beforeQuestions runs between start and the
     * first question.
     */
    private fun comprehension(resourceId: String, type: String, beforeQuestions: () -> Unit = {}) {
        start(resourceId)
        beforeQuestions()
        val answers = mapOf("When does Ana go to the market?" to "On Saturday", "Who sells apples?" to "The vendor")
        val asked = mutableListOf<String>()
        while (asked.size < answers.size) {
            // The question is set on the screen (shown to it only at the hard level); its answers are shown.
            assertTrue(host.waitUntil {
                // Waits for a new question from the map and exactly four enabled answers.
                host.current.findViewById<TextView>(R.id.compQuestion)?.text?.toString()?.let { it in answers && it !in asked } == true &&
                    answerButtons().size == 4 && answerButtons().all { it.isEnabled }
            })
            val question = host.view<TextView>(R.id.compQuestion).text.toString()
            // The first question is answered wrongly once.
            if (asked.isEmpty()) answerButtons().first { it.text != answers[question] }.performClick()
            // The right answer follows the wrong one, so both questions still count as correct and
            // 2 is expected.
            answerButtons().first { it.text == answers[question] }.performClick()
            host.idle()
            asked += question
        }
        assertFinished(resourceId, type, 2)
    }

    @Test
    fun readingComprehension() = comprehension("res-9013", "reading_comprehension")

    /** The answers show once the lesson's audio plays: the learner presses the player's play button when it has loaded. */
    @Test
    fun listeningComprehension() = comprehension("res-9022", "listening_comprehension") {
        // Waits until the media3 player reports STATE_READY; no answer buttons are shown before
        // play is pressed.
        assertTrue(host.waitUntil { (shown(R.id.vPlayer) as androidx.media3.ui.PlayerControlView?)?.player?.playbackState == androidx.media3.common.Player.STATE_READY })
        assertTrue(answerButtons().isEmpty())
        // The play/pause id comes from media3's UI library, not the app's resources.
        host.click(androidx.media3.ui.R.id.exo_play_pause)
    }

    @Test
    fun memoryGame() {
        start("res-9015")
        // After the cards were shown, each definition is matched with its card.
        val matched = mutableSetOf<String>()
        // Reads the ListAdapter's current list; the unchecked cast fixes the item type as
        // SelectableWithStateItem<String>.
        @Suppress("UNCHECKED_CAST")
        fun cards() = (host.view<androidx.recyclerview.widget.RecyclerView>(R.id.answers).adapter as
            androidx.recyclerview.widget.ListAdapter<com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem<String>, *>).currentList
        while (true) {
            // The definition shows at once; its cards turn selectable when the list's diff is done (a tap before is swallowed).
            val more = host.waitUntil(15000) {
                (shown(R.id.definition) as TextView?)?.text?.toString()?.let { d -> d in words && d !in matched && cards().any { it.value == words[d] && it.isSelectable } } == true
            }
            if (!more) break
            val definition = host.view<TextView>(R.id.definition).text.toString()
            val cards = host.view<androidx.recyclerview.widget.RecyclerView>(R.id.answers)
            // Position of the card whose value is the word for the shown definition.
            val position = cards().indexOfFirst { it.value == words[definition] }
            cards.scrollToPosition(position)
            // Measures and lays out the list by hand, 1080 wide and at most 4000 tall, so the
            // scrolled-to holder exists; findViewHolderForAdapterPosition gives null for a row
            // that is not laid out.
            cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
            cards.layout(0, 0, cards.measuredWidth, cards.measuredHeight)
            cards.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            host.idle()
            matched += definition
        }
        assertTrue(matched.isNotEmpty())
        assertFinished("res-9015", "memory_game", matched.size)
    }

    @Test
    fun missingWordsTypedLetterByLetter() {
        start("res-9016")
        val typed = mutableSetOf<String>()
        while (true) {
            // The word to spell (read aloud in the app) stays hidden under the blanks until it is graded.
            var word: String? = null
            val more = host.waitUntil(8000) {
                val field = shown(R.id.quizText) as EditText?
                word = host.current.findViewById<TextView>(R.id.debugText)?.text?.toString()
                // Ready when the field is enabled, the word is new and the field holds one
                // underscore per letter, for example six for "market".
                field != null && field.isEnabled && word in words.values && word !in typed && field.text.toString() == "_".repeat(word!!.length)
            }
            if (!more) break
            val field = host.view<EditText>(R.id.quizText)
            // The keyboard button opens the keyboard on the first blank.
            host.click(R.id.showKeyboard)
            for (c in word!!) {
                // Inserts at the cursor, or at 0 when selectionStart is -1; idle after each letter
                // lets the app react before the next one.
                field.text.insert(field.selectionStart.coerceAtLeast(0), c.toString())
                host.idle()
            }
            typed += word!!
        }
        assertTrue(typed.isNotEmpty())
        assertFinished("res-9016", "missing_words", typed.size)
    }

    @Test
    fun wordScramble() {
        start("res-9017")
        // The word's blanks are filled by tapping its letters, in order.
        val spelled = mutableListOf<String>()
        // Flattens the rows of a two-level layout into its cells, in row order.
        fun cells(rows: ViewGroup) = (0 until rows.childCount).flatMap { r -> (rows.getChildAt(r) as ViewGroup).let { row -> (0 until row.childCount).map { row.getChildAt(it) } } }
        fun blanks(): String? = (host.current.findViewById<ViewGroup>(R.id.blanksWrapper) ?: return null).let { rows ->
            cells(rows).mapNotNull { it.findViewById<TextView>(R.id.letter)?.tag?.toString() }.joinToString("")
        }
        while (true) {
            // A word counts as the next round only if it differs from the last one spelled.
            val more = host.waitUntil(8000) { blanks()?.let { it in words.values && (spelled.lastOrNull() != it) } == true }
            if (!more) break
            val word = blanks()!!
            val letters = host.view<ViewGroup>(R.id.rowWrapper)
            for (c in word) {
                // Clicks the first shown, enabled letter button showing that letter.
                val button = cells(letters).filterIsInstance<Button>().first { it.isShown && it.isEnabled && it.text.toString() == c.toString() }
                button.performClick()
                host.idle()
            }
            spelled += word
        }
        assertTrue(spelled.isNotEmpty())
        assertFinished("res-9017", "word_scramble", spelled.size)
    }

    @Test
    fun sentenceMix() {
        start("res-9018")
        // The article is rebuilt sentence part by sentence part: the learner picks the part that goes on, its verb first.
        val verbsInOrder = listOf("walks", "sells", "smiles")
        val picked = mutableListOf<String>()
        while (picked.size < verbsInOrder.size) {
            val verb = verbsInOrder[picked.size]
            // Waits for an enabled option starting with the next verb in order.
            assertTrue(host.visibleText().toString(), host.waitUntil { answerButtons().any { it.isEnabled && it.text.startsWith(verb) } })
            answerButtons().first { it.text.startsWith(verb) }.performClick()
            host.idle()
            picked += verb
        }
        assertFinished("res-9018", "sentence_mix", verbsInOrder.size)
    }

    @Test
    fun audioMatch() {
        start("res-9019")
        // The article highlights a word; the learner picks the sound that matches it and goes on.
        val answered = mutableSetOf<String>()
        val sounds = listOf(R.id.ibtn_sound_one, R.id.ibtn_sound_two, R.id.ibtn_sound_three, R.id.ibtn_sound_four, R.id.ibtn_sound_five)
        while (true) {
            var word: String? = null
            val more = host.waitUntil(8000) {
                val web = shown(R.id.webview) as WebView? ?: return@waitUntil false
                // Id of the highlighted element, taken from the last loaded url.
                val id = shadowOf(web).lastLoadedUrl?.substringAfter("highlightCurrent('", "")?.substringBefore("'")?.takeIf { it.isNotEmpty() }
                    ?: return@waitUntil false
                val page = shadowOf(web).lastLoadDataWithBaseURL?.data ?: return@waitUntil false
                // Looks the id up in the loaded html: the text after id="<id>"> up to the next
                // </div>.
                word = page.substringAfter("id=\"$id\">", "").substringBefore("</div>").takeIf { it.isNotEmpty() && it !in answered }
                // Each sound button carries its word as its tag.
                word != null && sounds.any { (shown(it)?.takeIf { b -> b.isEnabled })?.tag == word }
            }
            if (!more) break
            val sound = sounds.map { host.view<View>(it) }.first { it.isShown && it.tag == word }
            // Selects the sound with a single ACTION_DOWN at (1, 1) instead of a click.
            sound.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            host.click(R.id.btn_continue)
            answered += word!!
        }
        assertTrue(answered.isNotEmpty())
        assertFinished("res-9019", "audio_match", answered.size)
    }

    @Test
    fun imageTagger() {
        start("res-9020")
        // The picture with its words first; then each word of the chooser is found on the picture.
        assertTrue(host.waitUntil { shown(R.id.next) != null })
        host.click(R.id.next)
        val tagged = mutableListOf<String>()
        while (true) {
            var position = -1
            val more = host.waitUntil(8000) {
                val grid = shown(android.R.id.list) as android.widget.GridView? ?: return@waitUntil false
                // The first grid item with state 0 is the next untagged word; -1 when there is
                // none.
                position = (0 until grid.adapter.count).firstOrNull { (grid.adapter.getItem(it) as com.fennotra.news.view.legacyActivities.ImageTag).state == 0 } ?: -1
                position >= 0
            }
            if (!more) break
            val grid = host.view<android.widget.GridView>(android.R.id.list)
            val word = (grid.adapter.getItem(position) as com.fennotra.news.view.legacyActivities.ImageTag).string!!.key
            // Uses the on-screen child when it is visible, or else a fresh view from the adapter,
            // for performItemClick.
            val item = grid.getChildAt(position - grid.firstVisiblePosition) ?: grid.adapter.getView(position, null, grid)
            grid.performItemClick(item, position, position.toLong())
            host.idle()
            var spot: View? = null
            assertTrue(host.waitUntil {
                val picture = shown(R.id.imageWrapper) as ViewGroup? ?: return@waitUntil false
                // The spot on the picture whose tag is the word.
                spot = (0 until picture.childCount).map { picture.getChildAt(it) }.firstOrNull { it.tag == word }
                spot != null
            })
            spot!!.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            host.idle()
            tagged += word
        }
        // Exactly the two words market and vendor are tagged, in any order.
        assertEquals(listOf("market", "vendor"), tagged.sorted())
        assertFinished("res-9020", "image_tagger", 2)
    }
    /**
     * Moves the app's clock on in small steps and runs what is due, until [done].
     */
    private fun play(clockMs: Long = 15000, done: () -> Boolean): Boolean {
        // Moves the clock 50 ms per step, so 15000 ms is 300 steps; the 5 ms real sleep gives
        // other threads time to run.
        var left = clockMs
        while (left > 0) {
            if (done()) return true
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(50))
            host.idle()
            left -= 50
            Thread.sleep(5)
        }
        // Checked once more after the last step.
        return done()
    }

    @Test
    fun bubbleGame() {
        // Animation frames come as the clock moves on, and move it no further themselves.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        start("res-9021")
        // Each round the word is spoken and, once its audio is ready, bubbles float up with it and its distractors; the
        // learner pops the word's bubble (in the first round after a wrong one). The results dialog then goes on.
        val popped = mutableListOf<String>()
        fun bubbles(): List<com.fennotra.news.view.custom.bubbles.BubbleView> {
            val container = shown(R.id.floatingContainer) as ViewGroup? ?: return emptyList()
            return (0 until container.childCount).map { container.getChildAt(it) as com.fennotra.news.view.custom.bubbles.BubbleView }
        }
        while (popped.size < words.size) {
            // The round's audio loads as real time goes by (the player's own thread), however far the app's clock has gone.
            assertTrue(host.visibleText().toString(), host.waitUntil { bubbles().size > 1 && bubbles().any { it.isCorrect && it.text.toString() !in popped } })
            play(1000) { false } // the round starts once the bubbles are placed
            // In the first round only, one wrong bubble is popped before the right one.
            if (popped.isEmpty()) { bubbles().first { !it.isCorrect }.performClick(); host.idle() }
            val bubble = bubbles().first { it.isCorrect }
            bubble.performClick()
            host.idle()
            popped += bubble.text.toString()
        }
        // All four words of the map were popped.
        assertEquals(words.values.sorted(), popped.sorted())
        // The results dialog fragment tagged "dialog"; null until it is added.
        val dialog = { (host.current as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentByTag("dialog") as androidx.fragment.app.DialogFragment? }
        // Allows up to 15000 ms of app clock for the dialog's next button to show.
        assertTrue(play { dialog()?.view?.findViewById<View>(R.id.next)?.isShown == true })
        dialog()!!.requireView().findViewById<View>(R.id.next).performClick()
        host.idle()
        assertFinished("res-9021", "bubble_game", words.size)
    }

    @Test
    fun videoQuiz() {
        start("res-9023")
        // The video loads (the platform's player reports it prepared), the learner taps it to play; at each question's
        // timestamp playback stops and the question is asked, then the video goes on to the next one, and to its end.
        assertTrue(host.waitUntil { shown(R.id.videoPlayer) != null })
        val video = host.view<android.widget.VideoView>(R.id.videoPlayer)
        val player = shadowOf(video)
        assertTrue(host.waitUntil { player.onPreparedListener != null })
        // Sets a 30 s duration and fires the prepared callback by hand, since no media actually
        // loads.
        player.setDuration(30000)
        player.onPreparedListener.onPrepared(null)
        host.idle()
        host.click(R.id.videoLayout)
        // Reaches ShadowVideoView's private currentPosition field through reflection to move the
        // playhead.
        val position = org.robolectric.shadows.ShadowVideoView::class.java.getDeclaredField("currentPosition").apply { isAccessible = true }
        val answers = mapOf("When does Ana go to the market?" to "On Saturday", "Who sells apples?" to "The vendor")
        val asked = mutableListOf<String>()
        // The questions come at 10 s and 20 s, and the playhead is set to each in turn.
        for (until in listOf(10000, 20000)) {
            assertTrue(host.waitUntil { video.isPlaying })
            position.setInt(player, until)
            assertTrue(host.visibleText().toString(), host.waitUntil {
                answerButtons().size >= 3 && host.current.findViewById<TextView>(R.id.questionText)?.text?.toString()?.let { it in answers && it !in asked } == true
            })
            val question = host.view<TextView>(R.id.questionText).text.toString()
            answerButtons().first { it.text == answers[question] }.performClick()
            host.idle()
            asked += question
        }
        assertTrue(host.waitUntil { video.isPlaying })
        // Moves to the end of the 30 s video, then fires the completion callback by hand.
        position.setInt(player, 30000)
        player.onCompletionListener.onCompletion(null)
        // The video quiz is recorded as timestamp_quiz.
        assertFinished("res-9023", "timestamp_quiz", 2)
    }

    @Test
    fun sentenceMixOptionsShowTheWordsThatFollowTheirVerb() {
        start("res-9018")
        // Each option is the part the learner puts in: its verb with the words that go on after it.
        assertTrue(host.visibleText().toString(), host.waitUntil { answerButtons().any { it.text.startsWith("walks") } })
        val option = answerButtons().first { it.text.startsWith("walks") }.text.toString()
        // The option must have a space after the verb, meaning more words follow it.
        assertTrue(option, option.startsWith("walks "))
    }

    @Test
    fun bubbleGameRoundPausedBeforeItStartsIsPlayedInFull() {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        start("res-9021")
        fun bubbles(): List<com.fennotra.news.view.custom.bubbles.BubbleView> {
            val container = shown(R.id.floatingContainer) as ViewGroup? ?: return emptyList()
            return (0 until container.childCount).map { container.getChildAt(it) as com.fennotra.news.view.custom.bubbles.BubbleView }
        }
        // The bubbles are placed; the game is paused and resumed (as when the screen is covered) before the round starts.
        assertTrue(host.visibleText().toString(), host.waitUntil { bubbles().size > 1 && bubbles().all { it.measuredWidth > 0 } })
        val fragments = (host.current as androidx.fragment.app.FragmentActivity).supportFragmentManager
        val game = fragments.findFragmentByTag("current")!!
        // STARTED and then RESUMED with commitNow pause and resume the game fragment at once,
        // before the round starts.
        fragments.beginTransaction().setMaxLifecycle(game, androidx.lifecycle.Lifecycle.State.STARTED).commitNow()
        fragments.beginTransaction().setMaxLifecycle(game, androidx.lifecycle.Lifecycle.State.RESUMED).commitNow()
        play(1000) { false } // the round starts once the bubbles are placed
        bubbles().first { it.isCorrect }.performClick()
        host.idle()
        // The word popped at once earns nearly the round's full points (100), not the least (10).
        val score = host.view<TextView>(R.id.countingLabel)
        // Waits up to 15000 ms of clock for a score above 50; non-numeric text counts as 0.
        val scored = play { (score.text.toString().toIntOrNull() ?: 0) > 50 }
        assertTrue(score.text.toString(), scored)
    }
}
