/*
 * Runs the second step of a picture hunt: a picture with tappable hot spots, a keyword to find, a
 * footer with the keyword's definition and audio, and a fading feedback banner. Each
 * observeProperty block follows one field of the view model's viewState and updates one part of
 * the screen, while clicks on the hint, the container, hot spots and the next button are passed
 * back to the view model. View commands are handled only while the fragment is resumed. One
 * MediaPlayer field is shared by keyword audio and feedback audio; each new player releases the
 * one before it, and onDestroy releases the last.
 */
package com.fennotra.news.view.activityLab.pictureHunt.secondStep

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
import androidx.navigation.fragment.navArgs
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentPictureHuntSecondStepBinding
import com.fennotra.news.domain.catalog.activityLab.pictureHunt.PictureHuntFeedbackData
import com.fennotra.news.domain.catalog.activityLab.pictureHunt.PictureHuntKeyword
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.view.activityLab.pictureHunt.PictureHuntBaseFragment
import com.fennotra.news.view.activityLab.pictureHunt.PictureHuntStep
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.widget.loadImage
import com.fennotra.news.view.widget.setupSolidOutlinedBackground
import com.fennotra.news.view.widget.textView.dashedUnderLine
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PictureHuntSecondStepFragment :
    PictureHuntBaseFragment<FragmentPictureHuntSecondStepBinding>() {
    private val navArgs: PictureHuntSecondStepFragmentArgs by navArgs()

    /**
     * The Koin factory receives navArgs.data, so the navigation arguments must be readable when
     * the view model is first used, which happens in onViewCreated.
     */
    internal val secondStepViewModel: PictureHuntSecondStepViewModel by viewModel {
        parametersOf(navArgs.data)
    }

    /**
     * Holds whichever player was created last, by setupFooter or by showFeedback when feedback
     * carries audio.
     */
    private var mediaPlayer: MediaPlayer? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPictureHuntSecondStepBinding =
        FragmentPictureHuntSecondStepBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            // The base fragment's setup runs before the footer defaults below are set.
            super.onViewCreated(view, savedInstanceState)
            footer.feedback.visible()
            footer.feedbackDescription.visible()
            footer.audioButton.setupSolidOutlinedBackground(2, 8, R.color.neutral_darker)
            footer.feedback.setTextColor(ContextCompat.getColor(view.context, R.color.accent_success_regular))
            footer.next.setText(R.string.got_it)

            // The selector picks one field of the view state for the block that follows.
            observeProperty(secondStepViewModel.viewState, { it.imageUrl }) {
                picture.loadImage(it, true, cornerRadiusDp = 8)
            }

            observeProperty(
                secondStepViewModel.viewState,
                { it.shouldShowKeyword }
            ) { shouldShowKeyword ->
                footer.feedbackLayout.isVisible = shouldShowKeyword
                footer.audioButton.isVisible = shouldShowKeyword
                footer.next.isVisible = shouldShowKeyword

                // While the keyword footer is shown, the container and every hot spot are
                // disabled, so taps count neither as misses nor as hits until shouldShowKeyword
                // turns false.
                hotSpotsContainer.isEnabled = !shouldShowKeyword
                hotSpotsContainer.children.forEach { hotSpot ->
                    hotSpot.isEnabled = !shouldShowKeyword
                }
            }

            observeProperty(
                secondStepViewModel.viewState,
                { it.feedbackData }
            ) { feedbackData ->
                showFeedback(feedbackData)
            }

            observeProperty(
                secondStepViewModel.viewState,
                { it.keywordToFind }
            ) { keyword ->
                if (keyword != null) {
                    setupFooter(keyword)
                    setupHotSpots(
                        hotSpots = keyword.hotSpots,
                        hotSpotsContainer = hotSpotsContainer,
                        onHotSpotClicked = { hotSpot ->
                            secondStepViewModel.onHotSpotClicked(hotSpotKey = hotSpot)
                        },
                        onKeywordFound = { onKeywordFound(PictureHuntStep.SECOND) },
                        playAudio = {
                            mediaPlayer?.start()
                        }
                    )
                }
            }

            description.setOnClickListener {
                secondStepViewModel.onHintClicked()
            }

            // A tap on the container itself is reported as a failed attempt to find the keyword.
            hotSpotsContainer.setOnClickListener {
                secondStepViewModel.onFailToClickOnKeyword()
            }

            footer.next.setOnClickListener {
                secondStepViewModel.onGotItClicked()
            }

            // With RESUMED, collection stops when the fragment pauses and starts again on resume,
            // so commands are never handled off screen.
            viewLifecycleOwner.lifecycleScope.launch {
                secondStepViewModel.viewCommands
                    .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                    .collect { commands ->
                        while (true) {
                            // Polling until null drains the queue and removes each command as it
                            // is handled, so a command runs once even if the same queue is
                            // collected again.
                            val command = commands.poll() ?: break
                            handleViewCommand(command)
                        }
                    }
            }
        }
    }

    /**
     * Null feedback changes nothing. The player is replaced only when the feedback has an audio
     * URL, and unlike the footer player it starts as soon as it is prepared.
     */
    private fun showFeedback(feedbackData: PictureHuntFeedbackData?) {
        feedbackData?.let {
            feedbackData.keywordAudioUrl?.let { keywordAudioUrl ->
                mediaPlayer?.release()
                mediaPlayer = MediaPlayer().apply {
                    setDataSource(keywordAudioUrl)
                    prepareAsync()
                    setOnPreparedListener {
                        it.start()
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call a completion listener.
                    setOnErrorListener { _, _, _ ->
                        onAudioError()
                        true
                    }
                }
            }
            binding.alertFeedbackLayout.feedbackTitle.setText(feedbackData.textRes)
            binding.alertFeedbackLayout.feedbackTitle.setTextColor(
                ContextCompat.getColor(requireContext(), feedbackData.textColorRes)
            )
            binding.alertFeedbackLayout.feedbackIcon.setImageResource(feedbackData.iconRes)
            binding.alertFeedbackLayout.feedbackIcon.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    feedbackData.iconColorRes
                )
            )
            binding.alertFeedbackLayout.root.setupSolidOutlinedBackground(
                strokeWidth = 2,
                cornerRadius = 8,
                strokeColorRes = feedbackData.bgStrokeColorRes,
                backgroundColorRes = feedbackData.bgFillColorRes
            )
            // Feedback that lists hot spots outlines and animates every child of the container,
            // not only the listed ones.
            if (feedbackData.hotSpots.isNotEmpty()) {
                highlightHotSpots()
            }
            // The banner appears, fades in and out, and is hidden again by animateHint.
            animateHint(binding.alertFeedbackLayout.root)
        }
    }

    private fun setupFooter(keyword: PictureHuntKeyword) {
        binding.description.text = keyword.label
        binding.description.dashedUnderLine(
            underlineColorRes = R.color.neutral_dark
        )
        binding.footer.feedback.text = keyword.label
        binding.footer.feedbackDescription.text = keyword.definition
        val audioUrl = keyword.audioUrl
        // The new player is prepared but not started; the audio button starts it.
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer().apply {
            setDataSource(audioUrl)
            prepareAsync()
            setOnErrorListener { _, _, _ ->
                onAudioError()
                true
            }
        }
        // The click reads the field at click time, so after feedback audio replaces the player,
        // this button plays the feedback audio.
        binding.footer.audioButton.setOnClickListener {
            mediaPlayer?.start()
        }
    }

    /**
     * Example: alpha rises from 0 to 1 over 1000 ms, then reverses once because the repeat count
     * is 1, so the view is visible for about 2000 ms and is then set gone. fillAfter is false, so
     * no alpha is kept afterwards. Each animated view calls onAnimationEnded once; a banner plus
     * three hot spots gives four calls.
     */
    private fun animateHint(view: View) {
        val anim = AlphaAnimation(0.0f, 1.0f).apply {
            repeatMode = Animation.REVERSE
            repeatCount = ANIMATION_REPEAT_COUNT
            duration = ANIMATION_DURATION_MILLIS
            fillAfter = false
            setAnimationListener(
                object : Animation.AnimationListener {
                    override fun onAnimationStart(p0: Animation?) {
                        view.visible()
                    }

                    override fun onAnimationEnd(p0: Animation?) {
                        view.gone()
                        secondStepViewModel.onAnimationEnded()
                    }

                    override fun onAnimationRepeat(p0: Animation?) {
                        // doing nothing
                    }
                }
            )
        }
        view.startAnimation(anim)
    }

    private fun highlightHotSpots() {
        // Each child gets the outline background and its own animation, so all hot spots are gone
        // once their animations end.
        binding.hotSpotsContainer.children.forEach { hotSpot ->
            hotSpot.setBackgroundResource(R.drawable.bg_circle_outline_width_3)
            animateHint(hotSpot)
        }
    }

    /**
     * The only command shown is SendActivityResult, whose progress data is handed to the base
     * fragment.
     */
    private fun handleViewCommand(command: PictureHuntSecondStepViewCommand) {
        when (command) {
            is PictureHuntSecondStepViewCommand.SendActivityResult -> {
                onSendActivityResult(command.progressData)
            }
        }
    }

    /**
     * Pausing before release stops any sound that is still playing.
     */
    private fun pauseAndReleasePlayer() {
        mediaPlayer?.pause()
        mediaPlayer?.release()
    }

    /**
     * The player lives until the fragment is destroyed, not only until its view is.
     */
    override fun onDestroy() {
        pauseAndReleasePlayer()
        super.onDestroy()
    }

    companion object {
        /**
         * One repeat with REVERSE makes a single fade in followed by a single fade out.
         */
        private const val ANIMATION_REPEAT_COUNT = 1
        private const val ANIMATION_DURATION_MILLIS = 1_000L
    }
}
