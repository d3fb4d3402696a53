/*
 * Shows a reading or listening comprehension lesson: the resource text is rendered into a WebView
 * from an HTML template, an optional audio player sits above it, and a four-option multiple-choice
 * quiz sits below. onCreate reads the listening flag and resource type from the arguments and
 * wires the shared audio player, getActivityView builds the layout and header, and onViewCreated
 * shows the first question and loads the page. Each answer tap goes through onClick to grading,
 * which either scores locally with a strike limit or, in vpa mode, forwards the answer to
 * VpaActivity. The runnable r then advances currentQuestion until setupUi runs out of questions
 * and endActivity reports the counts to the host activity.
 */
package com.fennotra.news.view.legacyActivities

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.media3.ui.PlayerControlView

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.R
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.ToResearchRFException
import com.fennotra.news.mixin.Vars.EActivityType
import com.fennotra.news.mixin.Vars.EResourceType
import com.fennotra.news.mixin.audioPlayer.AudioPlayer
import com.fennotra.news.mixin.colorFilter
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.mixin.postDelayed
import com.fennotra.news.mixin.setVisible
import com.fennotra.news.mixin.visible
import com.fennotra.news.view.units.vpa.VpaActivity

import java.io.BufferedReader
import java.io.InputStreamReader

import kotlinx.coroutines.launch

import java.util.Collections

/**
 * One onClick handles all five answer buttons and the start-quiz button, so every button's
 * listener is this fragment.
 */
class ResourceFragment : VoxyActivityFragment(), View.OnClickListener {
    private lateinit var wbv: WebView
    private var audioPlayer: AudioPlayer? = null

    private lateinit var mBtnAnswer1: Button
    private lateinit var mBtnAnswer2: Button
    private lateinit var mBtnAnswer3: Button
    private lateinit var mBtnAnswer4: Button
    private lateinit var vDontKnowButton: Button
    /**
     * Text of the current question's correct option; grading and highlightCorrectAnswer match it
     * against button text, and it is restored after recreation.
     */
    private var answer: String? = null
    /**
     * Comes from the "listeningComp" argument; it selects the activity type, description and name,
     * and hides the web view and answer buttons until audio starts.
     */
    private var listening = false
    /**
     * Set once onStarted has revealed the buttons, so later audio starts do nothing.
     */
    private var hideInstructions = false
    /**
     * Stays ARTICLE unless the arguments carry a non-null resource type.
     */
    private var type: EResourceType? = EResourceType.ARTICLE
    private var vPlayer: PlayerControlView? = null

    private var correctCount = 0
    private var incorrectCount = 0
    /**
     * True once the right option was picked for the current question; further taps are ignored
     * until setupUi clears it.
     */
    private var correct = false

    internal val time = 700L

    override fun getActivityType(): EActivityType {
        return if (listening)
            EActivityType.LISTENINGCOMP
        else
            EActivityType.READING_COMPREHENSION
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("correct", correctCount)
        outState.putInt("incorrect", incorrectCount)
        outState.putBoolean("listening", listening)
        outState.putString("type", type?.toString())
        outState.putString("answer", answer)

        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the counts and answer are restored here; listening and type are taken again from
        // the arguments below.
        savedInstanceState?.let {
            correctCount = it.getInt("correct")
            incorrectCount = it.getInt("incorrect")
            answer = it.getString("answer")
        }
        audioPlayer = Interactors.audioPlayer
        // Uses the shared player from Interactors; the !! throws if none is set.
        audioPlayer!!.init(requireContext())

        // Set only when still zero; setupUi resets it for each question shown.
        if (currentStartTime == 0L) {
            currentStartTime = System.currentTimeMillis()
        }

        // requireArguments throws without arguments; both newInstance variants set this key.
        listening = requireArguments().getBoolean("listeningComp")

        arguments?.let {
            // On Android 13 and later the typed getSerializable is used; older versions cast the
            // untyped result, and as? turns a mismatch into null, which keeps the default.
            val t: EResourceType? = if (isTiramisu())
                it.getSerializable("resourceType", EResourceType::class.java)
            else
                it.getSerializable("resourceType") as? EResourceType
            if (t != null) {
                type = t
            }
        }

        if (type == null)
            type = EResourceType.ARTICLE

        // When playback starts, onStarted reveals the answer buttons for listening mode.
        audioPlayer?.onStartAudio = { onStarted() }
    }

