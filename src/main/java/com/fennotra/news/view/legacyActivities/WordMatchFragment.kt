/*
 * Runs a word-matching quiz on an article: the article is shown in a WebView with each test string
 * wrapped in a hidden element named by its key, and each question asks which button holds the
 * current string's text. onViewCreated loads the strings, starts the first question with next()
 * and then builds the page in createWebView. Each tap goes through onClick, which records
 * currentString in correctKeys or incorrectKeys and schedules next() again. next() advances
 * currentQuestion and, once every string has been asked, hands both lists to the hosting
 * ActivityHandler. In vpa mode answers also go to VpaActivity.
 */
package com.fennotra.news.view.legacyActivities

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button

import androidx.core.content.ContextCompat

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.R
import com.fennotra.news.view.units.vpa.VpaActivity
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.ToResearchWMFException
import com.fennotra.news.mixin.Vars
import com.fennotra.news.mixin.capitalize
import com.fennotra.news.mixin.colorFilter
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.DistractorItem
import com.fennotra.news.model.VoxyString

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Collections
import java.util.Comparator

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WordMatchFragment : VoxyActivityFragment(), View.OnClickListener {

    private lateinit var mWebView : WebView
    private lateinit var mBtnAnswer1: Button
    private lateinit var mBtnAnswer2: Button
    private lateinit var mBtnAnswer3: Button
    private lateinit var mBtnAnswer4: Button
    private lateinit var mBtnAnswer5: Button
    internal lateinit var vDontKnowButton: Button
    /**
     * Gates onClick: next() sets it true once a question is ready, and an answer clears it until
     * the question is either reopened after a wrong guess or replaced.
     */
    private var enabled: Boolean = false

    private var handler = Handler(Looper.getMainLooper())
    /**
     * One shared Runnable, so handler.removeCallbacks(r) can cancel an advance that is already
     * queued before a new one is posted; it runs on the main looper, like the view calls in
     * next().
     */
    private val r = Runnable { next() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs before next() below, and next() hides button 5 again whenever a question has
        // fewer than five choices, so "hard" only makes room for a fifth choice.
        if (difficulty == "hard") {
            requireView().findViewById<View>(R.id.btn_answer_5).visible()
        }
        // Strings are fetched and the first question started only when none are loaded yet; next()
        // works here because the view now exists, while the page itself is built afterwards by
        // createWebView.
        if (testStrings.size == 0) {
            testStrings = getStrings(false)
            next()
        }
        createWebView()
    }

    private fun next() {
        // next() does nothing unless the fragment is added and its view is created, so the call
        // made while the view is being built has no effect.
        if (!isAdded || view == null) return
        if (currentQuestion >= testStrings.size) {
            (activity as ActivityHandler?)!!.finishCurrentActivity(correctKeys, incorrectKeys, getActivityType())
        } else {
            // Progress is taken before currentQuestion is advanced, so it counts questions already
            // asked: with 8 strings, the third question (currentQuestion 2) shows 2 / 8 * 100 =
            // 25.
            setProgress((currentQuestion.toDouble() / testStrings.size * 100).toInt())

            // Every button is restored to its unanswered look, since onClick may have left it red
            // or green with an icon and tag true; click listeners are re-attached below because
            // answered buttons had theirs removed.
            mBtnAnswer1.tag = false
            mBtnAnswer1.setTextColor(ContextCompat.getColor(requireActivity(), R.color.ice_blue))
            mBtnAnswer1.setBackgroundResource(R.drawable.btn_activity)
            mBtnAnswer1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

            mBtnAnswer2.tag = false
            mBtnAnswer2.setTextColor(ContextCompat.getColor(requireActivity(), R.color.ice_blue))
            mBtnAnswer2.setBackgroundResource(R.drawable.btn_activity)
            mBtnAnswer2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

            mBtnAnswer3.tag = false
            mBtnAnswer3.setTextColor(ContextCompat.getColor(requireActivity(), R.color.ice_blue))
            mBtnAnswer3.setBackgroundResource(R.drawable.btn_activity)
            mBtnAnswer3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

            mBtnAnswer4.tag = false
            mBtnAnswer4.setTextColor(ContextCompat.getColor(requireActivity(), R.color.ice_blue))
            mBtnAnswer4.setBackgroundResource(R.drawable.btn_activity)
            mBtnAnswer4.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

            mBtnAnswer5.tag = false
            mBtnAnswer5.setTextColor(ContextCompat.getColor(requireActivity(), R.color.ice_blue))
            mBtnAnswer5.setBackgroundResource(R.drawable.btn_activity)
            mBtnAnswer5.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

            vDontKnowButton.setBackgroundResource(R.drawable.btn_activity_dont_know)

            mBtnAnswer1.setOnClickListener(this)
            mBtnAnswer2.setOnClickListener(this)
            mBtnAnswer3.setOnClickListener(this)
            mBtnAnswer4.setOnClickListener(this)
            mBtnAnswer5.setOnClickListener(this)
            vDontKnowButton.setOnClickListener(this)

            // Timing and strikes restart for each question; onClick compares strikes against
            // strikeCount and passes currentStartTime to setTiming.
            currentStartTime = System.currentTimeMillis()
            strikes = 0

            // prepare question
            currentString = testStrings[currentQuestion]

            // The correct text is appended to the distractors and the whole list is shuffled, so
            // the answer lands on a random button.
            val distractors = getDistractors(currentString!!, testStrings)
            val current = DistractorItem()
            current.text = currentString!!.text
            distractors.add(current)
            val texts = ArrayList<String?>()
            for (item in distractors) {
                texts.add(item.text)
            }
            Collections.shuffle(texts)
            // At least three choices must exist here; buttons 4 and 5 are shown only for a fourth
            // or fifth choice, so the visible buttons always fill from the top.
            mBtnAnswer1.text = texts[0]
            mBtnAnswer2.text = texts[1]
            mBtnAnswer3.text = texts[2]

            if (texts.size > 3) {
                mBtnAnswer4.text = texts[3]
                mBtnAnswer4.visible()
            } else {
                mBtnAnswer4.gone()
            }
            if (texts.size > 4) {
                mBtnAnswer5.text = texts[4]
                mBtnAnswer5.visible()
            } else {
                mBtnAnswer5.gone()
            }

            // The don't-know choice is offered only in vpa mode, so the non-vpa branch of onClick
            // never receives it.
            if (vpa) vDontKnowButton.visible() else vDontKnowButton.gone()

            // update article
            mWebView.loadUrl("javascript:highlightCurrent('" + currentString!!.key + "')")

            vDontKnowButton.setBackgroundResource(R.drawable.btn_activity_dont_know)
            vDontKnowButton.backgroundTintList =
                ContextCompat.getColorStateList(requireContext(), R.color.gray)

            // From here on, currentQuestion points at the next string, not the one on screen; the
            // one on screen stays in currentString.
            currentQuestion++
            enabled = true
        }
    }

    /**
     * Builds the article HTML from body, wrapping each test string found in it in a hidden div
     * whose id is the string's key; the page's highlight and scroll functions are later called
     * with that key.
     */
    private fun generateBody(body: String): String {
        val article = StringBuilder((body.capitalize()))

        // sort strings that contain other strings first, so that they are wrapped before their substrings;
        // a sorted copy, so the question order in testStrings is kept
        for (current in testStrings.sortedWith(CustomComparator())) {
            val text = current.text!!
            val index = getIndexForKeyword(article, text)
            // A string that is not found gives -1 and stays unwrapped. Otherwise the closing tag
            // is inserted first so index still marks the match start: with index 10 and text
            // "ice", </div> goes in at 13 and the opening div at 10, and neither insert moves the
            // other's position.
            if (index > -1) {
                // set the VoxyStrings hidden
                article.insert(index + text.length, "</div>")
                article.insert(index, "<div class=\"activity_hidden\" id=\"" + current.key + "\">")
            }
        }
        // Add an empty start marker at the beginning of the article
        article.insert(0, "<div class=\"start\"></div>")
        // CRLF pairs are replaced first so each becomes a single <br>; then blank lines in LF text
        // become <br><br>. For example, "a\r\n\r\nb" gives "a<br><br>b", while a lone \n is kept
        // as it is.
        return article.toString().replace("\r\n", "<br>")
                .replace("\n\n", "<br><br>").replace("articlecopyright", "")
    }

    /**
     * Inflates the testarticle layout and binds the WebView and answer buttons. JavaScript is
     * enabled because every highlight is a javascript: URL, and setting a WebViewClient keeps page
     * navigation inside this WebView.
     */
    override fun getActivityView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.testarticle, container, false)

        // configure webview
        mWebView = view.findViewById(R.id.lessonWebview)
        mWebView.settings.javaScriptEnabled = true
        val mWebViewClient = object : WebViewClient() {}
        mWebView.webViewClient = mWebViewClient
        val wcc = object : WebChromeClient() {}
        mWebView.webChromeClient = wcc

        mBtnAnswer1 = view.findViewById(R.id.btn_answer_1)
        mBtnAnswer2 = view.findViewById(R.id.btn_answer_2)
        mBtnAnswer3 = view.findViewById(R.id.btn_answer_3)
        mBtnAnswer4 = view.findViewById(R.id.btn_answer_4)
        mBtnAnswer5 = view.findViewById(R.id.btn_answer_5)
        vDontKnowButton = view.findViewById(R.id.vDontKnowButton)

        next()
        return view
    }

    /**
     * Fills the story-template.html asset with theme colors, the generated body and the title,
     * loads it, and 700 ms later re-applies every recorded highlight.
     */
    private fun createWebView() {
        try {
            val builder1 = StringBuilder()
            // The asset is read line by line and rejoined with \n, so CRLF line ends in the
            // template become LF.
            val reader = BufferedReader(InputStreamReader(requireActivity().applicationContext.assets.open("story-template.html")))
            var mLine = reader.readLine()
            while (mLine != null) {
                builder1.append(mLine).append("\n")
                mLine = reader.readLine()
            }
            reader.close()
            var html = builder1.toString()
            // getString on a color resource is expected to give an eight-digit #AARRGGBB string;
            // substring(3) drops the '#' and the alpha pair, so "#ff1a2b3c" becomes "1a2b3c" and
            // is inserted as "#1a2b3c".
            val primary = getString(R.color.primary).substring(3)
            html = html.replace("[primaryColor]", "#$primary")
            val contentColor = getString(R.color.font_content_color_dark).substring(3)
            html = html.replace("[colorContent]", "#$contentColor")
            val correctColor = getString(R.color.btn_correct_default).substring(3)
            html = html.replace("[colorCorrect]", "#$correctColor")
            val incorrectColor = getString(R.color.btn_incorrect_default).substring(3)
            html = html.replace("[colorIncorrect]", "#$incorrectColor")
            val backgroundColor = getString(R.color.background).substring(3)
            html = html.replace("[backgroundColor]", "#$backgroundColor")
            // articlebody is replaced before articlecopyright, so the removal also covers any
            // marker left inside the generated body.
            html = html.replace("articlebody", generateBody(body))
                    .replace("articlesource", "thesource")
                    .replace("articlecopyright", "")
                    .replace("titletext", title)
            // The asset base URL lets relative links in the template resolve to files under
            // assets.
            mWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null)
        } catch (e: IOException) {
            // A failed asset read is only logged; the page stays empty, but the delayed block
            // below still runs.
            FirebaseCrashlytics.getInstance().recordException(ToResearchWMFException(e))
        }
        // A fixed 700 ms wait, not a page-load callback, separates loading from these JavaScript
        // calls. The block restores correct and incorrect marks from earlier answers and
        // highlights currentString again, which matters on the first question because next()
        // highlighted it before this page was loaded.
        mWebView.postDelayed({
            if (correctKeys.size > 0) {
                for (item in correctKeys) {
                    mWebView.loadUrl("javascript:highlightCorrect('" + item.key + "')")
                }
            }
            if (incorrectKeys.size > 0) {
                for (item in incorrectKeys) {
                    mWebView.loadUrl("javascript:highlightIncorrect('" + item.key + "')")
                }
            }
            if (currentString != null) {
                mWebView.loadUrl("javascript:highlightCurrent('" + currentString!!.key + "')")
                mWebView.loadUrl("javascript:scrollTo('" + currentString!!.key + "')")
            }
        }, 700)
    }

    /**
     * Equal lengths compare as 0, and sortedWith is stable, so such strings keep their order in
     * testStrings. Both texts must be non-null.
     */
    class CustomComparator : Comparator<VoxyString> {
        override fun compare(o1: VoxyString, o2: VoxyString): Int {
            val one = o1.text!!; val two = o2.text!!
            // Longer texts sort first, so a string whose text contains the other's text sorts ahead of it.
            // For example, "ice cream" sorts before "ice", so the longer phrase is wrapped first.
            return two.length.compareTo(one.length)
        }
    }

    /**
     * Handles a tap on an answer or don't-know button. Taps made while enabled is false are
     * dropped, and each accepted tap counts as a strike, even a correct one, before strikes is
     * compared with strikeCount.
     */
    override fun onClick(view: View) {
        if (enabled) {
            strikes++
            if (vpa) {
                if (strikes > strikeCount) return
                // The vpa answer is handled in a coroutine on Interactors.iCoroutine.main. If the
                // fragment is removed during the one-second delay, next() returns at its isAdded
                // check.
                GlobalScope.launch(Interactors.iCoroutine.main) {
                    // record the answer and move on to the next question
                    enabled = false
                    view.setOnClickListener(null)
                    val current = currentString!!
                    current.setTiming(currentStartTime, System.currentTimeMillis())
                    // The don't-know button is checked first, so its label is never compared with
                    // the answer; any other button counts as correct only when its text equals
                    // currentString.text exactly.
                    if (view != vDontKnowButton && (view as Button).text.toString() == current.text) {
                        correctKeys.add(current)
                    } else {
                        incorrectKeys.add(current)
                    }
                    // The answer goes to the assessment, which then shows its next question.
                    (activity as? VpaActivity)?.answerQuestion(
                        if (view == vDontKnowButton) "dont_know" else (view as Button).text.toString(),
                        currentStartTime,
                        System.currentTimeMillis()
                    )
                    delay(1000)
                    next()
                }
            } else {
                if (strikes > strikeCount) return
                // Removing the listener stops the same wrong button from being tapped again;
                // next() re-attaches it.
                view.setOnClickListener(null)
                enabled = false
                val button = view as Button
                val guess = button.text.toString()
                // On a correct guess the button turns green, the page marks the key correct, and
                // next() runs after one second; removeCallbacks(r) first ensures that only one
                // advance is queued.
                if (guess == currentString!!.text) {
                    // correct guess!
                    highlightCorrect()
                    mWebView.loadUrl("javascript:highlightCorrect('" + currentString!!.key + "')")
                    handler.removeCallbacks(r)
                    handler.postDelayed(r, 1000)
                    currentString!!.setTiming(currentStartTime, System.currentTimeMillis())
                    correctKeys.add(currentString!!)
                } else {
                    val off = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_incorrect)
                    off.colorFilter(ContextCompat.getColor(requireActivity(), R.color.alpha_50))
                    button.tag = true
                    button.setBackgroundResource(R.drawable.btn_incorrect)
                    button.setCompoundDrawablesWithIntrinsicBounds(null, null, off, null)
                    // With strikeCount 2, the first wrong guess makes strikes 1 and re-enables the
                    // other buttons; the second makes strikes 2, reveals the right button, marks
                    // the key incorrect on the page and advances after one second.
                    if (strikes == strikeCount) {
                        if (!vpa) {
                            highlightCorrect()
                            mWebView.loadUrl("javascript:highlightIncorrect('" + currentString!!.key + "')")
                        }
                        handler.postDelayed(r, 1000)
                        currentString!!.setTiming(currentStartTime, System.currentTimeMillis())
                        incorrectKeys.add(currentString!!)
                    } else {
                        enabled = true // reset since this was a wrong answer
                    }
                }
            }
        }
    }

    /**
     * Turns the button holding the current answer green with a check icon, or does nothing if no
     * button text matches. next() shows button 5 only together with button 4, so after next() the
     * visible buttons lead this list, and find reaches the shown answer before any hidden button
     * that still holds text from an earlier question.
     */
    private fun highlightCorrect() {
        val buttons = listOf(mBtnAnswer1, mBtnAnswer2, mBtnAnswer3, mBtnAnswer4, mBtnAnswer5)
        val correct = buttons.find { it.text.toString() == currentString!!.text } ?: return
        val checkGreen = ContextCompat.getDrawable(requireActivity(),R.drawable.ic_correct)
        checkGreen.colorFilter(ContextCompat.getColor(requireActivity(), R.color.alpha_50))
        correct.setBackgroundResource(R.drawable.btn_correct)
        correct.setCompoundDrawablesWithIntrinsicBounds(null, null, checkGreen, null)
    }

    companion object {
        fun newInstance(): WordMatchFragment {
            return WordMatchFragment()
        }
    }

    override fun getActivityDescription(context: Context): String {
        return context.getString(R.string.activity_wordmatch_description)
    }

    /**
     * The same type is passed to finishCurrentActivity when next() runs out of strings.
     */
    override fun getActivityType(): Vars.EActivityType {
        return Vars.EActivityType.WORDMATCH
    }

}
