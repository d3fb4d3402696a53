/*
 * Shows an image with tappable hotspot pins, a body text with its keywords highlighted, and a word
 * panel that plays audio for the tapped keyword. newInstance puts the resource id in the
 * arguments, and onCreateView turns it into a ResourceHelperRx that supplies the body, title,
 * hotspots and audio URLs. onViewCreated waits for layout passes to measure the pin and the image
 * area, then adds every hotspot as a hidden region plus a pin button. A pin tap reveals the
 * regions for that key, fills and shows the panel, starts audio and schedules a fade and the hide
 * runnable. The spots map, previousView, mediaPlayer and the four reused animator sets are the
 * state shared between these callbacks.
 */
package com.fennotra.news.view.legacyActivities

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.media3.exoplayer.ExoPlayer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.R
import com.fennotra.news.databinding.ImageTaggerPreBinding
import com.fennotra.news.datalayer.ResourceHelperRx
import com.fennotra.news.mixin.ToResearchPITException
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.mixin.mediaPlayer
import com.fennotra.news.model.HotSpot
import com.fennotra.news.view.base.VoxyFragment
import java.util.ArrayList
import java.util.HashMap

class PreImageTaggerFragment : VoxyFragment(), View.OnClickListener, View.OnTouchListener {
    private lateinit var binding: ImageTaggerPreBinding
    /**
     * Measured size of imgTag, used as the size of every pin button and to centre it; stays 0
     * until a layout pass gives imgTag a non-zero height.
     */
    private var tagWidth: Int = 0
    private var tagHeight: Int = 0
    private var resourceHelper: ResourceHelperRx? = null
    /**
     * Maps a hotspot key to every region view inflated for it, so hotspots sharing a key are all
     * revealed by one tap.
     */
    private val spots: HashMap<String, ArrayList<View>> = hashMapOf()
    /**
     * The region list revealed by the last pin tap; it is hidden again before the next tap reveals
     * its own list.
     */
    private var previousView: ArrayList<View>? = null
    private var mediaPlayer: ExoPlayer? = null
    private var isAudioPrepared: Boolean = false
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * set is used by hide, set2 by the audio fade-in, set3 by the pin fade-out and set4 by the
     * audio fade-out; each is created once and reused, so cancel() on it stops a fade still
     * pending from an earlier tap.
     */
    private var set: AnimatorSet? = null
    private var set2: AnimatorSet? = null
    private var set3: AnimatorSet? = null
    private var set4: AnimatorSet? = null

