/*
 * Shows a full-width dialog card for one keyword taken from the navigation arguments: title,
 * definition and audio replay. On view creation it builds a player, starts the keyword audio at
 * once, then wires the buttons. A player listener rewinds and pauses at the end of playback and
 * enables the play button once media is ready. Dismissing posts a fragment result under a fixed
 * key so the caller learns the card closed, and the player is released in onDestroy.
 */
package com.fennotra.news.view.lessonLab.wordCard

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.annotation.OptIn
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.navArgs
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentDialogWordCardBinding
import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword
import com.fennotra.news.mixin.mediaPlayer
import com.fennotra.news.view.base.BaseDialogFragment

class WordCardDialogFragment : BaseDialogFragment<FragmentDialogWordCardBinding>() {
    private var keywordPlayer: Player? = null
    private val navArgs by navArgs<WordCardDialogFragmentArgs>()

    companion object {
        const val WORD_CARD_DIALOG_RESULT_KEY = "WORD_CARD_DIALOG_RESULT"
    }
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDialogWordCardBinding
        get() = { inflater, container, autoUpdateBinding ->
            FragmentDialogWordCardBinding.inflate(inflater, container, autoUpdateBinding)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding
        super.onViewCreated(view, savedInstanceState)

        // The player must exist before playSound runs, because playSound does nothing while
        // keywordPlayer is null.
        setupKeywordPlayer()
        playSound(navArgs.keyword.audioUrl)
        setupWordCard(navArgs.keyword)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = Dialog(requireContext(), R.style.FullWidthDialog)

    override fun dismiss() {
        // The result is posted before the dialog closes, so a listener registered for this key
        // receives "dismissed" = true.
        setFragmentResult(WORD_CARD_DIALOG_RESULT_KEY, bundleOf("dismissed" to true))
        super.dismiss()
    }

    /**
     * sets up the media player to play the audio of the keyword
     */
    @OptIn(UnstableApi::class)
    private fun setupKeywordPlayer() {
        keywordPlayer = requireContext().mediaPlayer()

        context?.also { nonNullContext ->
            keywordPlayer = ExoPlayer.Builder(nonNullContext).build()
        }

        keywordPlayer?.addListener(
            object : Player.Listener {
                /**
                 * Called when the value returned from [Player.getPlaybackState] changes.
                 *
                 * @param playbackState The new playback [playback state][Player.State].
                 */
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    // With a single item, seeking to previous returns to its start and pause stops
                    // it from looping, so the next play() starts the word over.
                    if (playbackState == Player.STATE_ENDED) {
                        keywordPlayer?.seekToPrevious()
                        keywordPlayer?.pause()
                    }

                    if (playbackState == Player.STATE_READY) {
                        // The button is reached through the root view; if binding is null by then,
                        // nothing is enabled.
                        binding?.root?.findViewById<ImageButton>(R.id.play_audio)?.isEnabled = true
                    }
                }
            }
        )
    }

    /**
     * A null URL plays nothing. Each call replaces the media item and prepares it again, so a tap
     * mid-playback restarts the audio.
     */
    private fun playSound(audioUrl: String?) {
        audioUrl?.let { nonNullAudioUrl ->
            val currentKeywordMediaItem = MediaItem.fromUri(nonNullAudioUrl)
            keywordPlayer?.setMediaItem(currentKeywordMediaItem)
            keywordPlayer?.prepare()
            keywordPlayer?.play()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        keywordPlayer?.release()
    }

    /**
     * sets up UI components for displaying and playing the word's details
     *
     * @param keyword The {@link ActivityLabKeyword} object containing the word label, definition
     * and audio URL
     */
    private fun setupWordCard(keyword: ActivityLabKeyword) {
        binding?.apply {
            // Only the first character is uppercased: "apple" shows as "Apple", and an empty label
            // stays empty.
            title.text = keyword.label.replaceFirstChar { it.uppercase() }

            description.text = keyword.definition
            playAudio.setOnClickListener {
                playSound(keyword.audioUrl)
            }

            close.setOnClickListener {
                // Goes through the overridden dismiss, so the close button also posts the
                // dismissal result.
                dismiss()
            }
        }
    }
}
