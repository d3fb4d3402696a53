/*
 * Runs a sentence-completion quiz over an article body: text is revealed up to each test string,
 * and the user picks which of up to four buttons continues the sentence. Each button shows a
 * candidate string followed by the same continuation taken from the article. onCreate removes
 * duplicates from testStrings and sorts them by article position, and onViewCreated builds the
 * first question. A click runs markCorrect or markIncorrect, then finishCurrent fades the views
 * and posts showCorrectAnswer or showIncorrectAnswer. Those call next(), which posts reset, and
 * reset builds the following question. The flow shares currentQuestion, currentString, strikes,
 * ignoreClicks and currentCorrect.
 */
package com.fennotra.news.view.legacyActivities

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.fennotra.news.R
import com.fennotra.news.mixin.colorFilter
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.Vars
import com.fennotra.news.model.DistractorItem
import com.fennotra.news.model.VoxyString

import java.util.Collections
import java.util.Comparator
import java.util.TreeSet

class SentenceMixFragment : VoxyActivityFragment(), View.OnClickListener {

    /**
     * Set on each accepted click and cleared only after a first wrong answer or once the next
     * question is built, so taps made during the fade and delay sequence do nothing.
     */
    private var ignoreClicks: Boolean = false
    /**
     * Full correct option (question string plus continuation), set in nextQuestion; it is appended
     * to the article text when the answer is revealed and matched against button text in
     * highlightCorrect.
     */
    private var currentCorrect: String? = null

    private lateinit var mArticleText: TextView
    private lateinit var mBtnAnswer1: Button
    private lateinit var mBtnAnswer2: Button
    private lateinit var mBtnAnswer3: Button
    private lateinit var mBtnAnswer4: Button

    /**
     * Main-looper handler for the delayed reveal and reset steps; each posted runnable returns
     * early if the fragment is no longer visible, so it never touches views that are off screen.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Runs 2 seconds after next(); it clears strikes so the new question allows two tries again,
     * restores the buttons, and then builds the following question.
     */
    var reset = Runnable {
        if (!isVisible) return@Runnable
        strikes = 0
        resetUi()
        nextQuestion()
    }

    /**
     * Appends the correct continuation to the shown article text so reading carries on past the
     * question; posted 1 second after a correct answer.
     */
    private val showCorrectAnswer = Runnable {
        if (!isVisible) return@Runnable
        val textViewString = mArticleText.text
        val builder = SpannableStringBuilder(textViewString)
        builder.append(currentCorrect)
        mArticleText.text = builder

        val colorChange = ObjectAnimator.ofFloat(mArticleText, "alpha", 0.0f, 1.0f)
        colorChange.duration = 1000

        next()
    }

