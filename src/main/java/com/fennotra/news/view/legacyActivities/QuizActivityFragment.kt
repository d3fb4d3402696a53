/*
 * Runs a multiple-choice vocabulary quiz: each question shows a string's definition and up to five
 * answer buttons holding the correct text plus distractors in shuffled order. onViewCreated loads
 * the strings on a fresh start and calls setupView, which fills or restores the buttons and fades
 * the layout in. Each click goes through onClick to markCorrect or markIncorrect. Both can end in
 * highlightCorrectAnswer, which calls next to schedule the following question after 1200 ms, or
 * finishQuiz after the last one. Button texts and wrong-answer marks survive in the saved instance
 * state, while the question index, strikes and result lists are inherited state.
 */
package com.fennotra.news.view.legacyActivities

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.R
import com.fennotra.news.mixin.ToResearchQAException
import com.fennotra.news.mixin.Vars
import com.fennotra.news.mixin.colorFilter
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.postDelayed
import com.fennotra.news.model.DistractorItem
import com.fennotra.news.model.VoxyString

class QuizActivityFragment : VoxyActivityFragment(), View.OnClickListener {
    /**
     * True once the current question is answered correctly; onClick ignores clicks while it is
     * set, and the delayed block in next clears it for the following question.
     */
    private var correct = false

    /**
     * Epoch millis when the current question began; 0 means not yet set, so onViewCreated fills it
     * only the first time, and next moves it on for each following question.
     */
    private var currentStart: Long = 0

    private var mQuestionText: TextView? = null
    private var mBtnAnswer1: Button? = null
    private var mBtnAnswer2: Button? = null
    private var mBtnAnswer3: Button? = null
    private var mBtnAnswer4: Button? = null
    private var mBtnAnswer5: Button? = null

    /**
     * Set by finishQuiz and never cleared, so next calls finishQuiz at most once.
     */
    private var isFinishing: Boolean = false

    override fun getFragmentName(): String =
        "What is it?"

