/*
 * Shows a list of keywords to review, plays a keyword's audio when the adapter asks for it, and
 * moves on to the second step when the view model sends that command. The view model is built from
 * the navigation argument data. Its view state feeds the keyword list, and the footer button calls
 * onReviewDone. Commands arrive as a queue that is drained only while the view is resumed. At most
 * one MediaPlayer is held; it is released when a new clip is requested or when the view is
 * destroyed.
 */
package com.fennotra.news.view.activityLab.pictureHunt.review

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentPictureHuntReviewBinding
import com.fennotra.news.mixin.visible
import com.fennotra.news.view.activityLab.pictureHunt.PictureHuntBaseFragment
import com.fennotra.news.view.activityLab.pictureHunt.review.adapter.PictureHuntKeywordAdapter
import com.fennotra.news.view.utils.observeProperty
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PictureHuntReviewFragment : PictureHuntBaseFragment<FragmentPictureHuntReviewBinding>() {
    private val navArgs: PictureHuntReviewFragmentArgs by navArgs()
    /**
     * Koin gets navArgs.data as a constructor parameter, so the view model can only be created
     * once the fragment arguments exist.
     */
    private val reviewViewModel: PictureHuntReviewViewModel by viewModel { parametersOf(navArgs.data) }
    private var mediaPlayer: MediaPlayer? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPictureHuntReviewBinding
        get() = FragmentPictureHuntReviewBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.footer.feedback.text = getString(R.string.review_words_message)
        binding.footer.feedback.setTextColor(ContextCompat.getColor(view.context, R.color.accent_success_dark))
        binding.footer.next.text = getString(R.string.reviewing_done)
        binding.footer.feedbackLayout.visible()
        binding.footer.feedback.visible()
        binding.footer.next.visible()

        binding.keywords.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        val reviewKeywordsAdapter = PictureHuntKeywordAdapter(requireContext()) { audioUrl ->
            mediaPlayer?.release()
            val mediaPlayer = MediaPlayer()
            mediaPlayer.setDataSource(audioUrl)
            // prepareAsync loads the URL without blocking the main thread, so playback starts only
            // from this callback.
            mediaPlayer.setOnPreparedListener {
                mediaPlayer.start()
            }
            // Returning true marks the error as handled, so MediaPlayer does not go on to call a
            // completion listener.
            mediaPlayer.setOnErrorListener { _, _, _ ->
                onAudioError()
                true
            }
            mediaPlayer.prepareAsync()
            // Kept in the field so the next tap or onDestroyView can release it; the local
            // variable shadows the field.
            this.mediaPlayer = mediaPlayer
        }
        binding.keywords.adapter = reviewKeywordsAdapter

        observeProperty(reviewViewModel.viewState, { viewState -> viewState.keywords }) { keywords ->
            reviewKeywordsAdapter.submitList(keywords)
        }

        binding.footer.next.setOnClickListener {
            reviewViewModel.onReviewDone()
        }

        reviewViewModel.viewCommands
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .onEach { viewCommands ->
                do {
                    // One emission can hold several commands, so polling repeats until the queue
                    // returns null and every pending command is handled in order.
                    val command = viewCommands.poll()?.also { command ->
                        handleViewCommand(command)
                    }
                } while (command != null)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onDestroyView() {
        // Released before super so no player outlives the view that started it.
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroyView()
    }

    private fun handleViewCommand(viewCommand: PictureHuntReviewViewCommand) {
        when (viewCommand) {
            is PictureHuntReviewViewCommand.NavigateToSecondStep -> {
                findNavController().navigate(
                    PictureHuntReviewFragmentDirections.toSecondStep(viewCommand.secondStepData)
                )
            }
        }
    }
}
