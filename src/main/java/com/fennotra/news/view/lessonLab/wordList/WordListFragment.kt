/*
 * Shows the keyword list passed in through navigation arguments and plays a keyword's audio when
 * the adapter hands back its URL. It also wires the toolbar and footer buttons to navigation. The
 * fragment keeps one MediaPlayer at a time: each new audio request releases the previous player
 * before preparing the next one asynchronously, and onDestroy releases whatever player is left.
 * The footer's next button posts a fragment result to the parent fragment manager, then pops back
 * to the preview destination so that listener can react.
 */
package com.fennotra.news.view.lessonLab.wordList

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentWordListBinding
import com.fennotra.news.view.lessonLab.wordList.adapter.ActivityLabKeywordAdapter

class WordListFragment : Fragment() {

    private var _binding: FragmentWordListBinding? = null
    /**
     * Non-null accessor that is valid only after onCreateView has set the binding; reading it
     * before that throws.
     */
    val binding get() = _binding!!

    private val navArgs: WordListFragmentArgs by navArgs()

    /**
     * Holds the most recently created player and is replaced on every audio request, so only the
     * newest player is referenced here.
     */
    private var mediaPlayer: MediaPlayer? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWordListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.title.setText(R.string.word_list)
        binding.footer.next.setText(R.string.start_activities)

        // Set up keywords recycler view.
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.keywords.layoutManager = layoutManager
        // The adapter calls this lambda with a keyword's audio URL. The old player is released
        // first so a previous clip stops and its resources are freed.
        val adapter = ActivityLabKeywordAdapter(requireContext()) { audioUrl ->
            mediaPlayer?.let {
                it.release()
            }

            val mediaPlayer = MediaPlayer()

            mediaPlayer.apply {
                setDataSource(audioUrl)
                // Playback starts only after asynchronous preparation finishes, so loading the URL
                // does not block the main thread.
                setOnPreparedListener { start() }
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // a completion listener.
                setOnErrorListener { _, _, _ ->
                    onAudioError()
                    true
                }
                prepareAsync()
            }

            // The field is assigned after setup so later calls and onDestroy release this newest
            // player.
            this.mediaPlayer = mediaPlayer
        }
        binding.keywords.adapter = adapter
        adapter.submitList(navArgs.wordListData.keywords)

        // Set up onclick listeners.
        binding.toolbar.back.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.footer.copyright.setOnClickListener {
            findNavController().navigate(
                WordListFragmentDirections.toResourceFragment(
                    navArgs.wordListData.resourceDialogData
                )
            )
        }

        binding.footer.next.setOnClickListener {
            // The empty bundle is only a signal. Whoever listens for this key on the parent
            // manager decides what to start.
            parentFragmentManager.setFragmentResult("START_FIRST_AVAILABLE_ACTIVITY", Bundle())
            // Passing false keeps the preview destination on the back stack and removes everything
            // above it, including this screen.
            findNavController().popBackStack(R.id.preview_fragment, false)
        }
    }

    /**
     * Frees the player that failed to prepare and shows the user a short toast.
     */
    private fun onAudioError() {
        mediaPlayer?.release()
        Toast.makeText(requireContext(), R.string.error_message_prepare_audio, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.release()
    }

}