    /**
     * Same append as showCorrectAnswer, but the appended range is coloured to mark a missed
     * answer. For example, if the shown text has 120 characters and currentCorrect is "went home"
     * (9), the builder length becomes 129 and the spans cover 120..129, exactly the appended text.
     */
    private val showIncorrectAnswer = Runnable {
        if (!isVisible) return@Runnable

        val textViewString = mArticleText.text
        val builder = SpannableStringBuilder(textViewString)
        builder.append(currentCorrect)
        val backgroundColor = ContextCompat.getColor(requireActivity(), R.color.btn_incorrect_default)
        var backgroundColorSpanText: BackgroundColorSpan = BackgroundColorSpan(backgroundColor)
        builder.setSpan(
            backgroundColorSpanText,
            builder.length - currentCorrect!!.length,
            builder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val color = ContextCompat.getColor(requireActivity(), R.color.font_content_color_light)
        var foregroundColorSpan: ForegroundColorSpan = ForegroundColorSpan(color)
        builder.setSpan(
            foregroundColorSpan,
            builder.length - currentCorrect!!.length,
            builder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mArticleText.text = builder

        val colorChange = ObjectAnimator.ofFloat(mArticleText, "alpha", 0.0f, 1.0f)
        colorChange.duration = 1000

        highlightCorrect()
        next()
    }


    /**
     * After a strike-out, marks the button whose whole text equals currentCorrect with the correct
     * background and icon; if no button text matches exactly, nothing changes.
     */
    private fun highlightCorrect() {
        val correctButton = listOf(mBtnAnswer1, mBtnAnswer2, mBtnAnswer3, mBtnAnswer4)
            .firstOrNull { it.text.toString() == currentCorrect }
        if (correctButton == null)
            return
        val icon = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_correct)
        icon.colorFilter(ContextCompat.getColor(requireActivity(), R.color.alpha_50))
        correctButton.setBackgroundResource(R.drawable.btn_correct)

        correctButton.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
    }

    /**
     * testStrings is only built when it is empty, so a list that already holds strings is kept as
     * is.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (testStrings.size == 0) {

            // Drop duplicates, then order the strings by where they appear in the article.
            testStrings = stringsForPos
            // TreeSet removes entries that VoxyString's own ordering reports as equal; this
            // requires VoxyString to be Comparable, otherwise adding throws ClassCastException.
            val s: MutableSet<VoxyString?> = TreeSet<VoxyString?>()
            s.addAll(testStrings)
            // testStrings is the same list just returned by stringsForPos; it is emptied and
            // refilled from the set.
            testStrings.clear()
            for (voxyString: VoxyString? in s) {
                testStrings.add(voxyString!!)
            }
            // Reorders the deduplicated strings by their index in the article body, so questions
            // advance through the text from start to end.
            Collections.sort(testStrings, CustomComparator())
        }
    }

    /**
     * Custom getter, so getStrings runs again on every read using the current difficulty level's
     * count and part-of-speech criteria.
     */
    val stringsForPos: ArrayList<VoxyString>
        get() = getStrings(difficultyLevel.stringsToShow, false, difficultyLevel.stringPOSCriteria)


    /**
     * Builds the first question once the view hierarchy exists, because nextQuestion writes to the
     * bound text view and buttons.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        nextQuestion()
    }


    override fun getActivityType(): Vars.EActivityType =
        Vars.EActivityType.SENTENCE_MIX

    override fun getActivityDescription(context: Context): String {
        return context.getString(R.string.activity_sentencemix_description)

    }

    override val wordIds: ArrayList<String>?
        get() = null

    /**
     * Binds the article view and the four answer buttons, all of which are lateinit; nextQuestion,
     * resetUi and the runnables use them, so this must run first. All buttons report to this
     * fragment's onClick.
     */
    override fun getActivityView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val vg = inflater.inflate(R.layout.sentence_mix, container, false)
        mArticleText = vg.findViewById<TextView>(R.id.questionContext)

        mBtnAnswer1 = vg.findViewById<Button>(R.id.btn_answer_1)
        mBtnAnswer1.setOnClickListener(this)

        mBtnAnswer2 = vg.findViewById<Button>(R.id.btn_answer_2)
        mBtnAnswer2.setOnClickListener(this)

        mBtnAnswer3 = vg.findViewById<Button>(R.id.btn_answer_3)
        mBtnAnswer3.setOnClickListener(this)

        mBtnAnswer4 = vg.findViewById<Button>(R.id.btn_answer_4)
        mBtnAnswer4.setOnClickListener(this)
        return vg
    }

