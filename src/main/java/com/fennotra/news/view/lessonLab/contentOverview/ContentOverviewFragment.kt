/*
 * Shows one lesson resource (video, audio or text) with a media player, subtitles, an actor line
 * and keyword-highlighted text, and forwards every user action to a view model. Slices of the view
 * model's state are observed separately. Each new resource re-inflates the content area, rebuilds
 * the player and then wires the views for its type. The view model answers with queued commands,
 * which are drained only while the view is resumed and become navigation, a toast or a fragment
 * result. One player instance exists at a time and is paused and released before it is replaced,
 * on leaving and on destroy.
 */
package com.fennotra.news.view.lessonLab.contentOverview

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.media3.ui.PlayerView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentContentOverviewBinding
import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword
import com.fennotra.news.domain.catalog.lessonLab.contentOverview.ContentOverviewResource
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.view.base.BaseFragment
import com.fennotra.news.view.utils.getSpannableWithHighlightedKeywords
import com.fennotra.news.view.utils.navigateIfPossible
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.widget.loadImage
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.SubtitleToggleListener
import com.fennotra.news.view.widget.player.simpleMediaPlayer.SimpleMediaPlayerImpl
import com.fennotra.news.view.widget.player.simpleMediaPlayer.SimpleMediaPlayerView

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Also receives subtitle on/off events from the player it creates, to show or hide the subtitle
 * block.
 */
