/*
 * Runs a listening-and-spelling exercise: each test string is shown with every letter replaced by
 * an underscore, its audio is loaded into an ExoPlayer, and the user types the letters in order. A
 * TextWatcher sends each edit either to addChar for an insertion or straight to validateText for a
 * deletion. validateText rebuilds the spannable text, moves position, skips spaces and
 * punctuation, colours typed letters green or red and underlines the next slot. Once position
 * reaches the end of the answer, gradeText compares the whole text ignoring case, files the string
 * under correctKeys or incorrectKeys, and 800 ms later calls reset for the next string; after the
 * last string, reset finishes the activity. position, originalText, correctText, length,
 * latestText and the editable flag are shared by all these steps, and reset must run before any
 * input is handled.
 */
package com.fennotra.news.view.legacyActivities

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.media3.exoplayer.ExoPlayer

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.R
import com.fennotra.news.mixin.ToResearchSAFException
import com.fennotra.news.mixin.Vars
import com.fennotra.news.mixin.mediaPlayer
import com.fennotra.news.mixin.postDelayed
import com.fennotra.news.model.VoxyString

/**
 * onTouch consumes every touch on the quiz field, so only this code places the caret; the keyboard
 * is opened through the showKeyboard button instead.
 */
class SpellingActivityFragment : VoxyActivityFragment() ,View.OnTouchListener{
    private var audioPrepared: Boolean = false
    /**
     * There is one player per question: reset releases the previous player before building a new
     * one from the string's audio URL, and onDestroy releases the last one.
     */
    private var mediaPlayer: ExoPlayer? = null
    private var playAudio: Boolean = false
    override var position: Int = 0                          // Current character index
    private var correctText: CharArray? = null              // Actual complete word
    private var breaker: Boolean = false                    // Listener break
    private lateinit var originalText: CharArray                  // Text with hidden word
    internal var textView: EditText? = null                 // Text input from user
    private var correctView: TextView? = null               // Correct view (if wrong)
    private var length: Int = 0                             // Length of the current text
    private val activityType = Vars.EActivityType.MISSINGWORDS

    /* Lowest level counter */


    /* Abstract functions */

    override fun getFragmentName(): String {return "Play it by Ear"}
    override fun getActivityType(): Vars.EActivityType {return activityType }