    /**
     * Collects wrong options for one question. Each entry in types adds at most one item: either
     * the first unused stored distractor of that type, or, for "random", a random other string
     * from allStrings. If too few were found, up to two fallback passes add one random string
     * each, the first limited to the level's parts of speech and the second unrestricted. Example:
     * types [a, random, random] where type a has no entries gives 2, and the first fallback brings
     * it to 3.
     */
    private fun getSentenceMixDistractors(
        types: ArrayList<String>?,
        voxyString: VoxyString,
        strings: ArrayList<VoxyString>
    ): MutableList<DistractorItem> {
        val distractors = ArrayList<DistractorItem>()
        // A null types list throws here.
        for (type in types!!) {
            if (type != "random") {
                val tmpDistractor = voxyString.distractors.getByType(type)
                if (tmpDistractor.isNotEmpty()) {
                    // Take the first distractor of this type that isn't already used.
                    for (candidate in tmpDistractor) {
                        if (!distractors.contains(candidate)) {
                            distractors.add(candidate)
                            break
                        }
                    }
                }
            } else {
                // Shuffles allStrings in place, so the first string that passes the checks is a
                // random choice.
                VoxyString.shuffle(allStrings)
                for (string in allStrings) {
                    // Strings that are themselves test questions are skipped, and so is the
                    // current string; a text already used as an option is also skipped.
                    if (!strings.contains(string)) {
                        val distractor = distractors.firstOrNull { it -> it.text == string.text }
                        if (distractor == null && voxyString != string) {
                            val dI = DistractorItem()
                            dI.audioUrl = resourceHelper!!.getAudioUrlForString(string)
                            dI.text = string.text
                            distractors.add(dI)
                            break
                        }
                    }
                }
            }
        }

        // First fallback: at most one extra item, only from strings whose part of speech is in the
        // level's criteria; a null criteria list throws.
        if (distractors.size < types.size) {
            val validPos: MutableList<String> = difficultyLevel.stringPOSCriteria!!.toMutableList()
            VoxyString.shuffle(allStrings)
            for (string in allStrings) {
                if (!strings.contains(string)) {
                    val distractor = distractors.firstOrNull { it -> it.text == string.text }
                    if (distractor == null && voxyString != string && validPos.contains(string.pos)) {
                        val dI = DistractorItem()
                        dI.audioUrl = resourceHelper!!.getAudioUrlForString(string)
                        dI.text = string.text
                        distractors.add(dI)
                        break
                    }
                }
            }
        }

        // Second fallback: at most one more item, with the part-of-speech condition dropped.
        if (distractors.size < types.size) {
            VoxyString.shuffle(allStrings)
            for (string in allStrings) {
                if (!strings.contains(string)) {
                    val distractor = distractors.firstOrNull { it -> it.text == string.text }

                    if (distractor == null && !voxyString.equals(string)
                    ) {
                        val dI = DistractorItem()
                        dI.audioUrl = resourceHelper!!.getAudioUrlForString(string)
                        dI.text = string.text
                        distractors.add(dI)
                        break
                    }
                }
            }
        }
        return distractors
    }


