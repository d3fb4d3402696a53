/*
 * Runs a listening exercise over words taken from an article. The article body is shown in a
 * WebView with each test word wrapped in a hidden, numbered div. For each question the fragment
 * highlights the next word there, builds a set of distractor words plus the correct one, and loads
 * one ExoPlayer per word behind up to five sound buttons. A touch on a sound button records the
 * choice and plays that clip; the continue button grades it, marks the button, and after delays
 * posted on a main-thread Handler moves on until every word has been asked. Distractors, button
 * tags, selection and listening state go into the saved-instance Bundle and are rebuilt in
 * onViewCreated.
 */
package com.fennotra.news.view.legacyActivities

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.R
import com.fennotra.news.datalayer.StringAudio
import com.fennotra.news.mixin.ToResearchAMFException
import com.fennotra.news.mixin.Vars
import com.fennotra.news.mixin.audioPlayer.AudioPlayer
import com.fennotra.news.mixin.audioPlayer.PlayerListener
import com.fennotra.news.mixin.capitalize
import com.fennotra.news.mixin.clearQuery
import com.fennotra.news.mixin.colorFilter
import com.fennotra.news.mixin.fixHttp
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.json
import com.fennotra.news.mixin.postDelayed
import com.fennotra.news.model.DistractorItem
import com.fennotra.news.model.VoxyString

import io.realm.Realm

import timber.log.Timber

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Collections

/**
 * Relies on inherited state and helpers such as testStrings, currentQuestion, currentString,
 * strikes, strikeCount, correctKeys, incorrectKeys, resourceHelper and getIndexForKeyword. It is
 * both the click listener for the continue button and the touch listener for the five sound
 * buttons.
 */
class AudioMatchFragment : VoxyActivityFragment(), View.OnClickListener, View.OnTouchListener {

    override fun getActivityType(): Vars.EActivityType =
        Vars.EActivityType.AUDIO_MATCH

    /**
     * Starts empty, and nothing in this class adds to it.
     */
    override var wordIds: ArrayList<String> = ArrayList()

    private lateinit var mWebView: WebView
    /**
     * The choices for the current question, with the correct word included; it is null only before
     * the first question on a fresh start, which is how onViewCreated decides whether to call
     * nextQuestion.
     */
    private var distractors: MutableList<DistractorItem>? = null
    /**
     * Gates onTouch; it is set true once a question's players and buttons are set up or restored.
     */
    private var shouldListen = false
    /**
     * View id of the last touched sound button; it is 0 until one is touched, is read by
     * gradeAudio, and is saved across recreation.
     */
    private var selectedId = 0

    // Sound UI
    private lateinit var mSoundOne: ImageButton
    private lateinit var mSoundTwo: ImageButton
    private lateinit var mSoundThree: ImageButton
    private lateinit var mSoundFour: ImageButton
    private lateinit var mSoundFive: ImageButton

    /**
     * Spinners paired one-to-one with the sound buttons; resetSoundButtonsUI shows them, and each
     * one is hidden when the player at the same position reports ready or an error.
     */
    private lateinit var mActivityOne: ProgressBar
    private lateinit var mActivityTwo: ProgressBar
    private lateinit var mActivityThree: ProgressBar
    private lateinit var mActivityFour: ProgressBar
    private lateinit var mActivityFive: ProgressBar

    /**
     * Disabled until a sound button is touched, and again while an answer is being graded.
     */
    private lateinit var mBtnContinue: Button


    // mediaPlayers
    private val mediaPlayers: HashMap<String?, ExoPlayer> = HashMap()
    /**
     * mediaPlayers maps a word's text, which is also the sound button tag, to its player; this map
     * gives each player its 1-based creation position, which the player listener turns into a
     * spinner and button number.
     */
    private val mediaPlayersOrder: HashMap<ExoPlayer, Int> = HashMap()

    /**
     * All delayed question transitions run on the main thread through this handler.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    private val showNext = Runnable { nextQuestion() }

    /**
     * After a correct answer this runs 1000 ms after markCorrect, then schedules nextQuestion 1000
     * ms later, so the next question appears about 2 s after grading; removing showNext first
     * keeps only one advance pending.
     */
    private val showCorrectWord = Runnable {
        mHandler.removeCallbacks(showNext)
        mHandler.postDelayed(showNext, 1000)
    }

