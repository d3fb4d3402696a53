/*
 * Drives the lesson translator. Localization is allowed for user 101, and then a
 * reading-comprehension practice lesson is opened. The bottom bar's translate action opens the
 * dialog. The nested translate helper types a text, presses translate and waits for a result. One
 * word goes from English to Spanish, then the languages are swapped and a phrase comes back into
 * English.
 */
package com.fennotra.news.units

import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** In a lesson, the learner translates a word into the language she uses the app in (her own, Spanish), and back. */
@RunWith(RobolectricTestRunner::class)
class TranslateWordTest {
    private val host = AppHost()

    @After fun close() = host.close()

    @Test
    fun theLearnerTranslatesAWordOfTheLessonIntoHerLanguageAndBack() {
        // Her academy lets the app speak the learner's native language.
        host.server.state.userById(101)!!["localization_is_disabled"] = false
        host.startSignedIn()
        // A reading comprehension: its translator is on (the vocabulary quiz turns it off).
        host.openPracticeLesson("res-9013")
        host.click(R.id.btn_lesson_loading_activity_start)
        assertTrue(host.waitUntil { host.view<Toolbar>(R.id.vBottomBar).menu.findItem(R.id.menu_translate).isEnabled })
        host.view<Toolbar>(R.id.vBottomBar).menu.performIdentifierAction(R.id.menu_translate, 0)
        host.idle()
        // The dialog is looked up by the tag it was shown under; the cast fails if no such
        // fragment was added.
        val dialog = (host.current as FragmentActivity).supportFragmentManager.findFragmentByTag("fragment_edit_name") as DialogFragment
        val view = dialog.requireView()
        fun translate(text: String): String {
            view.findViewById<EditText>(R.id.inputText).setText(text)
            view.findViewById<android.view.View>(R.id.translate).performClick()
            val result = view.findViewById<TextView>(R.id.translatedText)
            // The wait's result is not checked, so a timeout returns an empty string and the
            // assertEquals below fails instead.
            host.waitUntil { result.text.isNotEmpty() }
            // Clearing the field afterwards makes the next call wait for its own translation
            // rather than read the previous one.
            return result.text.toString().also { result.text = "" }
        }
        assertEquals("English", view.findViewById<TextView>(R.id.from).text.toString())
        assertEquals("mercado", translate("market"))
        view.findViewById<android.view.View>(R.id.swapLanguage).performClick()
        // After the swap, the input is read as Spanish and translated into English.
        assertEquals("fresh fruit", translate("fresco fruta"))
    }
}