    /**
     * Shows the article up to the next test string and fills the buttons, or ends the activity
     * when every string has been asked. currentQuestion is increased only at the end, so while a
     * question is on screen it is one past that question's index.
     */
    private fun nextQuestion() {
        currentStartTime = System.currentTimeMillis()
        // The `as ActivityHandler?` cast throws if the host activity exists but is another type; a
        // null activity just skips finishing.
        if (currentQuestion >= testStrings.size) {
            //finished the test
            val handler: ActivityHandler? = activity as ActivityHandler?
            if (handler != null) {
                handler.finishCurrentActivity(
                    correctKeys,
                    incorrectKeys,
                    Vars.EActivityType.SENTENCE_MIX
                )
            }
        } else {
            // Progress is the share of questions already built, e.g. 3 of 8 gives 37.5, truncated
            // to 37.
            val p = (currentQuestion.toDouble() / testStrings.size * 100).toInt()
            setProgress(p)
            val article = resourceHelper?.getBody()
            // With no article body, nothing is built and currentQuestion is not advanced.
            if (article == null) {
                mArticleText.requestFocus()
                return
            }


            currentString =
                testStrings[currentQuestion]

            val articleLength = article.length

            // Track where the question should start and what the beginning of the question is. We
            // can't populate the question text in the text view yet as it must be gradually faded
            // in.

            // Find the start index and the array representing the question text.
            val builder: StringBuilder = StringBuilder(article)
            val keyword: String = currentString?.text ?: ""
            val index: Int = getIndexForKeyword(builder, keyword)

            // A string that is not found (-1) is treated as starting at the beginning of the
            // article.
            val questionStartIndex: Int = index.coerceIn(0, articleLength)

            val questionPreText: String
            if (currentQuestion > 0) {
                // Copy what's currently in the text view into the spannable string builder. Add
                // more text between the current length of the text in the text view and the
                // beginning of the next question.
                val sb = SpannableStringBuilder(mArticleText.text)

                // The shown text is always a prefix of the article, since the revealed answer
                // equals article text from the question start to its end, so its length is where
                // the new text starts.
                val startIndex: Int =  sb.length.coerceIn(0, articleLength)

                // If the next question starts inside text already shown, the end is raised to the
                // start so substring gets an empty range instead of throwing.
                val endIndex: Int = questionStartIndex.coerceAtLeast(startIndex)
                questionPreText = article.substring(startIndex, endIndex)

                // Append the text that is now added to the question.
                sb.append(questionPreText)

                // Update the text view by updating the displayed text with the spannable string
                // builder being used.
                mArticleText.text = sb
            } else {
                // If this is the first question, only show the beginning of the text up until the
                // start of the question.
                if (questionStartIndex > 0) {
                    questionPreText = article.substring(0, questionStartIndex)
                    // Update the text view by updating with what's needed.
                    // Build the spannable string builder iteratively so that we can animate the
                    // fade.
                    val sb = SpannableStringBuilder(questionPreText)
                    // Update the text view by updating the displayed text with the spannable string
                    // builder being used.
                    mArticleText.text = sb
                } else {
                    mArticleText.text = SpannableStringBuilder("")
                }
            }


            // Get the length of the question and the length of the text to show for the question,
            // taking into consideration how many full words will appear.
            // Find the index where the question ends.
            var questionEndIndex: Int

            var articleEndIndexBuilder: StringBuilder = StringBuilder(article)
            var questionText: String = currentString!!.text!!
            // The end search starts from the question's own start index and then moves forward
            // word by word.
            questionEndIndex = getIndexForKeyword(articleEndIndexBuilder, questionText)

            // Update questionEndIndex from -1 to 0 so that we can do some substring math later.
            if (questionEndIndex < 0) {
                questionEndIndex = 0
            }
            questionEndIndex = questionEndIndex.coerceIn(0, articleLength)

            //cap the question end index to the end of the wordcount set of words.
            val wordCount = wordCount
            var counter = 0
            var oldIndex = questionEndIndex
            // Each pass jumps to the next space, so spaces inside a multi-word question string
            // count toward wordCount. Example: in "The cat sat on the mat." with "cat" at 4 and
            // wordCount 2, spaces are found at 7 and 11, so the shown text is "cat sat" and the
            // continuation is " sat".
            while (counter < wordCount) {
                questionEndIndex = article.indexOf(" ", questionEndIndex + 1)
                if (questionEndIndex > 0) {
                    counter++
                    oldIndex = questionEndIndex
                } else {
                    // With no later space, the end moves to the next period if there is one, and
                    // the period itself is left out because the end is exclusive. If there is no
                    // period either, the end stays at the last space found.
                    questionEndIndex = article.indexOf(".", oldIndex)
                    if (questionEndIndex > 0) {
                        oldIndex = questionEndIndex
                    }
                    break
                }
            }
            questionEndIndex = oldIndex

            //if we are going to display part of the next question, cap
            //the end index to the begining of the next question
            if (currentQuestion < testStrings.size - 1) {
                articleEndIndexBuilder = StringBuilder(article)
                questionText = testStrings[currentQuestion + 1].text!!
                val nextQuestionIndex: Int = getIndexForKeyword(articleEndIndexBuilder, questionText)
                if (nextQuestionIndex >= 0 && nextQuestionIndex < articleLength &&
                    nextQuestionIndex < questionEndIndex
                ) {
                    questionEndIndex = nextQuestionIndex
                }
            }

            // Cap the questionEndIndex to the end of the article text if we need to (the end will be
            // the article's length). This will be the case for the last question.
            questionEndIndex = questionEndIndex.coerceIn(
                questionStartIndex,
                articleLength
            )


            // Ensure that the questionEndIndex is not before the questionStartIndex.

            val questionTextToShow =
                if (questionStartIndex < questionEndIndex)
                    article.substring(questionStartIndex, questionEndIndex)
                else
                    ""

            val questionLength = currentString!!.text!!.length
            // The continuation is whatever follows the question string's length. It is empty when
            // the shown text is shorter than the string, for example after truncation at the next
            // question.
            val answer = if (questionLength < 0 || questionLength > questionTextToShow.length)
                ""
            else
                questionTextToShow.substring(questionLength)
            var distractorDescription = distractorDescription
            var distractorItems =
                getSentenceMixDistractors(distractorDescription, currentString!!, testStrings)
            // removeAt(0) keeps the last three items, so distractors added by the fallback passes
            // outlast earlier ones; 5 items lose the first two.
            while (distractorItems.size > 3) {
                distractorItems.removeAt(0)
            }
            val answerOptions: ArrayList<DistractorItem> = ArrayList<DistractorItem>()
            var di = DistractorItem()
            di.text = currentString!!.text
            answerOptions.add(di)
            currentCorrect = currentString!!.text + answer
            answerOptions.addAll(distractorItems)

            Collections.shuffle(answerOptions)

            // Every option gets the same continuation with CR and LF removed. At least two options
            // are needed, so with no distractor at all, indexing answerOptions[1] throws.
            val st = (answerOptions[0].text ?: "") + answer.replace("(\\r|\\n)".toRegex(), "")
            mBtnAnswer1.text = st


            mBtnAnswer2.text = (answerOptions[1].text ?: "") + answer.replace("(\\r|\\n)".toRegex(), "")
            // Buttons 3 and 4 are hidden when there are fewer options and shown again otherwise,
            // because a previous question may have hidden them.
            if (answerOptions.size < 3) {
                mBtnAnswer3.gone()
            } else {
                mBtnAnswer3.visibility = View.VISIBLE
                mBtnAnswer3.text = (answerOptions[2].text ?: "") + answer.replace("(\\r|\\n)".toRegex(), "")
            }

            if (answerOptions.size < 4) {
                mBtnAnswer4.gone()
            } else {
                mBtnAnswer4.visibility = View.VISIBLE
                mBtnAnswer4.text = (answerOptions[3].text ?: "") + answer.replace("(\\r|\\n)".toRegex(), "")
            }

            currentQuestion++
            ignoreClicks = false
        }
        mArticleText.requestFocus()
    }