    /**
     * After the last allowed strike this is posted 700 ms after markIncorrect, so the next
     * question follows about 1.7 s after grading.
     */
    private val showReviewWord = Runnable {
        mHandler.removeCallbacks(showNext)
        mHandler.postDelayed(showNext, 1000)
    }


    /**
     * Inflates the layout and binds the views; the continue button starts disabled, and the sound
     * buttons get touch listeners rather than click listeners, so selection happens on ACTION_DOWN
     * in onTouch.
     */
    override fun getActivityView(inflater: LayoutInflater,
                                 container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.audio_match, container, false)

        mBtnContinue = view.findViewById(R.id.btn_continue)
        mBtnContinue.setOnClickListener(this)
        mBtnContinue.isEnabled = false

        mSoundOne = view.findViewById(R.id.ibtn_sound_one)
        mSoundOne.setOnTouchListener(this)
        mSoundTwo = view.findViewById(R.id.ibtn_sound_two)
        mSoundTwo.setOnTouchListener(this)
        mSoundThree = view.findViewById(R.id.ibtn_sound_three)
        mSoundThree.setOnTouchListener(this)
        mSoundFour = view.findViewById(R.id.ibtn_sound_four)
        mSoundFour.setOnTouchListener(this)
        mSoundFive = view.findViewById(R.id.ibtn_sound_five)
        mSoundFive.setOnTouchListener(this)

        mActivityOne = view.findViewById(R.id.activity_one)
        mActivityTwo = view.findViewById(R.id.activity_two)
        mActivityThree = view.findViewById(R.id.activity_three)
        mActivityFour = view.findViewById(R.id.activity_four)
        mActivityFive = view.findViewById(R.id.activity_five)

        mWebView = view.findViewById(R.id.webview)

