/*
 * Runs a word-scramble exercise: for each test string it shows the body sentence that contains it
 * with the word masked, plays its audio, lays the word out as blanks and offers its letters as
 * shuffled buttons. nextQuestion drives each round, building the blanks with addBlankView and the
 * button rows with computeBuckets. handleScrambleClick checks each pressed letter against the tag
 * of the blank at currentStringIndex and moves on with nextStringIndex. After strikeCount wrong
 * presses the letter is revealed and the string is marked incorrect, and a finished incorrect
 * string stays highlighted for 1.5 seconds before the next round. When currentIndex reaches the
 * size of testStrings, the correct and incorrect keys go to the hosting ActivityHandler.
 */
package com.fennotra.news.view.legacyActivities

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.fennotra.news.R
import com.fennotra.news.mixin.capitalize
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.mediaPlayer
import com.fennotra.news.mixin.visible
import com.fennotra.news.mixin.Vars
import java.util.Locale
import java.util.Random

class WordScrambleFragment : VoxyActivityFragment(), View.OnClickListener {
    private var mediaPlayer: ExoPlayer? = null

    private lateinit var rowWrapper: LinearLayout
    /**
     * Index of the next test string to load; nextQuestion increments it at its end, so during a
     * round it is one past the string being shown.
     */
    private var currentIndex: Int = 0
    /**
     * Position in the trimmed keyword of the blank being filled; it is also the key into views.
     */
    private var currentStringIndex: Int = 0
    /**
     * Letter buttons of the current round, searched by disableCorrectButton and cleared at each
     * new round.
     */
    private val buttons = ArrayList<Button>()
    /**
     * Maps each keyword character index to its blank TextView, whose tag holds the expected
     * character (a space for gaps).
     */
    private var views: HashMap<Int, TextView>? = null
    private var handler : Handler = Handler(Looper.getMainLooper())
    /**
     * The button last pressed wrongly, together with the blank hidden behind the strike image;
     * both are restored on the next letter click.
     */
    private var strikeView : Button? = null
    private var currentTextView : TextView? = null
    /**
     * Letter buttons per row, derived from screen width in onCreate.
     */
    private var maxRowSize: Int = 0

    /**
     * Posted with a delay after an incorrect string is highlighted; the visibility check keeps a
     * hidden fragment from building the next round.
     */
    private val r = Runnable {
        if (isVisible) {
            nextQuestion(true)
        }
    }

    companion object {
        /**
         * Passing resId through the arguments Bundle lets it survive the system re-creating the
         * fragment, which constructor parameters would not.
         */
        fun newInstance(resId: String): WordScrambleFragment {
            val args = Bundle()
            val f = WordScrambleFragment()
            args.putString("resId", resId)
            f.arguments = args
            return f
        }
    }

    override fun getActivityType(): Vars.EActivityType {
        return Vars.EActivityType.WORDSCRAMBLE
    }