    /**
     * Undoes what markViewCorrectIncorrect and highlightCorrect changed on all four buttons and
     * fades them back in over 500 ms. Visibility of buttons 3 and 4 is left to nextQuestion, which
     * runs right after.
     */
    private fun resetUi() {
        val colorChange1 = ObjectAnimator.ofFloat(mBtnAnswer1, "alpha", 0f, 1f)
        colorChange1.duration = 500

        val colorChange2 = ObjectAnimator.ofFloat(mBtnAnswer2, "alpha", 0f, 1f)
        colorChange2.duration = 500

        val colorChange3 = ObjectAnimator.ofFloat(mBtnAnswer3, "alpha", 0f, 1f)
        colorChange3.duration = 500

        val colorChange4 = ObjectAnimator.ofFloat(mBtnAnswer4, "alpha", 0f, 1f)
        colorChange4.duration = 500

        val fadeInAnim = AnimatorSet()
        fadeInAnim.playTogether(colorChange1, colorChange2, colorChange3, colorChange4)
        fadeInAnim.start()

        mBtnAnswer1.tag = "unset"
        mBtnAnswer1.isEnabled = true
        mBtnAnswer1.setBackgroundResource(R.drawable.btn_activity)
        mBtnAnswer1.setTextColor(
            ContextCompat.getColor(
                requireActivity(),
                R.color.font_content_color_light
            )
        )
        mBtnAnswer1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)