class ContentOverviewFragment :
    BaseFragment<FragmentContentOverviewBinding, ContentOverviewViewCommand>(),
    SubtitleToggleListener {

    private val navArgs: ContentOverviewFragmentArgs by navArgs()
    /**
     * The view model is keyed by the request data from the navigation arguments, so the same
     * request always reaches it as a parameter.
     */
    private val viewModel: ContentOverviewViewModel by viewModel {
        parametersOf(navArgs.requestData)
    }

    /**
     * Null until the first resource arrives. It is replaced each time a resource is set up.
     */
    private var player: SimpleMediaPlayerImpl? = null

    /**
     * Lets the requested content be opened automatically only once per fragment instance.
     */
    private var isFirstStart: Boolean = true

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentContentOverviewBinding
        get() = FragmentContentOverviewBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.title.setText(R.string.lesson_simple)
        binding.footer.next.setText(R.string.start_activities)

        (binding.wordList.background as? GradientDrawable)?.setStroke(
            view.context.resources.getDimensionPixelSize(R.dimen.m2),
            ContextCompat.getColor(view.context, R.color.neutral_darker)
        )

        // Example: the first emission is true and is skipped. When loading turns false and
        // contentToShow is "wordlist", the word list opens once. Any other non-empty value only
        // clears the flag and opens nothing.
        observeProperty(viewModel.viewState, { viewState -> viewState.isLoading }) { isLoading ->
            // Open the requested content once, after the first load has finished
            if (isFirstStart && !isLoading && navArgs.requestData.contentToShow.isNotEmpty()) {
                isFirstStart = false
                when (navArgs.requestData.contentToShow) {
                    "wordlist" -> {
                        viewModel.onWordListClick()
                    }
                }
            }

            binding.loadingProgress.isVisible = isLoading
        }

        // Null resources are ignored. Inflation comes first because the title, the player
        // container and the type-specific views are looked up inside the new layout. The player is
        // built before the type setup because video setup binds that new player to its view.
        observeProperty(viewModel.viewState, { viewState -> viewState.resource }) { resource ->
            resource?.let {

                inflateResourceView(it)

                binding.resourceContentLayout.findViewById<TextView>(R.id.title)?.text = it.resourceTitle

                setupPlayer(it)

                when (it) {
                    is ContentOverviewResource.Audio -> {
                        setupAudioResource(it)
                    }
                    is ContentOverviewResource.Video -> {
                        setupVideoResource(it)
                    }
                    is ContentOverviewResource.Text -> {
                        setupTextResource(it)
                    }
                }
            }
        }

        // This registers only if a player already exists at this point. Each new player gets the
        // same progress observer in setupSimpleAudioPlayer.
        player?.let { simpleMediaPlayerImpl ->
            observeProperty(simpleMediaPlayerImpl.viewState, { state -> state.currentProgress }) { currentProgress ->
                viewModel.onPlayerProgressChanged(currentProgress)
            }
        }

        // Playback resumes only when the word card reports dismissed as true. A missing key counts
        // as false, which keeps the pause made on the keyword tap.
        setFragmentResultListener("WORD_CARD_DIALOG_RESULT") { _, result ->
            if (result.getBoolean("dismissed", false)) {
                player?.play()
            }
        }

        binding.toolbar.back.setOnClickListener {
            viewModel.onBackClick()
        }
        binding.wordList.setOnClickListener {
            viewModel.onWordListClick()
        }
        binding.footer.copyright.setOnClickListener {
            viewModel.onCopyrightClick()
        }
        binding.footer.next.setOnClickListener {
            viewModel.onStartLessonClick()
        }

        // Collection is limited to the RESUMED state, so commands are not handled while the view
        // is paused or stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewCommands
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .onEach {
                    // Drain all queued commands
                    do {
                        // Each emission is a queue. It is polled until empty, so several commands
                        // queued together are all handled, in order.
                        val command = it.poll()
                        if (command != null) handleViewCommand(command)
                    } while (command != null)
                }
                .collect()
        }
    }

    /**
     * Each resource type maps to its own layout, and all three are covered.
     */
    private fun inflateResourceView(resource: ContentOverviewResource) {
        val resourceLayout = when (resource) {
            is ContentOverviewResource.Video -> R.layout.layout_video_quiz_resource_content
            is ContentOverviewResource.Audio -> R.layout.layout_activity_lab_quiz_resource_content
            is ContentOverviewResource.Text -> R.layout.layout_reading_quiz_resource_content
        }
        // Clearing first means that switching resources never leaves two content layouts stacked.
        binding.resourceContentLayout.removeAllViews()
        val contentView = layoutInflater.inflate(resourceLayout, binding.resourceContentLayout, false)
        binding.resourceContentLayout.addView(contentView)
    }

    /**
     * The video view renders the player's underlying media player, so it shows the same playback
     * as the custom controls.
     */
    private fun setupVideoResource(resource: ContentOverviewResource.Video) {
        setupSubtitles(resource.keywords)
        setupActor()
        player?.let { player ->
            binding.resourceContentLayout.findViewById<PlayerView>(R.id.video_view).setPlayer(player.player)
        }
    }

    private fun setupAudioResource(resource: ContentOverviewResource.Audio) {
        setupSubtitles(resource.keywords)
        setupActor()
        binding.resourceContentLayout.findViewById<ImageView>(R.id.image)
            .loadImage(resource.imageUrl, true, cornerRadiusDp = 4)
    }

    /**
     * The movement method is required for the clickable keyword spans to react to taps.
     */
    private fun setupTextResource(resource: ContentOverviewResource.Text) {
        val content = binding.resourceContentLayout.findViewById<TextView>(R.id.text).also {
            it.movementMethod = LinkMovementMethod.getInstance()
        }
        content.setText(getHighlightedSpannable(content, resource.text, resource.keywords), TextView.BufferType.SPANNABLE)

        binding.resourceContentLayout.findViewById<ImageView>(R.id.image)
            .loadImage(resource.imageUrl, true, cornerRadiusDp = 4)
    }

    /**
     * Each call registers a new observer. An empty subtitle string hides the view, and any other
     * value shows it with keywords highlighted.
     */
    private fun setupSubtitles(keywords: List<ActivityLabKeyword>) {
        observeProperty(viewModel.viewState, { viewState -> viewState.subtitles }) { subtitles ->
            val textView = binding.resourceContentLayout.findViewById<TextView>(R.id.subtitles)
            if (subtitles.isEmpty()) textView.gone() else textView.visible()
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.setText(getHighlightedSpannable(textView, subtitles, keywords), TextView.BufferType.SPANNABLE)
        }
    }

    /**
     * The actor text view is hidden when the actor string is empty and shown otherwise.
     */
    private fun setupActor() {
        observeProperty(viewModel.viewState, { viewState -> viewState.actor }) { actor ->
            val actorTextView = binding.resourceContentLayout.findViewById<TextView>(R.id.actor)
            if (actor.isEmpty()) actorTextView.gone() else actorTextView.visible()
            actorTextView.text = actor
        }
    }

    /**
     * Tapping a keyword pauses playback before the view model handles the tap. Once the word card
     * is dismissed, the result listener resumes playback.
     */
    private fun getHighlightedSpannable(textView: TextView, text: String, keywords: List<ActivityLabKeyword>): Spannable = text.getSpannableWithHighlightedKeywords(
        requireContext(),
        keywords,
        { keyword ->
            player?.pause()
            viewModel.onKeywordClick(keyword)
        },
        textView,
    )

    /**
     * Every resource type, including text, gets the simple audio player, fed from its playerData
     * URL. The container is emptied so that only the new player view remains.
     */
    private fun setupPlayer(resource: ContentOverviewResource) {
        binding.resourceContentLayout.findViewById<FrameLayout>(R.id.player_container).removeAllViews()

        val url = resource.playerData.url
        setupSimpleAudioPlayer(url)
    }

    /**
     * The previous player is released before a new one replaces it. The new one uses the
     * fragment's lifecycleScope, not the view's.
     */
    private fun setupSimpleAudioPlayer(url: String) {
        pauseAndReleasePlayer()
        player = SimpleMediaPlayerImpl(requireContext(), lifecycleScope)
        val playerView = SimpleMediaPlayerView(requireContext())
        // The player view is added to the container before setUpPlayer receives it.
        binding.resourceContentLayout.findViewById<FrameLayout>(R.id.player_container)?.addView(playerView)
        player?.setUpPlayer(playerView, url)
        player?.setSubtitleToggleListener(this@ContentOverviewFragment)

        player?.let { simpleMediaPlayerImpl ->
            observeProperty(simpleMediaPlayerImpl.viewState, { state -> state.currentProgress }) { currentProgress ->
                viewModel.onPlayerProgressChanged(currentProgress)
            }
        }
    }

    override fun onSubtitlesToggled(enabled: Boolean) {
        // The safe call skips layouts that have no subtitles block.
        binding.resourceContentLayout.findViewById<LinearLayout>(R.id.subtitles_layout)?.isVisible = enabled
    }

    private fun pauseAndReleasePlayer() {
        player?.pause()
        player?.releasePlayer()
    }

    /**
     * Commands that leave the screen release or pause the player first, so audio does not keep
     * playing underneath.
     */
    override fun handleViewCommand(command: ContentOverviewViewCommand) {
        when (command) {
            is ContentOverviewViewCommand.NavigateToResourceDialog -> findNavController().navigate(
                ContentOverviewFragmentDirections.toResourceFragment(command.resourceDialogData)
            )

            is ContentOverviewViewCommand.NavigateBack -> {
                pauseAndReleasePlayer()
                findNavController().navigateUp()
            }

            is ContentOverviewViewCommand.StartLesson -> {
                // An empty result tells the listener under this manager to start the first
                // available activity. The pop keeps preview_fragment on the stack (inclusive is
                // false), so that listener remains present.
                parentFragmentManager.setFragmentResult("START_FIRST_AVAILABLE_ACTIVITY", Bundle())
                findNavController().popBackStack(R.id.preview_fragment, false)
            }

            is ContentOverviewViewCommand.NavigateToWordList -> {
                // Only a pause here, because the player may still be needed when the user comes
                // back from the word list.
                player?.pause()
                findNavController().navigate(
                    ContentOverviewFragmentDirections.toWordList(command.wordListData)
                )
            }

            is ContentOverviewViewCommand.NavigateToWordCard -> {
                findNavController().navigateIfPossible(
                    ContentOverviewFragmentDirections.toWordCard(command.keyword)
                )
            }

            is ContentOverviewViewCommand.ShowErrorAndNavigateBack -> {
                // The player is released before the toast is shown and before navigating up.
                pauseAndReleasePlayer()
                Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT).show()
                findNavController().navigateUp()
            }
        }
    }

    /**
     * Releases the player when the fragment itself is destroyed, which also covers exits that did
     * not go through a back or error command.
     */
    override fun onDestroy() {
        pauseAndReleasePlayer()
        super.onDestroy()
    }
}
