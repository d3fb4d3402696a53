/*
 * Shows the first step of a picture hunt: an image with tappable hot spots where the user searches
 * for a keyword. The view model's viewState is split into separate observed properties (the image,
 * hot spots, the found keyword, whether the keyword footer shows, and hint feedback), and each
 * drives one part of the layout. Taps on hot spots, on the background and on the next button are
 * sent back to the view model. When a keyword is found, its audio is prepared and played.
 * Navigation arrives separately through viewCommands, a queue that is drained only while the view
 * is resumed.
 */
package com.fennotra.news.view.activityLab.pictureHunt.firstStep

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentPictureHuntFirstStepBinding
import com.fennotra.news.datalayer.catalog.activities.pictureHunt.HotSpot
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.view.activityLab.pictureHunt.PictureHuntBaseFragment
import com.fennotra.news.view.activityLab.pictureHunt.PictureHuntStep
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.widget.loadImage
import com.fennotra.news.view.widget.setupSolidOutlinedBackground
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PictureHuntFirstStepFragment :
    PictureHuntBaseFragment<FragmentPictureHuntFirstStepBinding>() {

    companion object {
        /**
         * Shared by both hint animations, the one on the alert layout and the one on highlighted
         * hot spots.
         */
        private const val ANIMATION_DURATION_MILLIS = 1000L
        private const val ANIMATION_REPEAT_COUNT = 1
    }

    private val navArgs: PictureHuntFirstStepFragmentArgs by navArgs()

    /**
     * The view model gets the navigation request data as its parameter, so it is built lazily on
     * first access, once navArgs can be read.
     */
    private val firstStepViewModel: PictureHuntFirstStepViewModel by viewModel {
        parametersOf(navArgs.data)
    }
    /**
     * Holds at most one player: a new keyword's audio releases the previous player before
     * replacing it, and onDestroy releases the last one.
     */
    private var mediaPlayer: MediaPlayer? = null

    override val bindingInflater: (
        LayoutInflater, ViewGroup?, Boolean
    ) -> FragmentPictureHuntFirstStepBinding =
        FragmentPictureHuntFirstStepBinding::inflate

    /**
     * The request data goes into the arguments bundle before super.onCreate so anything reading
     * arguments during creation finds it under this key. The navigation arguments the fragment
     * was given stay in the bundle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // When the fragment was created without arguments, a fresh bundle is made so the put below
        // has somewhere to go.
        val arguments = this.arguments ?: Bundle()
        arguments.putSerializable("ACTIVITY_LAB_REQUEST_DATA", navArgs.data)
        this.arguments = arguments
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.footer.feedback.visible()
        binding.footer.audioButton.setupSolidOutlinedBackground(
            strokeWidth = 2,
            cornerRadius = 8,
            strokeColorRes = R.color.neutral_darker,
        )

        binding.footer.feedback.setTextColor(
            ContextCompat.getColor(view.context, R.color.accent_success_regular)
        )
        binding.footer.feedbackDescription.visible()
        binding.footer.next.setText(R.string.got_it)
        binding.alertFeedbackLayout.root.setupSolidOutlinedBackground(
            strokeWidth = 2,
            cornerRadius = 8,
            strokeColorRes = R.color.accent_error_regular,
            backgroundColorRes = R.color.neutral_base,
        )

        // Each observeProperty call selects one field of the same viewState, so each block reacts
        // only to its own part of the state.
        observeProperty(firstStepViewModel.viewState, { state -> state.imageUrl }) { imageUrl ->
            binding.picture.loadImage(url = imageUrl)
        }

        observeProperty(firstStepViewModel.viewState, { state ->
            state.shouldShowKeyword
        }) { shouldShowKeyword ->
            binding.footer.feedbackLayout.isVisible = shouldShowKeyword
            // While the keyword is shown, the footer's audio and next buttons appear, and the
            // container and every child hot spot are disabled, so neither a hot spot tap nor the
            // container's miss listener fires until the state changes back.
            binding.footer.audioButton.isVisible = shouldShowKeyword
            binding.footer.next.isVisible = shouldShowKeyword
            binding.hotSpotsContainer.isEnabled = !shouldShowKeyword
            binding.hotSpotsContainer.children.forEach {
                it.isEnabled = !shouldShowKeyword
            }
        }

        observeProperty(firstStepViewModel.viewState, { state ->
            state.keywordFound
        }) { keyword ->
            binding.footer.feedback.text = keyword?.label
            binding.footer.feedbackDescription.text = keyword?.definition
            keyword?.audioUrl?.let { url ->
                mediaPlayer?.release()
                // prepareAsync returns at once and playback starts from the prepared listener.
                // Errors go to onAudioError, and returning true marks the error as handled, so no
                // completion callback follows.
                mediaPlayer = MediaPlayer().apply {
                    setDataSource(url)
                    prepareAsync()
                    setOnPreparedListener { start() }
                    setOnErrorListener { _, _, _ ->
                        onAudioError()
                        true
                    }
                }
                // The audio button replays the current player; it is wired only once some keyword
                // with an audio url has arrived.
                binding.footer.audioButton.setOnClickListener {
                    mediaPlayer?.start()
                }
            }
        }

        observeProperty(firstStepViewModel.viewState, { state ->
            state.shouldShowFeedback to state.hotSpotsToHighlight
        }) { (shouldShowFeedback, hotSpotsToHighlight) ->
            with(binding.alertFeedbackLayout.root) {
                // The alert layout flashes and is hidden when the animation ends; when feedback
                // turns off, any running flash is cleared.
                if (shouldShowFeedback) animateHint(this) else clearAnimation()
            }
            highlightHotSpots(hotSpotsToHighlight, shouldShowFeedback)
        }

        // Tapped hot spot keys are reported to the view model, and a found keyword is reported to
        // the base fragment as the first step.
        observeProperty(firstStepViewModel.viewState, { state -> state.hotSpots }) { hotSpots ->
            setupHotSpots(
                hotSpots = hotSpots,
                hotSpotsContainer = binding.hotSpotsContainer,
                onHotSpotClicked = { key ->
                    firstStepViewModel.onHotSpotClicked(key)
                },
                onKeywordFound = { onKeywordFound(PictureHuntStep.FIRST) }
            )
        }
        // A tap that lands on the container instead of on a hot spot counts as a miss.
        binding.hotSpotsContainer.setOnClickListener { firstStepViewModel.onFailToFindKeyword() }
        binding.footer.next.setOnClickListener { firstStepViewModel.onGotItClicked() }

        val viewCommands = firstStepViewModel.viewCommands

        // flowWithLifecycle with RESUMED stops collection when the view drops below resumed and
        // restarts it on return, so navigation is only attempted while the fragment is resumed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewCommands
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .onEach { queue ->
                    // Drain every queued command on each emission
                    do {
                        // poll returns null on an empty queue, which ends the loop; for example, a
                        // queue holding one NavigateToReview handles it and then stops on the next
                        // null poll.
                        val command = queue.poll()
                        command?.let { handleViewCommand(command) }
                    } while (command != null)
                }
                .collect()
        }
    }

    /**
     * Each hot spot view's tag is matched against the keys to highlight. Matches get the outline
     * and, with feedback on, flash without being hidden, so they stay tappable. All other views
     * lose their animation and background, so an earlier highlight does not linger.
     */
    private fun highlightHotSpots(hotSpots: List<HotSpot>, shouldShowFeedback: Boolean) {
        val keys = hotSpots.map { it.key }
        binding.hotSpotsContainer.children.forEach { view ->
            if (view.tag in keys) {
                view.setBackgroundResource(R.drawable.bg_circle_outline_width_3)
                if (shouldShowFeedback) animateHint(view, hideAtEnd = false) else view.clearAnimation()
            } else {
                view.clearAnimation()
                view.background = null
            }
        }
    }

    /**
     * Alpha goes 0→1, then reverses once (repeat count 1). That is two passes of 1000 ms, about 2
     * s in total. The view is shown at the start and, if hideAtEnd, hidden at the end (hot spots
     * stay, so they can still be tapped), and fillAfter is false, so no alpha stays applied.
     */
    private fun animateHint(view: View, hideAtEnd: Boolean = true) {
        val animation = AlphaAnimation(0f, 1f)
        animation.repeatMode = AlphaAnimation.REVERSE
        animation.repeatCount = ANIMATION_REPEAT_COUNT
        animation.duration = ANIMATION_DURATION_MILLIS
        animation.fillAfter = false
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {
                view.visible()
            }

            override fun onAnimationEnd(p0: Animation?) {
                if (hideAtEnd) view.gone()
            }

            override fun onAnimationRepeat(p0: Animation?) = Unit
        })
        view.startAnimation(animation)
    }

    private fun handleViewCommand(command: PictureHuntFirstStepViewCommand) {
        // The when covers a single command type; the review data is passed on to the review
        // destination.
        when (command) {
            is PictureHuntFirstStepViewCommand.NavigateToReview -> findNavController().navigate(
                PictureHuntFirstStepFragmentDirections.toReview(command.reviewData)
            )
        }
    }

    override fun onDestroy() {
        // Releases the player of the last found keyword; earlier players were already released
        // when they were replaced.
        mediaPlayer?.apply {
            release()
        }
        super.onDestroy()
    }
}