        mBtnAnswer2.tag = "unset"
        mBtnAnswer2.isEnabled = true
        mBtnAnswer2.setBackgroundResource(R.drawable.btn_activity)
        mBtnAnswer2.setTextColor(
            ContextCompat.getColor(
                requireActivity(),
                R.color.font_content_color_light
            )
        )


        mBtnAnswer2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)


        mBtnAnswer3.tag = "unset"
        mBtnAnswer3.isEnabled = true
        mBtnAnswer3.setBackgroundResource(R.drawable.btn_activity)
        mBtnAnswer3.setTextColor(
            ContextCompat.getColor(
                requireActivity(),
                R.color.font_content_color_light
            )
        )


        mBtnAnswer3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

        mBtnAnswer4.tag = "unset"
        mBtnAnswer4.isEnabled = true
        mBtnAnswer4.setBackgroundResource(R.drawable.btn_activity)
        mBtnAnswer4.setTextColor(
            ContextCompat.getColor(
                requireActivity(),
                R.color.font_content_color_light
            )
        )


        mBtnAnswer4.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }

    override fun onClick(v: View) {
        if (ignoreClicks) return
        // After two strikes no further click is judged; a button counts as correct when its text
        // starts with the current question string's text.
        if (strikes < 2) {
            ignoreClicks = true
            val b = v as Button
            val s = b.text.toString()
            if (s.startsWith(currentString!!.text!!)) {
                markCorrect(b)
            } else {
                markIncorrect(b)
            }
        }
    }

    /**
     * The first wrong answer only disables that button and allows another try; the second ends the
     * question as incorrect.
     */
    private fun markIncorrect(b: Button) {
        strikes++
        markViewCorrectIncorrect(b, false)
        if (strikes > 1) {
            struckOut()
        } else {
            ignoreClicks = false
        }
    }

    /**
     * Records timing, stores the string among the incorrect keys and starts the reveal with the
     * incorrect styling.
     */
    private fun struckOut() {
        currentString!!.setTiming(currentStartTime, System.currentTimeMillis())
        incorrectKeys.add(currentString!!)
        finishCurrent(false)
    }

    /**
     * The clicked button is disabled so it can't be chosen twice, and its tag, icon and background
     * show the verdict until resetUi restores them.
     */
    private fun markViewCorrectIncorrect(v: View, correct: Boolean) {
        val b = v as Button
        b.isEnabled = false
        if (correct) {
            v.tag = "correct"
            val icon = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_correct)
            icon.colorFilter(ContextCompat.getColor(requireActivity(), R.color.alpha_50))

            v.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
            v.setBackgroundResource(R.drawable.btn_correct)
        } else {
            v.tag = "incorrect"

            val icon = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_incorrect)
            icon.colorFilter(ContextCompat.getColor(requireActivity(), R.color.alpha_50))
            v.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)

            v.setBackgroundResource(R.drawable.btn_incorrect)
        }
    }

    private fun markCorrect(b: Button) {
        markViewCorrectIncorrect(b, true)
        currentString!!.setTiming(currentStartTime, System.currentTimeMillis())
        correctKeys.add(currentString!!)
        finishCurrent(true)
    }

    /**
     * The article fades out while the buttons fade to full or 0.3 alpha over 1 second. The reveal
     * runnable is posted after the same 1 second, then next() fades the article back in and posts
     * reset 2 seconds later, so a new question appears about 3 seconds after the final click.
     */
    private fun finishCurrent(correct: Boolean) {
        val fadeArticleOut = ObjectAnimator.ofFloat(mArticleText, "alpha", 1f, 0.0f)
        fadeArticleOut.duration = 1000

        val answer1Fade = ObjectAnimator.ofFloat(mBtnAnswer1, "alpha", 1f, getAlphaValue(mBtnAnswer1))
        answer1Fade.duration = 1000

        val answer2Fade = ObjectAnimator.ofFloat(mBtnAnswer2, "alpha", 1f, getAlphaValue(mBtnAnswer2))
        answer2Fade.duration = 1000

        val answer3Fade = ObjectAnimator.ofFloat(mBtnAnswer3, "alpha", 1f, getAlphaValue(mBtnAnswer3))
        answer3Fade.duration = 1000

        val answer4Fade = ObjectAnimator.ofFloat(mBtnAnswer4, "alpha", 1f, getAlphaValue(mBtnAnswer4))
        answer4Fade.duration = 1000

        val fadeAnim = AnimatorSet()
        fadeAnim.playTogether(
            fadeArticleOut, answer1Fade, answer2Fade, answer3Fade,
            answer4Fade
        )
        fadeAnim.start()

        if (correct) {
            mHandler.postDelayed(showCorrectAnswer, 1000)
        } else {
            mHandler.postDelayed(showIncorrectAnswer, 1000)
        }
    }

    private val distractorDescription: ArrayList<String>?
        get() = difficultyLevel.distractorCriteria

    /**
     * Fades the article, now holding the revealed answer, back in over 1 second; reset is posted 2
     * seconds later so the revealed text can be read first.
     */
    private fun next() {
        val colorChange = ObjectAnimator.ofFloat(mArticleText, "alpha", 0.0f, 1.0f)
        colorChange.duration = 1000

        val fadeInAnim = AnimatorSet()
        fadeInAnim.play(colorChange)

        fadeInAnim.start()

        mHandler.postDelayed(reset, 2000)
    }

    private val wordCount: Int
        get() = difficultyLevel.answerWordLength

    // Buttons holding the correct answer stay fully visible, the others are dimmed.
    private fun getAlphaValue(v: View): Float {
        val b = v as Button
        val s = b.text.toString()
        // Uses the same startsWith test as onClick, so every button that would be judged correct
        // stays fully visible.
        var alpha = 0.3f
        if (s.startsWith(currentString!!.text!!)) {
            alpha = 1.0f
        }
        return alpha
    }

    // Orders strings by their position in the article body.
    inner class CustomComparator : Comparator<VoxyString> {
        var bodyBuilder: StringBuilder

        /**
         * Reads the article body once, when the comparator is created; a null resourceHelper
         * throws here.
         */
        init {
            val article = resourceHelper!!.getBody()
            bodyBuilder = StringBuilder(article)
        }

        override fun compare(arg0: VoxyString, arg1: VoxyString): Int {
            // An index of -1 means the position has not been looked up yet; it is computed once
            // and stored on the string, so later comparisons reuse it.
            if (arg0.index == -1) {
                val questionText: String = (arg0.text)!!
                arg0.index = getIndexForKeyword(bodyBuilder, questionText)
            }

            if (arg1.index == -1) {
                val questionText: String = (arg1.text)!!
                arg1.index = getIndexForKeyword(bodyBuilder, questionText)
            }

            if (arg0.index == arg1.index) {
                return 0
            }
            // Equal positions compare as 0, so such strings keep no defined order between them.
            return if (arg0.index > arg1.index) 1 else -1
        }
    }

    companion object {
        /**
         * Stores the given id under the "resId" argument key on a new fragment.
         */
        fun newInstance(resId: String): SentenceMixFragment {
            val args = Bundle()
            val fragment = SentenceMixFragment()
            args.putString("resId", resId)
            fragment.setArguments(args)
            return fragment
        }
    }
}