    /**
     * Prepares the current question's buttons. With a null state it builds fresh answers;
     * otherwise it restores the texts and wrong marks written by onSaveInstanceState, so the key
     * names there and here must match.
     */
    private fun setupView(state: Bundle?) {
        // The tag of each answer button records whether it was marked wrong
        mBtnAnswer1!!.tag = false
        // Every pass re-enables each button and re-adds its listener, undoing what onClick and
        // markIncorrect turned off for the previous question.
        mBtnAnswer1!!.isEnabled = true
        mBtnAnswer1!!.setOnClickListener(this)
        mBtnAnswer1!!.setTextColor(ContextCompat.getColor(requireActivity(), R.color.ice_blue))
        mBtnAnswer1!!.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        mBtnAnswer2!!.tag = false
        mBtnAnswer2!!.isEnabled = true
        mBtnAnswer2!!.setOnClickListener(this)
        mBtnAnswer2!!.setTextColor(ContextCompat.getColor(requireActivity(), R.color.ice_blue))
        mBtnAnswer2!!.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        mBtnAnswer3!!.tag = false
        mBtnAnswer3!!.isEnabled = true
        mBtnAnswer3!!.setOnClickListener(this)
        mBtnAnswer3!!.setTextColor(ContextCompat.getColor(requireActivity(), R.color.ice_blue))
        mBtnAnswer3!!.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        mBtnAnswer4!!.tag = false
        mBtnAnswer4!!.isEnabled = true
        mBtnAnswer4!!.setOnClickListener(this)
        mBtnAnswer4!!.setTextColor(ContextCompat.getColor(requireActivity(), R.color.ice_blue))
        mBtnAnswer4!!.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        mBtnAnswer5!!.tag = false
        mBtnAnswer5!!.isEnabled = true
        mBtnAnswer5!!.setOnClickListener(this)
        mBtnAnswer5!!.setTextColor(ContextCompat.getColor(requireActivity(), R.color.ice_blue))
        mBtnAnswer5!!.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        mQuestionText!!.text = (testStrings[currentQuestion] as VoxyString).definition

        if (state == null) {
            // The list returned by getDistractors is added to below, so it must be mutable; each
            // distractor gets its audio URL from resourceHelper.
            var strings = getDistractors(testStrings[currentQuestion] as VoxyString, testStrings)
            for (item in strings) {
                item.audioUrl = resourceHelper!!.getAudioUrlForString(item)
            }

            // The correct answer goes in as one more item, so the list always has at least one
            // entry and list[0] below is always present.
            var item = DistractorItem()
            item.audioUrl = resourceHelper!!.getAudioUrlForString(testStrings[currentQuestion] as VoxyString)
            item.text = (testStrings[currentQuestion] as VoxyString).text
            strings.add(item)

            val resp = strings.map { it.text!! }
            // Shuffling the texts sets the button order; e.g. three distractors plus the answer
            // give four texts for buttons 1 to 4, while button 5 keeps its old text and stays as
            // onViewCreated left it.
            var list = resp.shuffled()

            mBtnAnswer1!!.setBackgroundResource(R.drawable.btn_activity)
            mBtnAnswer1!!.text = list[0]

            if (list.size > 1) {
                mBtnAnswer2!!.setBackgroundResource(R.drawable.btn_activity)
                mBtnAnswer2!!.text = list[1]
            }
            if (list.size > 2) {
                mBtnAnswer3!!.setBackgroundResource(R.drawable.btn_activity)
                mBtnAnswer3!!.text = list[2]
            }
            if (list.size > 3) {
                mBtnAnswer4!!.setBackgroundResource(R.drawable.btn_activity)
                mBtnAnswer4!!.text = list[3]
            }
            if (list.size > 4) {
                mBtnAnswer5!!.setBackgroundResource(R.drawable.btn_activity)
                mBtnAnswer5!!.text = list[4]
            }
        } else {
            mBtnAnswer1!!.text = state.getString("text1")
            mBtnAnswer2!!.text = state.getString("text2")
            mBtnAnswer3!!.text = state.getString("text3")
            mBtnAnswer4!!.text = state.getString("text4")
            mBtnAnswer5!!.text = state.getString("text5")

            // One tinted incorrect icon is shared by every restored wrong button.
            val d = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_incorrect)!!
            d.colorFilter(ContextCompat.getColor(requireActivity(), R.color.alpha_50))

            if (state.getBoolean("button1Red")) {
                mBtnAnswer1!!.setBackgroundResource(R.drawable.btn_incorrect)
                mBtnAnswer1!!.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null)
                mBtnAnswer1!!.tag = true
            }
            if (state.getBoolean("button2Red")) {
                mBtnAnswer2!!.setBackgroundResource(R.drawable.btn_incorrect)
                mBtnAnswer2!!.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null)
                mBtnAnswer2!!.tag = true
            }
            if (state.getBoolean("button3Red")) {
                mBtnAnswer3!!.setBackgroundResource(R.drawable.btn_incorrect)
                mBtnAnswer3!!.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null)
                mBtnAnswer3!!.tag = true
            }
            if (state.getBoolean("button4Red")) {
                mBtnAnswer4!!.setBackgroundResource(R.drawable.btn_incorrect)
                mBtnAnswer4!!.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null)
                mBtnAnswer4!!.tag = true
            }
            if (state.getBoolean("button5Red")) {
                mBtnAnswer5!!.setBackgroundResource(R.drawable.btn_incorrect)
                mBtnAnswer5!!.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null)
                mBtnAnswer5!!.tag = true
            }
        }
        // Fades the quiz layout from transparent to opaque over 500 ms, for fresh and restored
        // questions alike.
        val anim = ObjectAnimator.ofFloat(
            requireView().findViewById<View>(R.id.quizLayout),
            "alpha",
            0f,
            1f
        )!!
        anim.duration = 500
        anim.start()
    }

    /**
     * Saves what setupView cannot rebuild: the shuffled texts and which buttons were marked wrong.
     * The tag casts rely on setupView having set every tag to a Boolean first.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("text1", mBtnAnswer1!!.text.toString())
        outState.putString("text2", mBtnAnswer2!!.text.toString())
        outState.putString("text3", mBtnAnswer3!!.text.toString())
        outState.putString("text4", mBtnAnswer4!!.text.toString())
        outState.putString("text5", mBtnAnswer5!!.text.toString())
        outState.putBoolean("button1Red", mBtnAnswer1!!.tag as Boolean)
        outState.putBoolean("button2Red", mBtnAnswer2!!.tag as Boolean)
        outState.putBoolean("button3Red", mBtnAnswer3!!.tag as Boolean)
        outState.putBoolean("button4Red", mBtnAnswer4!!.tag as Boolean)
        outState.putBoolean("button5Red", mBtnAnswer5!!.tag as Boolean)
        super.onSaveInstanceState(outState)
    }

    /**
     * Binds the question text and the five answer buttons from vocab_quiz; the listeners set here
     * are set again by setupView.
     */
    override fun getActivityView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        var v = inflater.inflate(R.layout.vocab_quiz, container, false)
        mQuestionText = v.findViewById(R.id.questionText)
        mBtnAnswer1 = v.findViewById(R.id.btn_answer_1)
        mBtnAnswer1!!.setOnClickListener(this)
        mBtnAnswer2 = v.findViewById(R.id.btn_answer_2)
        mBtnAnswer2!!.setOnClickListener(this)
        mBtnAnswer3 = v.findViewById(R.id.btn_answer_3)
        mBtnAnswer3!!.setOnClickListener(this)
        mBtnAnswer4 = v.findViewById(R.id.btn_answer_4)
        mBtnAnswer4!!.setOnClickListener(this)
        mBtnAnswer5 = v.findViewById(R.id.btn_answer_5)
        mBtnAnswer5!!.setOnClickListener(this)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With fewer than four distractors the fifth button is hidden, and with fewer than three
        // the fourth too; a null count is treated as zero, hiding both.
        if ((distractorCount ?: 0) < 4) {
            if (mBtnAnswer5 != null) {
                mBtnAnswer5!!.gone()
            }
        }
        if ((distractorCount ?: 0) < 3) {
            if (mBtnAnswer4 != null) {
                mBtnAnswer4!!.gone()
            }
        }

        // Only a fresh start loads the test strings and makes the layout fully transparent at
        // once, so setupView's fade starts from 0; after a restore testStrings is not reloaded
        // here.
        if (savedInstanceState == null) {
            testStrings = getStrings(true)
            val anim = ObjectAnimator.ofFloat(requireView().findViewById<View>(R.id.quizLayout), "alpha", 0f, 0f)
            anim?.setDuration(0)
            anim.start()
        }
        if (currentStart == 0L) currentStart = System.currentTimeMillis()
        setupView(savedInstanceState)
    }

    override fun onClick(v: View) {
        // A click counts only while strikes remain and the question is unsolved; the clicked
        // button is disabled so it cannot count twice, and the answer is judged by comparing its
        // text with the question's text.
        if (strikes < strikeCount && !correct) {
            v.isEnabled = false
            strikes++
            val btn = v as Button
            if (btn.text.toString() == (testStrings[currentQuestion] as VoxyString).text) {
                markCorrect()
            } else {
                markIncorrect(btn)
            }
        }
    }

    /**
     * The timing runs from currentStart, set when this question was scheduled or the view was
     * created, to this click.
     */
    private fun markCorrect() {
        (testStrings[currentQuestion] as VoxyString).setTiming(currentStart, System.currentTimeMillis())
        correctKeys.add(testStrings[currentQuestion])
        // setTiming must run before this call, because next, reached through
        // highlightCorrectAnswer, resets currentStart to the click time.
        highlightCorrectAnswer()
        correct = true
    }

    private fun markIncorrect(btn: Button) {
        val d = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_incorrect)!!
        d.colorFilter(ContextCompat.getColor(requireActivity(), R.color.alpha_50))

        // The tag of true lets onSaveInstanceState keep this wrong mark across a restore.
        btn.setBackgroundResource(R.drawable.btn_incorrect)
        btn.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null)
        btn.tag = true
        // On the last allowed strike the question is recorded as incorrect and all listeners are
        // removed until setupView re-adds them for the next question.
        if (strikes >= strikeCount) {
            incorrectKeys.add(testStrings[currentQuestion])
            mBtnAnswer1!!.setOnClickListener(null)
            mBtnAnswer2!!.setOnClickListener(null)
            mBtnAnswer3!!.setOnClickListener(null)
            mBtnAnswer4!!.setOnClickListener(null)
            mBtnAnswer5!!.setOnClickListener(null)
            highlightCorrectAnswer()
        }
    }

    /**
     * Calls next first; since next changes currentQuestion only inside its delayed block, the
     * lookups below still see the answered question. If several buttons match, the last one wins;
     * if none matches, btn stays null and nothing is highlighted.
     */
    private fun highlightCorrectAnswer() {
        next()
        var btn: Button? = null

        if (mBtnAnswer1!!.text.toString() == (testStrings[currentQuestion] as VoxyString).text) {
            btn = mBtnAnswer1
        }
        if (mBtnAnswer2!!.text.toString() == (testStrings[currentQuestion] as VoxyString).text) {
            btn = mBtnAnswer2
        }
        if (mBtnAnswer3!!.text.toString() == (testStrings[currentQuestion] as VoxyString).text) {
            btn = mBtnAnswer3
        }
        if (mBtnAnswer4!!.text.toString() == (testStrings[currentQuestion] as VoxyString).text) {
            btn = mBtnAnswer4
        }
        if (mBtnAnswer5!!.text.toString() == (testStrings[currentQuestion] as VoxyString).text) {
            btn = mBtnAnswer5
        }
        btn?.setBackgroundResource(R.drawable.btn_correct)
        val d = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_correct)!!
        d.colorFilter(ContextCompat.getColor(requireActivity(), R.color.alpha_50))
        btn?.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null)
        btn?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.font_content_color_light))
    }

    /**
     * Either schedules the next question or finishes the quiz. Progress counts answered questions:
     * at index 2 of 10 questions it becomes (2 + 1) / 10 * 100 = 30.
     */
    private fun next() {
        if (currentQuestion < testStrings.size - 1) {
            this.currentStart = System.currentTimeMillis()
            this.setProgress(
                ((currentQuestion.toDouble() + 1) / testStrings.size.toDouble() * 100).toInt())

            // The target index is captured now, so the delayed block moves exactly one question
            // past the answered one.
            val nextQuestion = currentQuestion + 1

            // After 1200 ms, leaving the highlight visible, the per-question state is reset and
            // the view rebuilt; any exception, such as requireView throwing once the view is gone,
            // is recorded to Crashlytics instead of propagating.
            postDelayed(1200) {
                try {
                    this.correct = false
                    this.strikes = 0
                    val anim = ObjectAnimator.ofFloat(requireView().findViewById<View>(R.id.quizLayout), "alpha", 0f, 1f)!!
                    anim.setDuration(500)
                    anim.start()

                    this.currentQuestion = nextQuestion
                    this.setupView(null)

                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(ToResearchQAException(e))
                }
            }
        } else if (!isFinishing) {
            finishQuiz()
        }
    }

    /**
     * Sets progress to 100 and, after 1200 ms, hands correctKeys and incorrectKeys to the hosting
     * activity, which must implement ActivityHandler; a failed cast or call is recorded and
     * printed, not thrown.
     */
    private fun finishQuiz() {
        isFinishing = true
        try {
            setProgress(100)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ToResearchQAException(e))
        }

        postDelayed(1200) {
            try {
                (activity as ActivityHandler)
                    .finishCurrentActivity(correctKeys, incorrectKeys, Vars.EActivityType.VOCABQUIZ)

            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(ToResearchQAException(e))
                e.printStackTrace()
            }
        }
    }

    override fun getActivityDescription(context: Context): String {
        return context.getString(R.string.activity_vocabquiz_description)
    }

    /**
     * Reports the same VOCABQUIZ type that finishQuiz passes to the activity.
     */
    override fun getActivityType(): Vars.EActivityType {
        return Vars.EActivityType.VOCABQUIZ
    }

    companion object {
        /**
         * Creates the fragment with resId stored in its arguments under the key "resId".
         */
        fun newInstance(resId: String): QuizActivityFragment {
            val args = Bundle()
            args.putString("resId", resId)
            var f = QuizActivityFragment()
            f.arguments = args
            return f
        }
    }
}