    /**
     * MUSIC gets the music header, POI none and every other type the news header; the header goes
     * in as the second child of lessonContainer. Music and POI show instructions in listening
     * mode.
     */
    override fun getActivityView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.lesson, container, false)
        val header: View?
        if (type == EResourceType.MUSIC) {
            header = inflater.inflate(R.layout.music_header, container, false)
            if (listening)
                view.findViewById<View>(R.id.instructions).visible()
        } else if (type == EResourceType.POI) {
            header = null
            if (listening)
                view.findViewById<View>(R.id.instructions).visible()
        } else {
            header = inflater.inflate(R.layout.news_header, container, false)
        }
        if (header != null) {
            view.findViewById<LinearLayout>(R.id.lessonContainer).addView(header, 1)
        }
        mBtnAnswer1 = view.findViewById(R.id.btn_answer_1)
        mBtnAnswer1.setOnClickListener(this)
        mBtnAnswer2 = view.findViewById(R.id.btn_answer_2)
        mBtnAnswer2.setOnClickListener(this)
        mBtnAnswer3 = view.findViewById(R.id.btn_answer_3)
        mBtnAnswer3.setOnClickListener(this)
        mBtnAnswer4 = view.findViewById(R.id.btn_answer_4)
        mBtnAnswer4.setOnClickListener(this)
        vDontKnowButton = view.findViewById(R.id.vDontKnowButton)
        vDontKnowButton.setOnClickListener(this)

        // In listening mode without vpa, all buttons stay hidden until onStarted; otherwise the
        // four answers show and the don't-know button only in vpa mode.
        if (listening && !vpa) {
            vDontKnowButton.gone()
            mBtnAnswer1.gone()
            mBtnAnswer2.gone()
            mBtnAnswer3.gone()
            mBtnAnswer4.gone()
        }
        else {
            mBtnAnswer1.visible()
            mBtnAnswer2.visible()
            mBtnAnswer3.visible()
            mBtnAnswer4.visible()
            vDontKnowButton.setVisible(vpa)
        }
        return view
    }


    /**
     * Resets per-question state and fills the buttons from quizzes[currentQuestion]; when quizzes
     * is null or the index is past the end it ends the activity instead. The correct and incorrect
     * options are shuffled together, so a quiz needs at least three incorrect options, or
     * answers[3] throws; any extras are kept in answerStrings but not shown.
     */
    private fun setupUi() {
        strikes = 0
        correct = false
        incorrectIds = ArrayList()
        if (quizzes == null || currentQuestion >= quizzes!!.size) {
            endActivity()
            return
        }

        val quiz = quizzes!![currentQuestion]
        questionText = quiz.question
        val question = requireView().findViewById<TextView>(R.id.compQuestion)
        question.text = questionText
        answer = quiz.correct
        val answers = quiz.incorrect.toMutableList()
        answers.add(quiz.correct)
        Collections.shuffle(answers)

        // answerStrings must already be non-null here.
        answerStrings!!.clear()
        answerStrings!!.addAll(answers)

        // Each button gets its default background, no end icon and is enabled again, undoing what
        // grading did to the previous question.
        mBtnAnswer1.text = answers[0]
        mBtnAnswer1.setBackgroundResource(R.drawable.btn_activity)
        mBtnAnswer1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        mBtnAnswer1.isEnabled = true

        mBtnAnswer2.text = answers[1]
        mBtnAnswer2.setBackgroundResource(R.drawable.btn_activity)
        mBtnAnswer2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        mBtnAnswer2.isEnabled = true

        mBtnAnswer3.text = answers[2]
        mBtnAnswer3.setBackgroundResource(R.drawable.btn_activity)
        mBtnAnswer3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        mBtnAnswer3.isEnabled = true

        mBtnAnswer4.text = answers[3]
        mBtnAnswer4.setBackgroundResource(R.drawable.btn_activity)
        mBtnAnswer4.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        mBtnAnswer4.isEnabled = true

        vDontKnowButton.setBackgroundResource(R.drawable.btn_activity_dont_know)
        vDontKnowButton.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.gray)

        // Restarts the timer so the times sent to VpaActivity count from when this question
        // appeared.
        currentStartTime = System.currentTimeMillis()
    }

    /**
     * The answer area is shown and the start button hidden, so the quiz is live at once. wbv must
     * be assigned before createWebView runs, because that method reads it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.answerWrapper).visible()

        view.findViewById<View>(R.id.startQuizButton).gone()

        setupUi()

        wbv = view.findViewById(R.id.lessonWebview)
        // Needed by the template's scripts.
        wbv.settings.javaScriptEnabled = true
        createWebView()

        if (listening) {
            wbv.gone()
        }

        // Every navigation is consumed by returning true, so the WebView never follows a link
        // itself. Only URLs starting with URL_SCHEME go to the word list, with each occurrence of
        // the scheme removed, e.g. "string:cat" becomes "cat".
        wbv.webViewClient = object : WebViewClient() {
            override fun onLoadResource(view: WebView, url: String) {
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url?.toString()
                if (url != null && url.startsWith(URL_SCHEME)) {
                    (activity as ActivityHandler).showWordList(url.replace(URL_SCHEME, ""))
                }
                return true
            }

        }
        view.findViewById<View>(R.id.startQuizButton).setOnClickListener(this)

        vPlayer = view.findViewById(R.id.vPlayer)
        // Without audio the player controls are hidden; otherwise the control view is bound to the
        // shared player.
        if (audio == null) {
            vPlayer?.gone()
        } else {
            vPlayer?.let { audioPlayer?.setPlayer(it, audio) }
        }
    }

    override fun getActivityDescription(context: Context): String {
        return if (listening)
            context.getString(R.string.activity_listeningcomp_description)
        else
            context.getString(R.string.activity_readingcomp_description)
    }

    /**
     * The start button reveals the question through finishActivity; any other view is treated as
     * an answer.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.startQuizButton) {
            v.gone()
            finishActivity()
        } else {
            gradeQuiz(v)
        }
    }

    /**
     * Every tap counts a strike, in vpa mode too. Outside vpa the tapped button is disabled so one
     * wrong option cannot count twice. With strikeCount 2: a first wrong tap makes strikes 1 and
     * marks it wrong; a second makes strikes 2, adds to incorrectCount, shows the right option and
     * passes r to postDelayed with 2000. A right pick within the limit adds to correctCount
     * instead.
     */
    private fun gradeQuiz(v: View) {
        strikes++

        if (vpa) {
            gradeForVpa(v)
            return
        }

        if (!correct) {
            val button = v as Button
            button.isEnabled = false
            if (strikes <= strikeCount) {
                when (button.text.toString()) {
                    answer -> {
                        correctCount++
                        highlightCorrectAnswer()
                        correct = true
                        postDelayed(2000, r)
                    }
                    else -> {
                        incorrectIds.add(v.getId())
                        markIncorrect(v)
                        if (strikes == strikeCount) {
                            incorrectCount++
                            highlightCorrectAnswer()
                            postDelayed(2000, r)
                        }
                    }
                }
            }
        }
    }

    /**
     * Taps after strikes passes strikeCount are dropped. The don't-know button reports
     * "dont_know". lastQuestion is true when quizzes is null or the index is the last one, e.g.
     * index 4 of 5. Only earlier questions advance here, straight away with no 2 s pause.
     */
    private fun gradeForVpa(v: View) {
        if (strikes > strikeCount)
            return

        val answer = if (v == vDontKnowButton) "dont_know" else (v as Button).text.toString()
        lifecycleScope.launch(Interactors.iCoroutine.main) {
            val lastQuestion = quizzes?.let { currentQuestion >= it.size - 1 } ?: true
            (activity as VpaActivity).answerQuestion(answer, currentStartTime, System.currentTimeMillis(), lastQuestion)
            if (lastQuestion)
                return@launch
            r.run()
        }
    }

    // Moves on to the next question, ending the activity if that fails
    private val r = Runnable {
        // Past the last question setupUi calls endActivity itself; the catch covers throws such as
        // requireView after the view is gone.
        try {
            currentQuestion++
            setupUi()
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ToResearchRFException(ex))
            endActivity()
        }
    }

    /**
     * Shows the wrong mark as an end icon, tinted through colorFilter with alpha_50, on the
     * incorrect background.
     */
    private fun markIncorrect(v: View) {
        val button = v as Button
        val img = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_incorrect)
        img!!.colorFilter(ContextCompat.getColor(requireActivity(), R.color.alpha_50))
        button.setBackgroundResource(R.drawable.btn_incorrect)
        button.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null)
    }

    /**
     * Returns quietly when detached, so a delayed r firing after the user left does not crash
     * here.
     */
    private fun endActivity() {
        if (activity == null) {
            return
        }
        (activity as ActivityHandler).finishCurrentActivity(correctCount, incorrectCount,
                if (listening) EActivityType.LISTENINGCOMP else EActivityType.READING_COMPREHENSION)
    }

    /**
     * Picks the first button whose text equals answer and falls back to the fourth when none of
     * the first three match, including when answer is null.
     */
    private fun highlightCorrectAnswer() {
        val correctButton = when (answer) {
            mBtnAnswer1.text.toString() -> mBtnAnswer1
            mBtnAnswer2.text.toString() -> mBtnAnswer2
            mBtnAnswer3.text.toString() -> mBtnAnswer3
            else -> mBtnAnswer4
        }

        val img = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_correct)!!
        img.colorFilter(ContextCompat.getColor(requireActivity(), R.color.alpha_50))
        correctButton.setBackgroundResource(R.drawable.btn_correct)
        correctButton.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null)
    }

    /**
     * Reached only from the start-quiz button. It disables the play wrapper, shows the question
     * text only for "hard" difficulty, and reveals the answers.
     */
    private fun finishActivity() {
        requireView().findViewById<View>(R.id.playbtnwrapper).isEnabled = false

        if (difficulty == "hard")
            requireView().findViewById<View>(R.id.compQuestion).visible()

        requireView().findViewById<View>(R.id.answerWrapper).visible()
    }

    /**
     * In vpa mode the shared player is left running unless VpaActivity reports this fragment as
     * the latest in its section; otherwise playback is paused and released.
     */
    override fun onDestroy() {
       if (vpa && !(requireActivity() as VpaActivity).isLatestInSection()) {
           super.onDestroy()
           return
       }

        vPlayer?.player?.pause()
        audioPlayer?.releasePlayer()
        super.onDestroy()
    }

    override fun getFragmentName(): String {
        return if (listening)
            "Hear Me Out"
        else
            "Read Out"
    }


    /**
     * Called from the audio start callback, possibly before the view exists; a throw from the
     * unset lateinit buttons is recorded rather than crashing.
     */
    fun onStarted() {
        try {
            if (listening && !hideInstructions) {
                mBtnAnswer1.visible()
                mBtnAnswer2.visible()
                mBtnAnswer3.visible()
                mBtnAnswer4.visible()
                vDontKnowButton.setVisible(vpa)
                hideInstructions = true
            }
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ToResearchRFException(ex))
        }
    }


    /**
     * Sets up the header and visibility, then fills the asset template and loads it. In vpa mode
     * the image and title are hidden; MUSIC and POI leave them untouched.
     */
    private fun createWebView() {
        try {
            if (audio == null)
                requireView().findViewById<View>(R.id.vPlayer).gone()
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ToResearchRFException(ex))
        }

        if (listening)
            wbv.gone()

        if (vpa) {
            requireView().findViewById<View>(R.id.articleImage).gone()
            requireView().findViewById<View>(R.id.title).gone()
        }
        else if (type != EResourceType.MUSIC && type != EResourceType.POI) {
            resourceHelper?.setImgPreview(requireView().findViewById<ImageView>(R.id.articleImage))
            requireView().findViewById<TextView>(R.id.title).setText(title)
        }

        try {
            val stream = resources.assets.open("story-template.html")
            val reader = BufferedReader(InputStreamReader(stream))
            val builder = StringBuffer()

            var line = reader.readLine()
            while (line != null) {
                builder.append(line)
                builder.append("\n")
                line = reader.readLine()
            }
            reader.close()
            val head = builder.toString()
            // Expects the "#AARRGGBB" string form of the color, dropping "#" and the alpha digits,
            // e.g. "#ff336699" becomes "336699".
            val color1 = getString(R.color.primary).substring(3)
            val color2 = getString(R.color.font_content_color_dark).substring(3)
            val color3 = getString(R.color.btn_correct_default).substring(3)
            val color4 = getString(R.color.btn_incorrect_default).substring(3)
            val color5 = getString(R.color.background).substring(3)

            // Plain text replacements act on every occurrence. Because the body goes in before the
            // later replacements, the words "articlesource", "articlecopyright" and "titletext"
            // inside the article are replaced too.
            val data = head.replace("[primaryColor]", "#$color1")
                    .replace("[colorContent]", "#$color2")
                    .replace("[colorCorrect]", "#$color3")
                    .replace("[colorIncorrect]", "#$color4")
                    .replace("[backgroundColor]", "#$color5")
                    .replace("articlebody", highlightStrings(body).toString())
                    .replace("articlesource", "thesource")
                    .replace("articlecopyright", "")
                    .replace("titletext", title)

            // With the asset folder as base URL, relative references in the template load from app
            // assets.
            wbv.loadDataWithBaseURL("file:///android_asset/",
                    data, "text/html", "utf-8", null)
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ToResearchRFException(ex))
        }

    }

    // Wraps the first occurrence of each known word in a link that opens the word list
    private fun highlightStrings(body: String): CharSequence {
        // The closing tag is inserted first so the start index still points at the keyword, e.g.
        // "cat" at 2 in "a cat sat" gets "</a>" at 5 and then the opening tag at 2. Later keywords
        // are searched in the already-modified builder.
        val sb = StringBuilder(body)
        for (vs in allStrings) {
            val index = getIndexForKeyword(sb, vs.text!!)
            if (index > -1) {
                sb.insert(index + vs.text!!.length, "</a>")
                sb.insert(index, "<a href=\"$URL_SCHEME" + vs.text + "\" class=\"word\">")
            }
        }
        val formatted = sb.toString()
        // "\r\n" is replaced first so Windows line ends become one <br> with no stray "\r".
        return formatted.replace("\r\n", "<br>").replace("\n", "<br>")
    }

    /**
     * Same pause-and-release as onDestroy, callable from outside without its vpa check.
     */
    fun stopPlaying() {
        vPlayer?.player?.pause()
        audioPlayer?.releasePlayer()
    }

    companion object {
        /**
         * Prefix that marks word links; highlightStrings writes it and the WebView client
         * intercepts it.
         */
        private const val URL_SCHEME = "string:"

        fun newInstance(resourceType: EResourceType, listeningComp: Boolean): ResourceFragment {
            val args = Bundle()
            args.putSerializable("resourceType", resourceType)
            args.putBoolean("listeningComp", listeningComp)
            val fragment = ResourceFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Without a resource type the fragment keeps the ARTICLE default.
         */
        fun newInstance(listeningComp: Boolean): ResourceFragment {
            val args = Bundle()
            args.putBoolean("listeningComp", listeningComp)
            val fragment = ResourceFragment()
            fragment.arguments = args
            return fragment
        }
    }
 }