    /**
     * Inflates the phrasebook layout and wires one click listener to both buttons: playButton
     * starts playback, and any other view (showKeyboard) forces the soft keyboard open.
     */
    override fun getActivityView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.lesson_phrasebook, container, false)
        val onClick = View.OnClickListener {
            if (it.id == R.id.playButton) {
                onPlayButtonClicked()
            } else {
                val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Show the soft keyboard
                imm.showSoftInput(textView, InputMethodManager.SHOW_FORCED)

                // A blank result after stripping underscores means nothing has been typed yet
                // (e.g. "__ ___"), so the caret goes back to the first slot.
                if (textView?.text.toString().replace("_", "").isBlank()) {
                    textView?.setSelection(0)
                }
            }
        }

        view.findViewById<View>(R.id.quizText).setOnTouchListener(this)
        view.findViewById<View>(R.id.playButton).setOnClickListener(onClick)
        view.findViewById<View>(R.id.showKeyboard).setOnClickListener(onClick)
        return view
    }

    /**
     * Plays whatever media reset last loaded; before reset has built a player, mediaPlayer is null
     * and nothing happens.
     */
    private fun onPlayButtonClicked(){
        playAudio = true
        mediaPlayer?.play()
    }

    /* Main Activity */
    private fun reset(){
        /* Finish the activity once all questions are answered, otherwise continue */
        if (currentQuestion >= testStrings.size) {
            (activity as ActivityHandler).finishCurrentActivity(
                correctKeys,
                incorrectKeys,
                activityType
            )
            // Nothing below runs once the last string has been graded, so no player or text is
            // prepared.
            return
        } else {
            textView?.isEnabled = true
            textView?.requestFocus()
        }

        /* Initialize current speed test start time */
        currentStartTime = System.currentTimeMillis()

        /* Initialize values */
        audioPrepared = false
        playAudio = false
        position = 0
        // currentQuestion is read before it is incremented below, so afterwards it counts the
        // strings already started.
        currentString = testStrings[currentQuestion]  // Current question
        correctText = currentString?.text?.toCharArray()
        // originalText starts as a copy so the masking below leaves correctText intact; a null
        // text gives an empty array and nothing to fill in.
        originalText = (correctText?.clone() ?: "".toCharArray())

        length = originalText.size 		                                                    // Length of the current text
        // An absent helper or URL yields null, which becomes an empty URL when the player is
        // built.
        val file = if (currentString != null) resourceHelper?.getAudioUrlForString(currentString ?: return) else  ""
        currentQuestion++
        // Clean test string
        latestText = ""

        // Replaces every letter with '_' and keeps everything else, so "don't go" becomes "___'_
        // __". The inner loop skips non-letters, and mow flags that it ran off the end so nothing
        // is written past the array.
        var i = 0; var mow = 0
        while (i < (correctText?.size ?: 0)) {
            while (!Character.isLetter(originalText[i])) {
                if (++i >= originalText.size) {mow = 1; break}
            }
            if (mow != 1) {
                originalText[i] = '_'; i++
            } else mow = 0
        }

        mediaPlayer?.release()
        mediaPlayer = null
        mediaPlayer = requireActivity().mediaPlayer(url = file ?: "")

        /* Reset and initialize page */
        textView?.removeTextChangedListener(watcher)
        // The watcher is detached while the masked text is set; otherwise the new text would be
        // handled as user input.
        textView?.setText(String(originalText), TextView.BufferType.SPANNABLE)
        textView?.addTextChangedListener(watcher)
        textView?.requestFocus(); textView?.setSelection(0)
        // correctView holds the expected answer and stays hidden until gradeText reveals it after
        // a wrong attempt.
        if (correctView != null) {
            correctView!!.visibility = View.INVISIBLE
            correctView!!.text = String(correctText ?: return)
        }

        // Progress counts finished strings because currentQuestion is already incremented: with 4
        // strings, the first shows 0 and the last shows 75.
        setProgress(((currentQuestion - 1).toDouble() / testStrings.size * 100).toInt())
    }

    override fun onStop() {
        super.onStop()

        // Hides the keyboard that the click listener may have forced open.
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(textView?.windowToken, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // reset runs here before any view exists, so textView is null and its view updates do
        // nothing; onViewCreated applies the prepared text afterwards.
        if (testStrings.size == 0) {
            testStrings = getStrings(false)
            reset()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /*  Initialize and disable not ready views */
        textView = view.findViewById(R.id.quizText)
        textView?.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS           // Remove suggestions
        correctView = view.findViewById(R.id.debugText)
        correctView?.visibility = View.INVISIBLE

        // Testing key listener
        breaker = false
        val listener = View.OnKeyListener { _, _, _ ->
            false
        }

        /* Set text view*/
        view.findViewById<View>(R.id.quizText).requestFocus()
        // The first question was prepared in onCreate, before this view existed: its blanks go in now, as reset does.
        if (::originalText.isInitialized) {
            textView?.setText(String(originalText), TextView.BufferType.SPANNABLE)
            textView?.setSelection(0)
            correctView?.text = String(correctText ?: charArrayOf())
        }
        // The watcher is attached after the initial setText so the blanks are not treated as typed
        // input.
        view.findViewById<EditText>(R.id.quizText).addTextChangedListener(watcher)
    }

    // Consume touch events on the text field
    override fun onTouch(arg0: View, arg1: MotionEvent): Boolean {return true}

    // Simultaneously read input while removing extraneous characters
    private var latestText = ""
    /**
     * Re-entrancy guard: the watcher's own setText calls fire onTextChanged again, and this flag
     * turns those nested calls into no-ops.
     */
    var editable = true
    private val watcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (editable) {
                editable = false
                var text: String = s.toString()
                val stringWithNoUnderscores = latestText.replace("_", "")
                val eArgumentWithNoUnderscores = text.replace("_", "")
                // Fewer non-underscore characters than last time means a character was deleted.
                // For example, "ca__" becoming "c__" compares "c" with "ca", so validateText
                // handles it as a deletion.
                if ((stringWithNoUnderscores.length > eArgumentWithNoUnderscores.length)) {
                    validateText(text, true)
                } else {
                    text = addChar(text, start)
                }
                // latestText is the baseline for the next comparison; reset clears it for each
                // string.
                latestText = text
                editable = true
            }
        }

        override fun afterTextChanged(arg0: Editable) {
        }

        override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
        }

        // Acts only when the text grew past the masked original's length with the caret past the
        // start, i.e. a character was typed. A non-letter is cut out again, the text recoloured
        // and the caret put back. A letter goes to validateText, which drops the first underscore
        // to restore the length.
        private fun addChar(str: String, start: Int): String {
            var returnStr = str
            val editText = textView
            if (editText != null) {
                if ((str.length > length) && (editText.selectionStart > 0)) {
                    if (!Character.isLetter(returnStr.get(start))) {
                        returnStr = returnStr.removeRange(start, start + 1).toString()
                        editText.setText(colorizeText(SpannableStringBuilder(returnStr)))
                        editText.setSelection(start)
                    } else if (start < returnStr.length){
                        returnStr.replaceRange(start, start + 1, "")
                        validateText(returnStr, false)
                    }
                }
            }

            return returnStr
        }
    }

    /**
     * Rebuilds the displayed text after one edit. A typed letter advances position and drops the
     * first '_' so the length stays equal to the original. A deletion puts originalText's
     * character back at position - 1 and steps back. Then typed slots are recoloured, skippable
     * characters passed over, the next slot underlined and the caret moved; reaching the end of
     * correctText grades the answer.
     */
    fun validateText(str: String, deleting: Boolean) {
        var ssb: SpannableStringBuilder? = null
        if (correctText == null) correctText = currentString?.text?.toCharArray()
        if (position < (correctText ?: return).size) {       // If not undiscovered remaining
            if (deleting) {
                ssb = SpannableStringBuilder(str)               // Collect returnStr
                // At position 0 the insert index is -1, which throws; the exception is reported
                // and the method returns without updating the view.
                editable = false; try {                         // If returnStr == "", or position < 0
                    ssb.insert(position - 1, originalText[position - 1].toString())
                    deleteSpaceOnDeletingChar(ssb)              // Deleting a character adjacent to space
                } catch (ex: Exception) { FirebaseCrashlytics.getInstance().recordException( ToResearchSAFException(ex)); return}
                position = position - 1                                 // Decrement position
            } else {                                            // Not deleting character, not empty
                position = position + 1                                 // Increment position
                // Typing 'c' into "___" gives "c___"; removing the first '_' leaves "c__" with
                // position 1.
                ssb = SpannableStringBuilder(str.replaceFirst("_", ""))  // Remove first matching instance
            }
            colorizeText(ssb)                                   // Red/green marking
            // A typed letter that lands just before a space moves position past it, so the next
            // letter goes into the following word.
            addSpaceIfNeeded(deleting, ssb)                     // Space when appropriate
        }

        if (ssb == null) ssb = SpannableStringBuilder(str)
        adjustPosition(ssb, deleting)                           // Advances the text by position
        // If there's something left to find, then add some formatting to highlight the character
        if (position in 0..(length - 1))
            // The underline marks the slot the next letter will fill.
            ssb.setSpan(UnderlineSpan(), position, position + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView?.text = ssb
        // If text selection between the proper bounds then select it
        if (position < (textView?.text?.length ?: 0) && position >= 0) {
            textView?.setSelection(position)
        }
        // Grade once the end of the text is reached
        if (position >= (correctText ?: return).size) {
            gradeText(ssb)
        }
    }
    private fun addSpaceIfNeeded(deleting: Boolean, str: SpannableStringBuilder) {
        if (!deleting) {
            if (position < (correctText ?: return).size) {
                if (str[position] == ' ') {
                    position = position + 1
                }
            }
        }
    }

    /**
     * Runs on deletion after the restored character is inserted at position - 1. If that character
     * is a space, the letter before it was the one typed, so position steps back once more and
     * that slot gets its original underscore again. After validateText's own decrement, position
     * stands on that letter's slot.
     */
    private fun deleteSpaceOnDeletingChar(str: SpannableStringBuilder) {
        if (position > 1 && str[position - 1] == ' ') {
            position = position - 1
            str.replace(position - 1, position, originalText[position - 1].toString())
        }
    }

    /**
     * Colours each slot before position green when it matches correctText ignoring case, and red
     * otherwise; str must be at least position characters long.
     */
    private fun colorizeText(str: SpannableStringBuilder): SpannableStringBuilder {
        val ctext = correctText
        if (ctext != null) {
            var i = 0; while (i < position) {
                if (str[i].toString().compareTo(ctext[i].toString(), true) == 0) {
                    str.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(requireActivity(), R.color.btn_correct_default)),
                        i,
                        i + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else {
                    str.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(requireActivity(), R.color.btn_incorrect_default)),
                        i,
                        i + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                 i ++
            }
        }
        return str
    }

    // Skips over non-letter characters, marking them as correct
    private fun adjustPosition(str: Spannable, deleting: Boolean) {
        // Walks position over any run of non-letter characters in correctText, in the direction of
        // the edit, colouring them green. It stops on a letter, at index 0 or at length. For
        // example, with answer "a-b" and position 1, '-' is coloured and position becomes 2.
        var i = position
        while (i in 1 until length && !Character.isLetter(correctText?.get(position) ?: return)) {
            str.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireActivity(), R.color.btn_correct_default)), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            if (deleting) {
                position--
            } else {
                position++
            }

            position = position
            if (deleting) {
                i--
            } else {
                i++
            }
        }
    }

    /**
     * Input is locked and the watcher removed so no further edits are scored for this string.
     */
    private fun gradeText(str: SpannableStringBuilder) {
        textView?.isEnabled = false
        textView?.removeTextChangedListener(watcher)
        textView?.clearFocus()

        // Test correct answer
        var result: Boolean = str.toString().equals(String(correctText ?: return), true)

        val endTime = System.currentTimeMillis()
        (currentString ?: return).setTiming(currentStartTime, endTime)
        // Handle grade scenarios
        if (!result) {
            // A wrong answer fades in correctView with the expected text; if that view is absent,
            // the method returns without scheduling the next string.
            incorrectKeys.add(currentString ?: return)
            if(correctView != null){
                correctView?.startAnimation(AnimationUtils.loadAnimation(correctView!!.context.applicationContext, R.anim.fadeinslow))
                correctView?.visibility = View.VISIBLE
            }else return
        }else{
            correctKeys.add(currentString ?: return)
        }
        // The 800 ms delay keeps the colouring and any revealed answer visible before reset
        // replaces the text; an exception from reset is reported, not thrown.
        postDelayed(800) {
            try {
                reset()
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(ToResearchSAFException(e))
            }
        }
    }

    companion object {
        /**
         * Packs resId into the arguments Bundle under the key "resId".
         */
        fun newInstance(resId: String): SpellingActivityFragment {
            val args = Bundle()

            val fragment = SpellingActivityFragment()
            args.putString("resId", resId)

            fragment.arguments = args
            return fragment
        }
    }

    override fun getActivityDescription(context: Context): String {
        return context.getString(R.string.activity_wordblanks_description)
    }

}