        return view
    }

    /**
     * On recreation, restores state from the same Bundle keys onSaveInstanceState wrote, then
     * reloads and re-sorts testStrings; the WebView page is built last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (savedInstanceState != null) {

            shouldListen = savedInstanceState.getBoolean("shouldListen")
            selectedId = savedInstanceState.getInt("selectedId")

            // If no view carries the saved id, requestFocus throws NullPointerException, which is
            // recorded instead of ending the restore.
            try {
                requireView().findViewById<View>(selectedId).requestFocus()
            } catch (e: NullPointerException) {
                FirebaseCrashlytics.getInstance().recordException(ToResearchAMFException(e))
            }

            // Each distractor was stored as JSON under its own text, and this key list gives the
            // lookup order.
            val keys = savedInstanceState.getStringArrayList("distractorKeys")

            distractors = ArrayList()
            if (keys != null) {
                for (key in keys) {
                    val distractorString = savedInstanceState.getString(key)
                    if (distractorString != null) {
                        distractors?.add(json.decodeFromString(DistractorItem.serializer(), distractorString))
                    }
                }
            }

            createSoundButtonTags(savedInstanceState)

            // Re-highlights the word at currentQuestion - 1 after 1000 ms, the same index grading
            // uses once a question is shown.
            postDelayed(1000) {
                mWebView.loadUrl("javascript:highlightCurrent('" + (currentQuestion - 1) + "')")
            }

            // Players are not kept in the Bundle, so they are recreated from the restored
            // distractors.
            if (distractors != null) createMediaPlayers(distractors!!)

            shouldListen = true
        }

        // Sorted with the same comparator generateBody uses, so question indices match the div ids
        // in the page.
        testStrings = getStrings(false)
        Collections.sort(testStrings, CustomComparator())

        // Any restored Bundle leaves distractors as a list, possibly empty, so only a fresh start
        // asks the first question here.
        if (distractors == null) {
            nextQuestion()
        }

        // Runs after nextQuestion, so the first highlight, deferred by 1000 ms, targets a page
        // whose load was already requested.
        createWebView()
    }

    /**
     * Writes state only once a question exists. Each DistractorItem is JSON-encoded with its text
     * as key, so two distractors with the same text share one entry. Tags 4 and 5 are stored only
     * when that many distractors exist; for example, four distractors save soundTag1 to soundTag4,
     * and the missing soundTag5 restores as null, hiding button five.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        if (distractors != null) {
            val keys = ArrayList<String?>()
            for (distractor in distractors!!) {
                bundle.putString(distractor.text,
                    json.encodeToString(DistractorItem.serializer(), distractor))
                keys.add(distractor.text)
            }
            bundle.putStringArrayList("distractorKeys", keys)
            bundle.putString("soundTag1", mSoundOne.tag.toString())
            bundle.putString("soundTag2", mSoundTwo.tag.toString())
            bundle.putString("soundTag3", mSoundThree.tag.toString())
            if (distractors!!.size > 3) {
                bundle.putString("soundTag4", mSoundFour.tag.toString())
            }
            if (distractors!!.size > 4) {
                bundle.putString("soundTag5", mSoundFive.tag.toString())
            }
            bundle.putInt("selectedId", selectedId)
            bundle.putBoolean("shouldListen", shouldListen)
        }

        super.onSaveInstanceState(bundle)
    }

    /**
     * Wraps every test word found in the article in a hidden div whose id is its index in the
     * sorted testStrings, the same number later passed to the page's highlight functions.
     */
    private fun generateBody(body: String): String {
        val stringBuilder = StringBuilder(body.capitalize())

        // Sorting puts a longer phrase before any shorter string it contains, so the phrase is
        // wrapped first.
        Collections.sort(testStrings, CustomComparator())

        // The closing tag is inserted before the opening one so the opening insertion cannot shift
        // it: for "a cat sat" with "cat" found at 2, the closing div goes in at 5 and then the
        // opening div at 2. An index of -1 means the word was not found, and it gets no div.
        testStrings.forEachIndexed { id, str ->
            val indx = getIndexForKeyword(stringBuilder, str.text!!)
            if (indx > -1) {
                stringBuilder.insert(indx + str.text!!.length, "</div>")
                stringBuilder.insert(indx, "<div class=\"activity_hidden\" id=\"$id\">")
            }
        }
        // The empty start marker always comes first, ahead of any wrapped word.
        stringBuilder.insert(0, "<div class=\"start\"></div>")

        // CRLF pairs become one br tag and two bare newlines become two br tags; a single bare
        // newline is left as it is.
        return stringBuilder
            .toString()
            .replace("\r\n", "<br>")
            .replace("\n\n", "<br><br>")
    }

    /**
     * Fills the asset template with theme colours, the marked-up body and the title, then loads
     * it; JavaScript must be on because every highlight is sent as a javascript: URL.
     */
    private fun createWebView() {
        mWebView.settings.javaScriptEnabled = true

        try {
            val inputStream = resources.assets.open("story-template.html")
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))
            val stringBuffer= StringBuffer()

            // Reads line by line and re-adds a newline to each line, so the template keeps its
            // line structure.
            var line = bufferedReader.readLine()
            while (line != null) {
                stringBuffer.appendLine(line)
                line = bufferedReader.readLine()
            }
            bufferedReader.close()

            // Each colour string is cut with substring(3), keeping the last six hex digits of a
            // #AARRGGBB value; for example, #ff336699 becomes #336699 once the leading # is added
            // back.
            val htmlBody = stringBuffer.toString()
                .replace("[primaryColor]", "#" + getString(R.color.primary).substring(3))
                .replace("[colorContent]", "#" + getString(R.color.font_content_color_dark).substring(3))
                .replace("[colorCorrect]", "#" + getString(R.color.btn_correct_default).substring(3))
                .replace("[colorIncorrect]", "#" + getString(R.color.btn_incorrect_default).substring(3))
                .replace("[backgroundColor]", "#" + getString(R.color.background).substring(3))
                .replace("articlebody", generateBody(resourceHelper!!.body))
                .replace("articlesource", "thesource")
                .replace("articlecopyright", "")
                .replace("titletext", (resourceHelper!!.title))

            // The asset base URL lets relative references in the template resolve against the
            // app's assets.
            mWebView.loadDataWithBaseURL("file:///android_asset/", htmlBody, "text/html", "utf-8", null)
        } catch (e: IOException) {
            // A missing or unreadable template leaves the WebView empty, and the error is only
            // recorded.
            FirebaseCrashlytics.getInstance().recordException(ToResearchAMFException(e))
        }
    }

    // Activity Mechanisms
    private fun nextQuestion() {
        // Sets up one question: it resets the buttons, restarts the strike count and timer,
        // advances the highlight, builds distractors and players, then enables input. Delayed
        // runnables can fire after the fragment is detached, so it returns first when the fragment
        // is not added.
        if (!isAdded) {
            Timber.e("nextQuestion skipped - not attached to Activity")
            return
        }

        // Once currentQuestion equals testStrings.size, every word has been asked, so the results
        // go to the hosting activity when it is an ActivityHandler.
        if (activityIsDone()) {
            val activityHandler = activity as ActivityHandler?
            activityHandler?.finishCurrentActivity(correctKeys, incorrectKeys, getActivityType())
            return
        }

        resetSoundButtonsUI()
        strikes = 0
        currentStartTime = System.currentTimeMillis()

        // loaders
        val progress = (currentQuestion.toDouble() / testStrings.size * 100).toInt()
        // Uses currentQuestion before it is advanced; for example, 3 of 10 words gives (3.0 / 10 *
        // 100).toInt() = 30.
        setProgress(progress)

        mBtnContinue.isEnabled = false

        // reset focus
        requireView().findViewById<View>(R.id.sound_btn_container).requestFocus()

        // Advances currentQuestion, either at once or after 1000 ms for the first word, and
        // returns the word to ask.
        currentString = highlightCurrentString()

        // generate distractors
        distractors = getDistractors(currentString!!, testStrings)
        // Players and button tags both come from this one list, in which the correct word is last.
        createMediaPlayers(distractors!!)
        populateSoundButtons(distractors!!)

        setEnabledSoundButtons(true)
        shouldListen = true
    }

    /**
     * True once currentQuestion has moved past the last index, for example 10 for ten words.
     */
    private fun activityIsDone(): Boolean {
        return currentQuestion == testStrings.size
    }

    /**
     * Gives each base-class distractor an audio URL and appends the correct word as its own item,
     * so the returned list always ends with the answer; populateSoundButtons shuffles the order
     * shown.
     */
    override fun getDistractors(word: VoxyString, words: ArrayList<VoxyString>): MutableList<DistractorItem> {
        val distractors = super.getDistractors(word, words)
        for (distractor in distractors) {
            distractor.audioUrl = resourceHelper!!.getAudioUrlForString(distractor)
        }

        val item = DistractorItem()
        item.audioUrl = resourceHelper!!.getAudioUrlForString(word)
        item.text = word.text
        distractors.add(item)

        return distractors
    }

    /**
     * Asks the page to highlight the word at currentQuestion and returns it; afterwards
     * currentQuestion points one past the asked word, which is why grading uses currentQuestion -
     * 1.
     */
    private fun highlightCurrentString(): VoxyString {
        val word = testStrings[currentQuestion]
        // For the first word both the highlight and the increment wait 1000 ms; until then
        // currentQuestion stays 0, and the marking methods treat 0 as the current index.
        if (currentQuestion == 0) {
            // next is captured now, so the deferred update sets 1 rather than adding to whatever
            // currentQuestion holds when it runs.
            val next = currentQuestion + 1
            postDelayed(1000) {
                mWebView.loadUrl("javascript:highlightCurrent('" + currentQuestion + "')")
                // increment currentQuestion
                currentQuestion = next
            }
        } else {
            mWebView.loadUrl("javascript:highlightCurrent('" + currentQuestion + "')")
            // increment currentQuestion
            currentQuestion += 1
        }

        return word
    }

    /**
     * The continue button submits the answer; any other view that reaches here is handled as a
     * sound button.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.btn_continue) {
            onClickSubmitButton()
        } else {
            onClickSoundButton(view)
        }
    }

    /**
     * Selection happens on ACTION_DOWN only, and only while shouldListen is true; returning false
     * leaves the event to the view's normal handling.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (shouldListen) {

            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                mBtnContinue.isEnabled = true
                // Stored so gradeAudio can find the chosen button later, and so the choice
                // survives recreation.
                selectedId = view.id
                view.isFocusableInTouchMode = true
                view.requestFocus()
                // The tag is the word text, which is also the key into mediaPlayers.
                playAudio(view.tag as String)
            }
        }

        return false
    }

    /**
     * Locks all input before grading; markIncorrect re-enables the sound buttons when strikes
     * remain.
     */
    private fun onClickSubmitButton() {
        mBtnContinue.isEnabled = false
        setEnabledSoundButtons(false)
        gradeAudio()
    }

    /**
     * Repeats the selection steps of onTouch, but also registers this fragment as the button's
     * click listener and does not store selectedId.
     */
    private fun onClickSoundButton(view: View) {
        mBtnContinue.isEnabled = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnClickListener(this)
        playAudio(view.tag as String)
    }

    /**
     * Compares the chosen button's tag with the current word's text; nothing happens if no button
     * was selected or the button has no tag.
     */
    private fun gradeAudio() {
        val selectedBtn = requireView().findViewById<View?>(selectedId)
        if (selectedBtn != null) {
            if (selectedBtn.tag != null) {
                // With no current word, currentQuestion is stepped back by one and the question is
                // set up again before the comparison below runs.
                if (currentString == null) {
                    currentQuestion -= 1
                    nextQuestion()
                }
                if (selectedBtn.tag == currentString?.text) {
                    markCorrect(selectedBtn as ImageButton)
                } else {
                    markIncorrect(selectedBtn as ImageButton)
                }
            }
        }
    }

    /**
     * Each wrong submit adds a strike. For example, with strikeCount 2 the first wrong answer
     * re-enables the buttons for another try, and the second reveals the word as incorrect and
     * moves on.
     */
    private fun markIncorrect(view: ImageButton) {
        strikes++

        val unwrappedDrawable = AppCompatResources
            .getDrawable(requireContext(), R.drawable.ic_incorrect)!!
        // The icon is tinted with the alpha_50 colour before it replaces the audio icon.
        val alpha = ContextCompat.getColor(requireContext(), R.color.alpha_50)
        unwrappedDrawable.colorFilter(alpha)
        view.setImageDrawable(unwrappedDrawable)
        view.setBackgroundResource(R.drawable.btn_circle_incorrect)

        if (strikes >= strikeCount) {
            // currentQuestion is advanced when the question is shown, so the current word is at
            // currentQuestion - 1, or at 0 before the deferred first increment fires.
            val index = if (currentQuestion == 0) 0 else currentQuestion - 1
            mWebView.loadUrl("javascript:javascript:highlightIncorrect('" + index + "')")
            // Records the time from question start to the final wrong answer and files the word
            // under incorrectKeys.
            testStrings[index].setTiming(currentStartTime, System.currentTimeMillis())
            incorrectKeys.add(testStrings[index])
            mHandler.postDelayed(showReviewWord, 700)
        } else {
            shouldListen = true
            setEnabledSoundButtons(true)
        }
    }

    /**
     * Marks the chosen button, records the word with its timing in correctKeys, and schedules the
     * advance through showCorrectWord.
     */
    private fun markCorrect(view: ImageButton) {
        val unwrappedDrawable = AppCompatResources
            .getDrawable(requireContext(), R.drawable.ic_correct)!!
        val alpha = ContextCompat.getColor(requireContext(), R.color.alpha_50)
        unwrappedDrawable.colorFilter(alpha)
        view.setImageDrawable(unwrappedDrawable)
        view.setBackgroundResource(R.drawable.btn_circle_correct)

        // A value of 0 means the deferred first increment has not run yet, so the current word is
        // at index 0; otherwise it is at currentQuestion - 1.
        if (currentQuestion == 0) {
            mWebView.loadUrl("javascript:highlightCorrect('" + currentQuestion + "')")
            testStrings[currentQuestion].setTiming(currentStartTime, System.currentTimeMillis())
            correctKeys.add(testStrings[currentQuestion])
        } else {
            mWebView.loadUrl("javascript:highlightCorrect('" + (currentQuestion - 1) + "')")
            testStrings[(currentQuestion - 1)].setTiming(currentStartTime, System.currentTimeMillis())
            correctKeys.add(testStrings[(currentQuestion - 1)])
        }

        mHandler.postDelayed(showCorrectWord, 1000)
    }

    /**
     * create Tags from Bundle
     * @param bundle: restore bundle
     */
    private fun createSoundButtonTags(bundle: Bundle) {
        // Keys absent from the Bundle read as null, which hides that button, for example soundTag5
        // when only four distractors were saved.
        setSoundButtonTag(mSoundOne, bundle.getString("soundTag1"))
        setSoundButtonTag(mSoundTwo, bundle.getString("soundTag2"))
        setSoundButtonTag(mSoundThree, bundle.getString("soundTag3"))
        setSoundButtonTag(mSoundFour, bundle.getString("soundTag4"))
        setSoundButtonTag(mSoundFive, bundle.getString("soundTag5"))
    }

    /**
     * Update the tag for each Sound Button
     * @param distractors: distractors just generated
     */
    private fun populateSoundButtons(distractors: List<DistractorItem>) {

        // Only the text keys are shuffled; the distractors list and the players keep their
        // original order.
        val keys = ArrayList<String?>()
        for (distractor in distractors) {
            keys.add(distractor.text)
        }

        Collections.shuffle(keys)

        // pad to 5 entries; buttons without a key get hidden
        while (keys.size < 5) {
            keys.add(null)
        }

        // Keys beyond the fifth never get a button; with four keys, one null is padded in and
        // button five is hidden.
        setSoundButtonTag(mSoundOne, keys[0])
        setSoundButtonTag(mSoundTwo, keys[1])
        setSoundButtonTag(mSoundThree, keys[2])
        setSoundButtonTag(mSoundFour, keys[3])
        setSoundButtonTag(mSoundFive, keys[4])
    }

    /**
     * Sets the key for the button. If no key, hide the button.
     * @param btn: button to be set
     * @param key: String associated with button
     */
    private fun setSoundButtonTag(btn: ImageButton, key: String?) {
        // A null key hides the button and leaves its previous tag in place.
        if (key != null) {
            btn.tag = key
            btn.visibility = View.VISIBLE
        } else {
            btn.gone()
        }
    }

    /**
     * Sets all 5 sound buttons to enabled or disabled
     * @param enabled: boolean to set it to
     */
    private fun setEnabledSoundButtons(enabled: Boolean) {
        // Hidden buttons are included here; enabling them does not make them visible.
        mSoundOne.isEnabled = enabled
        mSoundTwo.isEnabled = enabled
        mSoundThree.isEnabled = enabled
        mSoundFour.isEnabled = enabled
        mSoundFive.isEnabled = enabled
    }

    /**
     * reset the icon and color for each button
     */
    private fun resetSoundButtonsUI() {

        // Each button goes back to the plain audio icon and background, disabled and not
        // focusable, while its spinner is shown; onPlayerReady later hides spinners and enables
        // buttons by player position.
        mSoundOne.isEnabled = false
        mSoundOne.isFocusable = false
        mSoundOne.setImageDrawable(AppCompatResources.getDrawable(requireActivity(), R.drawable.ic_audio))
        mSoundOne.setBackgroundResource(R.drawable.btn_audio)

        mSoundTwo.isEnabled = false
        mSoundTwo.isFocusable = false
        mSoundTwo.setImageDrawable(AppCompatResources.getDrawable(requireActivity(), R.drawable.ic_audio))
        mSoundTwo.setBackgroundResource(R.drawable.btn_audio)


        mSoundThree.isFocusable = false
        mSoundThree.isEnabled = false
        mSoundThree.setImageDrawable(AppCompatResources.getDrawable(requireActivity(), R.drawable.ic_audio))
        mSoundThree.setBackgroundResource(R.drawable.btn_audio)


        mSoundFour.isFocusable = false
        mSoundFour.isEnabled = false
        mSoundFour.setImageDrawable(AppCompatResources.getDrawable(requireActivity(), R.drawable.ic_audio))
        mSoundFour.setBackgroundResource(R.drawable.btn_audio)

        mSoundFive.isFocusable = false
        mSoundFive.isEnabled = false
        mSoundFive.setImageDrawable(AppCompatResources.getDrawable(requireActivity(), R.drawable.ic_audio))
        mSoundFive.setBackgroundResource(R.drawable.btn_audio)

        // show the loading icon for each item
        mActivityOne.visibility = View.VISIBLE
        mActivityTwo.visibility = View.VISIBLE
        mActivityThree.visibility = View.VISIBLE
        mActivityFour.visibility = View.VISIBLE
        mActivityFive.visibility = View.VISIBLE
    }

    override fun getActivityDescription(context: Context): String {
        return context.getString(R.string.activity_audiomatch_description)
    }

    /**
     * Releases any existing players, then builds one per distractor, keyed by its text in
     * mediaPlayers and by its 1-based position in mediaPlayersOrder.
     */
    private fun createMediaPlayers(distractors: List<DistractorItem>) {
        if (mediaPlayers.isNotEmpty()) {
            clearMediaPlayers()
        }

        val listener: PlayerListener = object : PlayerListener {
            // The player's creation position picks the spinner; a player with no recorded position
            // yields null, so the callback changes nothing.
            fun getActivityLoader(player: ExoPlayer) : ProgressBar? {
                return when (mediaPlayersOrder[player]) {
                    1 -> mActivityOne
                    2 -> mActivityTwo
                    3 -> mActivityThree
                    4 -> mActivityFour
                    5 -> mActivityFive
                    else -> null
                }
            }

            fun getPlayButton(player: ExoPlayer) : ImageButton? {
                return when (mediaPlayersOrder[player]) {
                    1 -> mSoundOne
                    2 -> mSoundTwo
                    3 -> mSoundThree
                    4 -> mSoundFour
                    5 -> mSoundFive
                    else -> null
                }
            }

            override fun onPlayerError(player: ExoPlayer, errorMessage: String?) {
                // handled like ready, so the sound button still gets enabled
                onPlayerReady(player)
            }

            override fun onPlayerReady(player: ExoPlayer) {
                // Hide the spinner icon and enable the sound button
                getActivityLoader(player)?.visibility = View.GONE
                getPlayButton(player)?.isEnabled = true
            }
        }

        // Create a media player for each distractor
        var i = 1
        // i counts from 1 to n in distractor list order, not in the shuffled button order.
        for (distractorItem in distractors) {
            // A null helper or URL returns at once, leaving players only for the distractors
            // handled so far.
            val audioUrl = resourceHelper?.getAudioUrlForString(distractorItem)?.fixHttp()?.clearQuery()
                ?: return

            // Check if the audioUrl for the object is already saved locally, if so use it to play the audio
            val audio = Realm.getDefaultInstance().use { realm ->
                realm.where(StringAudio::class.java)
                    .equalTo("url", audioUrl)
                    .findFirst()?.file
            }

            // otherwise play from the audioUrl
            val fileName = audio ?: audioUrl

            // One listener is shared by all players, and mediaPlayersOrder tells it which player
            // is reporting.
            val player = AudioPlayer.createGeneralPlayer(requireActivity(),
                fileName, false, listener)
            mediaPlayers[distractorItem.text] = player
            mediaPlayersOrder[player] = i
            i += 1
        }
    }

    /**
     * Called both before rebuilding and on destroy; both maps are cleared so released players
     * cannot be looked up again.
     */
    private fun clearMediaPlayers() {
        for (player in mediaPlayers.values) {
            player.release()
        }
        mediaPlayers.clear()
        mediaPlayersOrder.clear()
    }

    /**
     * Pauses any clip still playing and seeks it back, then plays the clip for the key only if its
     * player is ready; a missing or still-loading player shows an error toast instead.
     */
    private fun playAudio(key: String) {
        for (mediaPlayer in mediaPlayers.values.filter { it.isPlaying }) {
            mediaPlayer.pause()
            mediaPlayer.seekToPrevious()
        }
        if (mediaPlayers[key] != null && mediaPlayers[key]!!.playbackState == Player.STATE_READY) {
            mediaPlayers[key]?.play()
        } else {
            Toast.makeText(context, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every player when the fragment is destroyed.
        clearMediaPlayers()
    }

    /**
     * Orders strings so phrases come before the words inside them. A string that contains the
     * other comes first, so "ice cream" sorts before "cream". Otherwise the longer one comes
     * first: compare(dog, house) returns 5 - 3 = 2, placing "house" first. Equal lengths fall back
     * to alphabetical order.
     */
    inner class CustomComparator : Comparator<VoxyString> {
        override fun compare(o1: VoxyString, o2: VoxyString) : Int {
            return if (o1.text == o2.text) {
                0
            } else if (o1.text!!.contains(o2.text!!)) {
                -1
            } else if (o1.text!!.length != o2.text!!.length) {
                o2.text!!.length - o1.text!!.length
            } else {
                o1.text!!.compareTo(o2.text!!)
            }
        }
    }

    companion object {
        /**
         * Stores the given resource id under the key resId in the fragment's arguments.
         */
        fun newInstance(resId: String): AudioMatchFragment {
            val args = Bundle()
            val fragment = AudioMatchFragment()
            args.putString("resId", resId)
            fragment.arguments = args
            return fragment
        }
    }

}
