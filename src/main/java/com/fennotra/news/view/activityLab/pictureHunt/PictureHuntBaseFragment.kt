package com.fennotra.news.view.activityLab.pictureHunt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.fennotra.news.R
import com.fennotra.news.datalayer.catalog.activities.pictureHunt.HotSpot
import com.fennotra.news.datalayer.catalog.activityLab.ChallengesData
import org.koin.androidx.viewmodel.ext.android.activityViewModel

abstract class PictureHuntBaseFragment<ViewBindingType : ViewBinding> : Fragment() {
    private var _binding: ViewBindingType? = null
    /**
     * Scoped to the host activity, so sibling picture hunt fragments see the same state.
     */
    val viewModel: PictureHuntViewModel by activityViewModel()
    @Suppress("UNCHECKED_CAST")
    val binding: ViewBindingType get() = _binding as ViewBindingType
    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ViewBindingType

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = bindingInflater.invoke(inflater, container, false)
        return requireNotNull(_binding).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.findViewById<LinearLayout>(R.id.footer)?.let {
            it.findViewById<TextView>(R.id.copyright).setOnClickListener {
                viewModel.onCopyrightClick()
            }
        }
    }

    protected fun setupHotSpots(
        hotSpots: List<HotSpot>,
        hotSpotsContainer: FrameLayout,
        onHotSpotClicked: (String) -> Unit,
        onKeywordFound: () -> Unit,
        playAudio: (() -> Unit)? = null
    ) {
        // Clears earlier hotspots so repeated calls replace them rather than stack them.
        hotSpotsContainer.removeAllViews()
        // Deferred until after layout so the measured container size is known. Before layout it
        // may still be zero, giving zero-sized hotspots.
        hotSpotsContainer.post {
            val containerWidth = hotSpotsContainer.measuredWidth
            val containerHeight = hotSpotsContainer.measuredHeight
            hotSpots.forEach { hotSpot ->

                val width = hotSpot.lowerRight.x - hotSpot.upperLeft.x
                // Corners act as fractions of the container. With corners (0.1, 0.2) and (0.3,
                // 0.5) in a 1000x800 container, the view is 200x240 px at margins 100, 160.
                val scaledWidth = containerWidth * width
                val height = hotSpot.lowerRight.y - hotSpot.upperLeft.y
                val scaledHeight = containerHeight * height
                val marginLeft = (hotSpot.upperLeft.x * containerWidth)
                val marginTop = (hotSpot.upperLeft.y * containerHeight)

                val newView = LayoutInflater.from(hotSpotsContainer.context).inflate(
                    R.layout.question_hotspot,
                    hotSpotsContainer,
                    false
                )
                val params =
                    FrameLayout.LayoutParams(scaledWidth.toInt(), scaledHeight.toInt()).apply {
                        leftMargin = marginLeft.toInt()
                        topMargin = marginTop.toInt()
                    }

                // The key on the tag lets a hotspot view be found later by its key.
                newView.tag = hotSpot.key
                newView.setOnTouchListener { v, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        val width = v.width
                        val height = v.height
                        // Only touches inside the ellipse inscribed in the view count as hits
                        val dx = (event.x - width / 2f) / (width / 2f)
                        val dy = (event.y - height / 2f) / (height / 2f)
                        // For a 200x100 view, a touch at (150, 50) gives 0.25, a hit. A touch at
                        // (190, 90) gives 0.81 + 0.64 = 1.45, a miss.
                        val isInside = dx * dx + dy * dy <= 1f
                        if (isInside) {
                            v.performClick()
                            playAudio?.invoke()

                            // The outline marks this hotspot as found.
                            newView.setBackgroundResource(R.drawable.bg_circle_outline_width_3)
                            onHotSpotClicked(hotSpot.key)
                            onKeywordFound()

                            true
                        } else {
                            // Returning false leaves the touch unconsumed, so it can reach views
                            // beneath.
                            false
                        }
                    } else {
                        false
                    }
                }
                hotSpotsContainer.addView(newView, params)
            }
        }
    }

    fun onAudioError() {
        viewModel.onAudioError()
    }

    fun onKeywordFound(step: PictureHuntStep) {
        viewModel.onKeywordFound(step)
    }

    fun onSendActivityResult(progressData: ChallengesData) {
        viewModel.postProgress(progressData)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views after its view is gone.
        _binding = null
    }
}