    override fun getActivityView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.word_scramble, container, false)
        rowWrapper = view.findViewById(R.id.rowWrapper)
        val audio = view.findViewById<View>(R.id.audioButton)
        audio.setOnClickListener(this)
        return view
    }


    /**
     * Only the audio button and the letter buttons are given this listener, so any other click is
     * a letter button.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.audioButton){
            // Replays the current clip; the end-of-playback listener has already rewound and
            // paused it.
            mediaPlayer?.play()
        }
        else{
            handleScrambleClick(v as Button)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        testStrings = getStrings(false)
        val displayMetrics = requireContext().resources.displayMetrics
        val measuredWidth = displayMetrics.widthPixels
        val dpWidth = measuredWidth / (displayMetrics.density )
        // Allows one button per 75 dp, e.g. 1080 px at density 3 is 360 dp, which gives 4 buttons
        // per row.
        maxRowSize = (dpWidth / 75).toInt()
        if (maxRowSize > 17){
            maxRowSize = 17
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        nextQuestion(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.release()
    }

    /**
     * A click first undoes any pending strike display, then either accepts the letter or counts a
     * strike against the current blank.
     */
    private fun handleScrambleClick(v: Button) {
        if (strikeView != null){
            strikeView!!.setTextColor(ContextCompat.getColor(requireActivity(), android.R.color.white))
            strikeView =  null
            currentTextView!!.visible()
            val strike =  (currentTextView!!.parent as LinearLayout).findViewById<View>(R.id.strikeImage)
            strike.gone()
        }
        // Each button holds a single character, so the first character is the pressed letter.
        val c = v.text[0]

        val keyword = views!![currentStringIndex]!!
        val tag: String = keyword.tag.toString()
        // Buttons come from the same keyword with spaces removed, so case matches the tags
        // exactly.
        if (tag == c.toString()) {
            strikes = 0
            v.isEnabled = false
            keyword.text = c.toString()

            // nextStringIndex returns false once the last blank is done; a string that struck out
            // earlier stays out of correctKeys.
            if (!nextStringIndex()){
                if (currentString !in incorrectKeys){
                    correctKeys.add(currentString!!)
                }
                nextQuestion(false)
            }
        }
        else{
            strikes += 1

            // Striking out gives up the letter: a matching button is used up, the string is
            // recorded as incorrect and the cursor moves on.
            if (strikes >= strikeCount){
                strikes = 0
                disableCorrectButton(keyword.tag.toString())
                incorrectKeys.add(currentString!!)
                // For an incorrect string, nextQuestion(false) only highlights and schedules the
                // next round, so the blanks still exist when the reveal below runs.
                if(!nextStringIndex()){
                    nextQuestion(false)
                }
                keyword.text = keyword.tag.toString()
                keyword.setTextColor(ContextCompat.getColor(requireActivity(), android.R.color.white))

                (keyword.parent as LinearLayout).setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.btn_incorrect_default))
            }
            else{
                // Below the limit, the blank is swapped for the strike image and the button is
                // tinted until the next click.
                keyword.gone()
                currentTextView = keyword

                ((keyword.parent) as LinearLayout).findViewById<View>(R.id.strikeImage).visible()
                v.setTextColor( ContextCompat.getColor(requireActivity(), R.color.btn_incorrect_default))
                strikeView = v
            }
        }
    }


    /**
     * Disables only the first enabled match, so repeated letters keep their remaining copies, e.g.
     * for "ee" one press still stays available.
     */
    private fun disableCorrectButton(c: String){
        for (b in buttons){
            if (b.isEnabled && b.text.toString() == c){
                b.isEnabled = false
                break
            }
        }
    }


    /**
     * Moves focus to the next non-space blank, marking the old one inactive; returns false when
     * the keyword is exhausted.
     */
    private fun nextStringIndex() : Boolean{
        var keyword = views!![currentStringIndex]!!
        (keyword.parent as LinearLayout).setBackgroundResource(R.drawable.scramblekeyword_inactive)
        currentStringIndex += 1
        if (currentStringIndex == currentString!!.text!!.length){
            return false
        }
        // Gap cells have a tag of a single space and are skipped, so focus lands only on letters.
        while(views!![currentStringIndex]?.tag?.toString() == " "){
            currentStringIndex += 1
        }
        keyword = views!![currentStringIndex]!!
        (keyword.parent as LinearLayout).setBackgroundResource(R.drawable.hotspot_focused)
        return true
    }



    override fun getActivityDescription(context: Context): String {
        return context.getString(R.string.activity_wordscramble_description)
    }




    /**
     * Passing false first checks whether the finished string was incorrect; if so it highlights it
     * and defers the real advance through r.
     */
    private fun nextQuestion(skipCheck: Boolean) {
        // Progress uses the index before this round's increment, e.g. with 4 strings the third
        // round shows 2/4, which is 50.
        this.setProgress(((currentIndex.toDouble() / this.testStrings.size) * 100).toInt())
        if (!skipCheck && (currentString in incorrectKeys)){
            highlightCurrentString(false)
            // Removing pending callbacks first keeps at most one delayed advance queued.
            handler.removeCallbacks(r)
            handler.postDelayed(r, 1500)
            return
        }

        buttons.clear()
        strikeView = null

        // Reached on the call that follows the last round, when currentIndex equals the size of
        // testStrings.
        if (currentIndex == testStrings.size)/* Out of strings */{
            (activity as ActivityHandler).finishCurrentActivity(correctKeys, incorrectKeys, getActivityType())
            return
        }

        // The audio button stays disabled until the new player reports STATE_READY.
        requireView().findViewById<View>(R.id.audioButton).isEnabled = false
        currentStringIndex = 0
        currentString = testStrings[currentIndex]

        var textContext = currentString!!.text?.let { getContextForKeyword(it) }

        val sb = SpannableStringBuilder(textContext?.capitalize())


        // The previous round's player is released before it is replaced, so only one player is
        // held.
        mediaPlayer?.release()

        mediaPlayer = requireActivity().mediaPlayer(resourceHelper!!.getAudioUrlForString(currentString!!)!!)
        mediaPlayer?.playWhenReady = true


        mediaPlayer?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED){
                    // At the end of the clip the player rewinds and pauses, so a later play()
                    // starts it again from the beginning.
                    mediaPlayer?.seekToPrevious()
                    mediaPlayer?.pause()
                }

                if (playbackState == Player.STATE_READY ){
                    view?.findViewById<View>(R.id.audioButton)?.isEnabled = true
                }
            }
        })
        requireView().findViewById<TextView>(R.id.context_tv).text = sb
        // True paints the keyword with gray background and text colors, masking it in the context
        // sentence.
        highlightCurrentString(true)
        val currentString = this.currentString!!.text!!
        // Spaces are left out of the buttons, since gap blanks are skipped rather than filled.
        val currentText = currentString.replace(" ", "")


        // Resets currentStringIndex and rebuilds views for the new keyword before any letter can
        // be pressed.
        addBlankView()
        val buckets = computeBuckets(currentText)
        rowWrapper.removeAllViews()
        val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // one row of letter buttons per bucket
        for (bucket in buckets){
            // Inflating with a root attaches each scramble_word row to rowWrapper, so row j later
            // matches bucket j.
            inflater.inflate(R.layout.scramble_word, rowWrapper)
        }
        var j = 0
        for (bucket in buckets){
            var k = 0
            for (letter in bucket){
                val scrambleWord : LinearLayout =  rowWrapper.getChildAt(j) as LinearLayout
                val b = scrambleWord.getChildAt(k) as Button
                b.text = letter.toString()
                // Only the buttons that receive a letter are made visible and clickable here.
                b.visible()
                b.setOnClickListener(this)
                buttons.add(b)
                k++
            }
            j++
        }
        currentIndex++

    }


    /**
     * Returns the first sentence of the lowercased body that contains the keyword, or an empty
     * string if the body lacks it.
     */
    private fun getContextForKeyword(kw: String): String {
        val _kw = kw.lowercase(Locale.getDefault())
        val body = resourceHelper!!.getBody().lowercase(Locale.getDefault())
        if (getIndexForKeyword(StringBuilder(body), _kw) < 0) {
            return ""
        }
        // split the body into sentences and return the first one holding the keyword
        val sentences = body.split(Regex("(?<=[.!?])\\s+")).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (sentence in sentences) {
            if (getIndexForKeyword(StringBuilder(sentence), _kw) > -1) {
                return sentence
            }
        }
        return ""
    }


    private fun highlightCurrentString(hide: Boolean) {
        // Reading the text as a plain String drops earlier spans, so each call replaces the
        // previous highlight instead of stacking on it.
        val text = requireView().findViewById<TextView>(R.id.context_tv).text.toString()
        val kw = (currentString?.text ?: "")
        if (kw.isEmpty()) return
        // Nothing is highlighted unless the shown text contains the keyword, ignoring case.
        if (!text.contains(kw, ignoreCase = true)) return

        val index = getIndexForKeyword(StringBuilder(text), kw)
        val ss = SpannableString(text)
        if (index >= 0) {
            if (hide){
                ss.setSpan(
                    BackgroundColorSpan(ContextCompat.getColor(requireActivity(), R.color.gray_dark)),
                    index,
                    index + kw.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )

                ss.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(requireActivity(), R.color.gray_medium)),
                    index, index + kw.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            else{

                // The incorrect colors reveal the keyword after it was struck out.
                ss.setSpan(
                    BackgroundColorSpan(ContextCompat.getColor(requireActivity(), R.color.btn_incorrect_default)),
                    index,
                    index + kw.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )

                ss.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(requireActivity(), android.R.color.white)),
                    index, index + kw.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }


        requireView().findViewById<TextView>(R.id.context_tv).text = ss
    }



    private fun addBlankView() {
        currentStringIndex = 0
        if (views == null){
            views = HashMap()
        }
        else{
            views!!.clear()
        }

        val blanksWrapper = requireView().findViewById<LinearLayout>(R.id.blanksWrapper)
        blanksWrapper.removeAllViews()

        var kw = currentString!!.text!!
        // Trimming every character up to a space keeps index 0 a letter, since the first blank is
        // focused without going through nextStringIndex.
        kw = kw.trim { it <= ' ' }
        var row = 0
        val kwAsCharArray = kw.toCharArray()
        val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // The grid has 6 rows of 11 cells; a row is left when j passes maxWidthCal or runs out of
        // cells.
        for (i in 0..5){//add 6 rows of views
            val linearLayout : ViewGroup = inflater.inflate(R.layout.scramble_row, blanksWrapper, false) as ViewGroup
            blanksWrapper.addView(linearLayout)
            for ( v in 0..10){
                val view : View = inflater.inflate(R.layout.scramble_letter, linearLayout, false)
                linearLayout.addView(view)
            }
        }



        val displayMetrics = requireContext().resources.displayMetrics
        val measuredWidth = displayMetrics.widthPixels
        val dpWidth = measuredWidth / (displayMetrics.density )
        // Blanks are narrower than buttons, allowing one per 45 dp.
        val maxWidth = (dpWidth / 45).toInt()


        var blanksCount = -1
        if (difficulty == "easy") {
            // On easy, 30 percent of the characters (truncated) start revealed, e.g. 10 characters
            // give 3; otherwise blanksCount stays -1 and none do.
            val count = (kwAsCharArray.size.toDouble() * 0.3).toInt()

            blanksCount = count
        }


        val hiddenIndexList = ArrayList<Int>()
        val rand = Random()
        // Distinct random indices are drawn until the count is reached; an index already drawn is
        // simply redrawn.
        while (blanksCount > 0 && hiddenIndexList.size < blanksCount) {
            val rand_int = rand.nextInt(kwAsCharArray.size)
            if (!hiddenIndexList.contains(rand_int)) hiddenIndexList.add(rand_int)
        }


        var maxWidthCal = maxWidth

        // If the last row would hold only a few characters, the width is spread over one more row,
        // e.g. 21 characters with maxWidthCal 20 and maxRowSize 12 give 21 / 2 = 10, so rows of 11
        // and 10.
        if (kwAsCharArray.size % maxWidthCal < maxRowSize / 4  && kwAsCharArray.size % maxWidthCal != 0) {
            maxWidthCal = kwAsCharArray.size / ((kwAsCharArray.size / maxWidthCal) + 1)
        }

        var j = 0
        for (i in kwAsCharArray.indices) {
            val c = kwAsCharArray[i]
            // j runs from 0 to maxWidthCal, so each row holds up to maxWidthCal + 1 cells.
            if (j > maxWidthCal || (blanksWrapper.getChildAt(row) as LinearLayout).getChildAt(j) == null) {
                row++
                j = 0
            }
            blanksWrapper.getChildAt(row).visible()

            val view = (blanksWrapper.getChildAt(row) as LinearLayout).getChildAt(j).findViewById<TextView>(R.id.letter)
            view.tag = c.toString()
            // Indices in hiddenIndexList show their letter at the start; every other blank begins
            // as a space.
            if (hiddenIndexList.contains(i)) {
                view.text = c.toString()
            }
            else{
                view.text = " "
            }

            views!![i] = view
            if (c == ' ') {
                // The distance to the next space (or the end) is the gap plus the following word,
                // e.g. in "big red dog" the space at 3 and the next at 7 give 4 cells.
                val nextSpaceIndex = kw.indexOf(' ', i + 1).let { if (it < 0) kw.length else it }
                if (nextSpaceIndex - i + j > maxWidthCal + 1) {
                    // Forcing j past the limit makes the next character start a new row, so a word
                    // is not split across rows.
                    j = maxWidthCal + 1
                } else
                    (view.parent as LinearLayout).visibility = View.INVISIBLE
            } else (view.parent as LinearLayout).visible()

            if (i == 0) { /* First button */
                (view.parent as LinearLayout).setBackgroundResource(R.drawable.hotspot_focused)
            }
            j++
        }
    }

    /**
     * Shuffles the keyword's letters and cuts them into rows of at most maxRowSize, rebalanced as
     * in addBlankView, e.g. 14 letters with maxRowSize 12 give 14 / 2 = 7 and two rows of 7.
     */
    private fun computeBuckets(currentText: String): ArrayList<ArrayList<Char>> {
        val buckets = ArrayList<ArrayList<Char>>()
        val letters = ArrayList<Char>()
        for (letter in currentText.toCharArray()) {
            letters.add(letter)
        }
        letters.shuffle()
        var myRow = 0
        var maxWidth = maxRowSize


        if (letters.size % maxWidth < maxRowSize / 4  && letters.size % maxWidth != 0) {
            myRow = letters.size / ((letters.size / maxWidth) + 1)
            if (myRow <= maxRowSize){
                maxWidth = myRow
            }
        }


        for (letter in letters) {
            // A new bucket starts when there is none yet or the last one is full.
            if (buckets.size == 0 || buckets[buckets.size - 1].size >= maxWidth) {
                buckets.add(ArrayList())
            }
            buckets[buckets.size - 1].add(letter)
        }
        return buckets
    }
}
