/*
 * Runs one image-tagging question: the user must tap the region of a picture that matches a word,
 * and can replay the word's audio. After the image wrapper is first laid out, each hotspot whose
 * key matches the tested word is inflated as a child view over the image. A touch on the bare
 * image counts as a strike, and a touch on a matching hotspot counts as correct. Either ending
 * highlights the matching hotspots, runs `hide` to fade in the bottom word bar, and then runs
 * `finish` to report the result to the parent fragment. The `enabled` flag lets only one answer at
 * a time through, and `isFinishing` makes a recreated view skip setup and report.
 */
package com.fennotra.news.view.legacyActivities

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.media3.common.Player

import com.fennotra.news.R
import com.fennotra.news.datalayer.ResourceHelperRx
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.mixin.mediaPlayer
import com.fennotra.news.mixin.postDelayed
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.HotSpot
import com.fennotra.news.model.VoxyString
import com.fennotra.news.view.base.VoxyFragment

class ImageTaggerQuestionFragment : VoxyFragment(), View.OnClickListener, View.OnTouchListener {
    private var audioButton: ImageButton? = null
    private lateinit var check: View
    private var resourceHelper: ResourceHelperRx? = null
    private var startTime: Long = 0
    private var endTime: Long = 0
    private var isCorrect = false
    private var isFinishing = false
    /**
     * Number of missed taps that ends the question. The default of 1 is replaced in onCreate by
     * the "strikes" argument.
     */
    private var strikesAllowed: Int = 1
    private var strikes = 0
    private var image: RelativeLayout? = null
    /**
     * Hotspot views keyed by hotspot key; several hotspots may share a key. onTouch reads the
     * entry for the tested word's key with a non-null assertion.
     */
    private val spots = HashMap<String, ArrayList<View>>()
    /**
     * Cleared on every handled ACTION_DOWN and set again only after a miss that leaves strikes
     * remaining, so taps during the feedback delay are ignored.
     */
    private var enabled = false
    private lateinit var wordWrapper: View
    private lateinit var wordWrapperBottom: View
    private var set: AnimatorSet? = null
    private lateinit var imageWrapper: View
    private var testString: VoxyString? = null
    private lateinit var mediaPlayer: Player
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when no bundle is set; newInstance always supplies one.
        strikesAllowed = requireArguments().getInt("strikes")
        arguments?.let {
            // From Tiramisu onward the typed getSerializable overload is used; earlier versions
            // cast instead. Either way a missing value leaves testString null.
            testString =
                (if (isTiramisu()) it.getSerializable("string", VoxyString::class.java)
                else it.getSerializable("string") as? VoxyString) ?: return@let
        }
        arguments?.getString("resId")?.also {
            resourceHelper = ResourceHelperRx(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.image_tagger_question, container, false)
        wordWrapper = rootView.findViewById(R.id.wordWrapper)
        imageWrapper = rootView.findViewById(R.id.imageWrapper)
        wordWrapperBottom = rootView.findViewById(R.id.wordWrapperBottom)
        check = rootView.findViewById(R.id.check)
        resourceHelper?.setImgPreview(rootView.findViewById<View>(R.id.image) as ImageView)
        (rootView.findViewById<View>(R.id.keyword) as TextView).text = testString?.text
        (rootView.findViewById<View>(R.id.keywordBottom) as TextView).text = testString?.text
        (rootView.findViewById<View>(R.id.definition) as TextView).text = testString?.definition
        audioButton = rootView.findViewById<View>(R.id.audioButton) as ImageButton

        (rootView.findViewById<View>(R.id.audioButtonBottom) as ImageButton).setOnClickListener(this)
        audioButton!!.setOnClickListener(this)
        audioButton!!.isEnabled = false
        // The URL is null unless both the tested string and the resource helper exist.
        val audioUrl =
            if (testString != null && resourceHelper != null) resourceHelper!!.getAudioUrlForString(
                testString!!
            ) else null

        mediaPlayer = requireContext().mediaPlayer(audioUrl)
        mediaPlayer.prepare()
        mediaPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // Rewind after playback ends so the clip can be replayed
                if (playbackState == Player.STATE_ENDED) {
                    mediaPlayer.seekToPrevious()
                    mediaPlayer.pause()
                }
                if (playbackState == Player.STATE_READY) {
                    // Only the top audio button starts disabled and waits for the player to become
                    // ready.
                    audioButton?.isEnabled = true
                }
            }
        })
        return rootView
    }

    override fun onDestroyView() {
        // The player is released with the view; onCreateView builds a new one each time the view
        // is recreated.
        mediaPlayer.release()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view was recreated after an answer was already given, so the fragment skips setup
        // and reports after one second.
        if (isFinishing) {
            requireView().postDelayed(finish, 1000)
        } else {
            // Set only while still zero, so the answer time spans view recreations.
            if (startTime == 0L) startTime = System.currentTimeMillis()
            image = imageWrapper as RelativeLayout
            image?.setOnTouchListener(this)
            image?.let { image ->
                val vto = image.viewTreeObserver
                // Measured sizes are zero before the first layout pass, and hotspot positions
                // scale by them. The listener therefore waits for a nonzero height, then removes
                // itself so the hotspots are added only once per view.
                vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (image.measuredHeight > 0) {
                            addHotSpots()
                            image.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    }
                })
            }
            enabled = true
        }
    }


    /**
     * Any exception, including a ClassCastException when the parent is another fragment type, is
     * caught and ignored.
     */
    private val finish = Runnable {
        try {
            testString?.let {
                (parentFragment as ImageTaggerFragment?)?.endWord(it, isCorrect, startTime, endTime)
            }
        } catch (e: Exception) {
        }
    }

    // Swaps the top word bar for the faded-in bottom one, then reports the result
    private val hide = Runnable {
        gone(wordWrapper)
        ObjectAnimator.ofFloat(wordWrapperBottom, "alpha", 0f, 1f)
            .apply {
                duration = 1000
            }
            .let {
                // The existing set is cancelled and reused; a new set is created only on first
                // use.
                if (set != null) set?.cancel() else set = AnimatorSet()
                set?.playTogether(it)
                set?.start()
            }
        visible(wordWrapperBottom)
        isFinishing = true
        // finish runs two seconds after this. hide itself runs two seconds after the final miss,
        // or one millisecond after a correct tap.
        postDelayed(2000, finish)
    }

    internal fun addHotSpots() {
        // Hotspots for other keys are never added, so only the tested word's regions can be
        // tapped.
        resourceHelper?.hotspots?.forEach { hs ->
            if (hs.key == testString?.key) addHotSpotToImage(hs)
        }
    }

    private fun addHotSpotToImage(hs: HotSpot) {
        image?.let { image ->
            val height = image.measuredHeight
            val width = image.measuredWidth
            // Hotspot corners are fractions of the image size. For a 400x200 image with upperLeft
            // (0.25, 0.5) and lowerRight (0.75, 0.75), the hotspot is 200x50 with a left margin of
            // 100 and a top margin of 100; toInt truncates any fractions.
            val hotSpotHeight = (hs.lowerRight.y - hs.upperLeft.y) * height
            val hotSpotWidth = (hs.lowerRight.x - hs.upperLeft.x) * width

            val x = hs.upperLeft.x * width
            val y = hs.upperLeft.y * height
            val li =
                (image.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            val childView = li.inflate(R.layout.question_hotspot, null)

            val relativeParam =
                RelativeLayout.LayoutParams(hotSpotWidth.toInt(), hotSpotHeight.toInt())

            // onTouch compares this tag with the tested word's key to recognise a correct tap.
            childView.tag = hs.key

            childView.isFocusable = true
            childView.isClickable = true
            childView.isFocusableInTouchMode = true
            childView.setOnTouchListener(this)

            // All views for one key are collected so that every matching region gets highlighted
            // at the end.
            if (spots[hs.key] == null) {
                spots[hs.key] = ArrayList()
            }
            spots[hs.key]?.add(childView)
            relativeParam.topMargin = y.toInt()
            relativeParam.leftMargin = x.toInt()
            image.addView(childView, relativeParam)
        }
    }

    override fun onClick(v: View) {
        // Both audio buttons share this listener, and play starts from the position the
        // end-of-playback handler rewound to.
        mediaPlayer.play()
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Returning false hands the event on to the view's own onTouchEvent. Hotspot views are
        // clickable, so they consume the down event and the image wrapper does not also count it
        // as a miss.
        if (event.action == MotionEvent.ACTION_DOWN && enabled) {
            enabled = false
            when (v.id) {
                R.id.imageWrapper -> {
                    // The listener sits on the image wrapper, so the event coordinates are
                    // relative to it and the X mark lands where the user tapped.
                    showStrike(event, false, image!!)
                    strikes++
                    if (strikes >= strikesAllowed) {
                        wordWrapper.setBackgroundColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.btn_incorrect_default
                            )
                        )
                        isFinishing = true
                        postDelayed(2000, hide)
                        endTime = System.currentTimeMillis()
                        // Reveals the correct regions after the last strike.
                        for (v1 in spots[testString!!.key]!!) {
                            v1.setBackgroundResource(
                                R.drawable.hotspot_focused
                            )
                        }
                    } else {
                        enabled = true
                    }
                }

                else -> {
                    if (v.tag == testString!!.key) {
                        // Draws the check mark inside the tapped hotspot, at the touch point
                        // relative to that hotspot.
                        showStrike(event, true, v as ViewGroup)
                        endTime = System.currentTimeMillis()
                        for (v1 in spots[testString!!.key]!!) {
                            v1.setBackgroundResource(
                                R.drawable.hotspot_focused
                            )
                        }
                        isCorrect = true
                        isFinishing = true
                        visible(check)
                        // A correct answer hides the word bar almost immediately, while a final
                        // miss waits two seconds so the red bar and revealed spots stay visible.
                        postDelayed(1, hide)
                    }
                }
            }
        }
        return false
    }


    private fun showStrike(event: MotionEvent, correct: Boolean, view: ViewGroup) {
        val x = event.x
        val y = event.y
        val imageView = ImageView(activity)
        // The icon and its tint both follow the correct flag; MULTIPLY tints the icon's own
        // colours.
        imageView.setImageResource(if (correct) R.drawable.ic_correct else R.drawable.ic_incorrect)
        imageView.setColorFilter(
            ContextCompat.getColor(
                requireActivity(),
                if (correct) R.color.btn_correct_pressed else R.color.btn_incorrect_pressed
            ), PorterDuff.Mode.MULTIPLY
        )
        val relativeParam = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The margins place the icon's top-left corner at the touch point rather than centring it
        // there.
        relativeParam.leftMargin = x.toInt()
        relativeParam.topMargin = y.toInt()
        view.addView(imageView, relativeParam)
    }

    companion object {
        fun newInstance(
            string: VoxyString,
            strikes: Int,
            resId: String?
        ): ImageTaggerQuestionFragment {
            val args = Bundle()
            // The keys must match the ones onCreate reads; a null resId leaves the fragment
            // without a resource helper, image or audio URL.
            args.putSerializable("string", string)
            args.putInt("strikes", strikes)
            args.putString("resId", resId)
            val fragment =
                ImageTaggerQuestionFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