    companion object {
        /**
         * The id is stored under "resId", the same key onCreateView reads; without it
         * resourceHelper stays null and no title, hotspots or audio are loaded.
         */
        fun newInstance(resId: String): PreImageTaggerFragment {
            val myFragment = PreImageTaggerFragment()

            val args = Bundle()
            args.putString("resId", resId)
            myFragment.arguments = args

            return myFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.getString("resId")?.let {
            resourceHelper = ResourceHelperRx(it)
        }
        binding = ImageTaggerPreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LTR keeps leftMargin measured from the left edge, matching the left-based hotspot x
        // fractions even under an RTL locale.
        binding.imageWrapper.layoutDirection = View.LAYOUT_DIRECTION_LTR
        resourceHelper?.setImgPreview(view.findViewById(R.id.image))
        // Make sure we have the right height before display hotspots
        binding.imgTag.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            // Runs on each layout pass until imgTag has a non-zero height, then removes itself so
            // the hotspots are added only once.
            override fun onGlobalLayout() {
                tagHeight = binding.imgTag.measuredHeight
                if (tagHeight > 0) {
                    tagWidth = binding.imgTag.measuredWidth
                    binding.imgTag.viewTreeObserver
                        .removeOnGlobalLayoutListener(this)
                    val vto = binding.imageWrapper.viewTreeObserver

                    // When loadingState is anything but 0 (null included), hotspots wait for a
                    // pass where imageWrapper has a non-zero height; otherwise they use
                    // imageWrapper's current measurements at once.
                    if (resourceHelper?.loadingState != 0) {
                        vto?.addOnGlobalLayoutListener(object :
                            ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                if (binding.imageWrapper.measuredHeight > 0) {
                                    addHotSpots()
                                    binding.imageWrapper.viewTreeObserver
                                        ?.removeOnGlobalLayoutListener(
                                            this
                                        )
                                }
                            }
                        })
                    } else {
                        addHotSpots()
                    }
                }
            }
        })
        val parentFragment = parentFragment as ImageTaggerFragment?
        val spannableBody = SpannableStringBuilder(resourceHelper?.body)
        // For each parent string with text, only the single index returned by getIndexForKeyword
        // is styled, and -1 means not found; a keyword "cat" found at 4 gets white text, bold and
        // a gray background over characters 4 to 7.
        parentFragment?.allStrings?.forEach {
            it.text?.let { keyword ->
                val body = resourceHelper?.body ?: ""
                val index = VoxyActivityFragment.getIndexForKeyword(java.lang.StringBuilder(body), keyword)
                if (index > -1) {
                    val bold: StyleSpan = StyleSpan(Typeface.BOLD)
                    val semitransparent = Color.WHITE
                    val colorBG = ContextCompat.getColor(
                        requireActivity(), R.color.gray_medium
                    )
                    val transparentColorSpan = ForegroundColorSpan(semitransparent)
                    val backCol: BackgroundColorSpan = BackgroundColorSpan(colorBG)
                    spannableBody.setSpan(
                        transparentColorSpan,
                        index,
                        index + keyword.length,
                        0
                    )
                    spannableBody.setSpan(bold, index, index + keyword.length, 0)
                    spannableBody.setSpan(backCol, index, index + keyword.length, 0)
                }
            }
        }
        view.findViewById<TextView>(R.id.body).text = spannableBody
        resourceHelper?.let {
            view.findViewById<TextView>(R.id.title).text = it.title
        }

        binding.audioButton.setOnClickListener(this)
        view.findViewById<Button>(R.id.next).setOnClickListener(this)
    }

    /**
     * Called from the layout listeners once sizes are known; every call inflates and adds a new
     * set of views, so repeated calls would stack duplicates.
     */
    fun addHotSpots() {
        resourceHelper?.hotspots?.let {
            for (spot in it) {
                addHotSpotToImage(spot)
            }
        }
    }

    /**
     * Hotspot corners are fractions of the image area: with upperLeft (0.25, 0.1), lowerRight
     * (0.75, 0.5) and a 400x300 wrapper, the region sits at left 100, top 30 and is 200 wide, 120
     * high.
     */
    private fun addHotSpotToImage(hs: HotSpot) {
        val height: Int = binding.imageWrapper.measuredHeight
        val width: Int = binding.imageWrapper.measuredWidth
        val h: Double = (hs.lowerRight.y - hs.upperLeft.y)
        val w: Double = hs.lowerRight.x - hs.upperLeft.x
        val l: Double = hs.upperLeft.x * width
        val t: Double = hs.upperLeft.y * height
        val targetedHeight: Double = h * height
        val targetedWidth: Double = w * width

        val inflater: LayoutInflater = binding.imageWrapper.context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val au: View = inflater.inflate(
            R.layout.hotspot,
            binding.imageWrapper as ViewGroup,
            false
        )
        val layoutParams = RelativeLayout.LayoutParams(
            targetedWidth.toInt(),
            targetedHeight.toInt()
        )
        au.tag = hs.key
        // Regions start hidden and only the pin tap for their key makes them visible.
        au.visibility = View.INVISIBLE
        if (spots[hs.key] == null) {
            spots[hs.key] = arrayListOf()
        }
        au.layoutDirection = View.LAYOUT_DIRECTION_LTR
        spots[hs.key]?.add(au)
        layoutParams.topMargin = t.toInt()
        layoutParams.leftMargin = l.toInt()
        binding.imageWrapper.addView(au, layoutParams)

        val button = ImageButton(activity)
        button.setBackgroundColor(
            ContextCompat.getColor(
                requireActivity(),
                android.R.color.transparent
            )
        )

        // The key as tag is what onClick's fallback branch uses to find the regions and the
        // matching string.
        button.tag = hs.key
        button.setOnClickListener(this)
        button.setImageResource(R.drawable.ic_img_tag)

        button.setColorFilter(
            ContextCompat.getColor(
                requireActivity(),
                R.color.primary_alpha_70
            ), PorterDuff.Mode.MULTIPLY
        )

        // The pin is centred horizontally on the region and its bottom edge sits at the region
        // centre; with the example above and a 40x48 pin, left is 200 - 20 = 180 and top is 90 -
        // 48 = 42.
        var left: Int = (l + (targetedWidth / 2)).toInt() - (tagWidth / 2)
        var top: Int = (t + (targetedHeight / 2)).toInt() - tagHeight
        // Clamping only keeps pins from leaving the top and left edges; right and bottom are not
        // clamped.
        if (top < 0) {
            top = 0
        }
        if (left < 0) {
            left = 0
        }
        val layoutParams2 = RelativeLayout.LayoutParams(tagWidth, tagHeight)
        layoutParams2.topMargin = top
        layoutParams2.leftMargin = left
        binding.imageWrapper.addView(button, layoutParams2)
    }

    /**
     * The audio button, the next button and every pin share this handler; any other clicked view
     * is treated as a pin whose tag is a String key.
     */
    override fun onClick(v: View) {
        val wordWrapper = requireView().findViewById<RelativeLayout>(R.id.wordWrapper)
        when (v.id) {
            R.id.audioButton -> {
                // Replaying audio cancels a pending pin fade and hide, snaps the panel to full
                // opacity, then fades it from 5s to 6s and hides it at 7s while the current player
                // plays again.
                set3?.cancel()
                mHandler.removeCallbacks(hide)
                val fadeIn = ObjectAnimator.ofFloat(wordWrapper, "alpha", 1f, 1f)
                fadeIn.duration = 1
                set2?.cancel()
                if (set2 == null) {
                    set2 = AnimatorSet()
                }
                set2?.playTogether(fadeIn)
                set2?.start()
                mHandler.postDelayed(
                    hide,
                    7000
                )
                val fadeOut: ObjectAnimator =
                    ObjectAnimator.ofFloat(wordWrapper, "alpha", 1f, 0f)
                fadeOut.duration = 1000
                set4?.cancel()
                if (set4 == null) {
                    set4 = AnimatorSet()
                }
                set4?.startDelay = 5000
                set4?.playTogether(fadeOut)
                set4?.start()
                mediaPlayer?.play()
            }
            R.id.next -> {
                // Next hands control back to the parent, which ends this pre-activity step.
                val parentFragment = parentFragment as ImageTaggerFragment?
                parentFragment?.endPreActivity()
            }
            else -> {
                mHandler.removeCallbacks(hide)
                val fadeIn = ObjectAnimator.ofFloat(wordWrapper, "alpha", 0f, 1f)
                fadeIn.duration = 500
                val mAnimationSet: AnimatorSet = AnimatorSet()
                mAnimationSet.playTogether(fadeIn)
                mAnimationSet.start()
                // The audio button stays disabled unless a string with this key and an audio URL
                // is found below.
                isAudioPrepared = false

                binding.audioButton.isEnabled = false

                this.previousView?.forEach {
                    it.visibility = View.INVISIBLE
                }

                val key: String = v.tag as String

                val tap = spots[key]
                previousView = tap
                // The non-null assertion holds for pin buttons, since addHotSpotToImage adds the
                // key to spots before the button exists.
                tap!!.forEach {
                    it.visible()
                }
                val parentFragment = parentFragment as ImageTaggerFragment?
                parentFragment?.allStrings?.find { it.key == key }?.let {
                    val context = requireActivity()
                    val playerUrl = resourceHelper?.getAudioUrlForString(it)
                    playerUrl?.let { presignedAudioLink ->
                        mediaPlayer?.release()
                        mediaPlayer = context.mediaPlayer(presignedAudioLink)
                        mediaPlayer?.play()
                        binding.audioButton.isEnabled = true
                        binding.keyword.text = it.text
                        binding.definition.text = it.definition
                    }
                }
                // Same timing as the audio branch: visible now, fading out over 5s to 6s, then
                // gone at 7s through hide.
                wordWrapper.visible()
                mHandler.postDelayed(
                    hide,
                    7000
                )
                val fadeOut: ObjectAnimator =
                    ObjectAnimator.ofFloat(wordWrapper, "alpha", 1f, 0f)
                fadeOut.duration = 1000
                set3?.cancel()
                if (set3 == null) {
                    set3 = AnimatorSet()
                }
                set3?.startDelay = 5000
                set3?.playTogether(fadeOut)
                set3?.start()
            }
        }
    }

    /**
     * Sets the panel gone and resets its alpha to 1 in 1 ms, so the next reveal starts opaque even
     * after the fade-out left it at 0; any exception is only recorded to Crashlytics.
     */
    private val hide: Runnable = Runnable {
        try {
            binding.wordWrapper.gone()
            val alpha = ObjectAnimator.ofFloat(binding.wordWrapper, "alpha", 0f, 1f)
            alpha.duration = 1
            set?.cancel()
            if (set == null) {
                set = AnimatorSet()
            }
            set?.playTogether(
                alpha
            )
            set?.start()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ToResearchPITException(e))
        }
    }

    override fun onDestroyView() {
        // Releasing here stops audio with the view, and nulling it makes a later audio-button tap
        // a no-op instead of playing a released player.
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroyView()
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Expects a String tag on the touched view; returning false leaves the touch unconsumed so
        // click handling still runs.
        Toast.makeText(activity, v.tag as String, Toast.LENGTH_SHORT).show()
        return false
    }
}
