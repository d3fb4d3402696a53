/*
 * Runs one info-match text quiz. It shows a resource (image, title, keyword-highlighted text and
 * an audio player), a question, a set of answer options and a single selected-answer slot. The
 * user moves answers between the options and the slot by tapping or by long-press dragging. Each
 * move goes to InfoMatchViewModel, and the containers are rebuilt from its `answerOptions` and
 * `selectedAnswer` properties. Footer, feedback and progress views follow other view-model
 * properties, and commands arrive through the two `handleViewCommand` overloads. The audio player
 * is rebuilt on each `playerData` change, paused when a keyword is tapped, resumed after the word
 * card reports dismissal, and released when progress is posted or the fragment is destroyed.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import android.app.Activity
import android.content.ClipData
import android.content.ClipDescription
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.flexbox.FlexboxLayout
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentInfoMatchBinding
import com.fennotra.news.databinding.ItemInfoMatchAnswerBinding
import com.fennotra.news.domain.catalog.activityLab.ActivityLabData
import com.fennotra.news.mixin.getDpToPx
import com.fennotra.news.mixin.gone
import com.fennotra.news.view.activityLab.base.ActivityLabBaseFragment
import com.fennotra.news.view.activityLab.base.ActivityLabViewCommand
import com.fennotra.news.view.utils.getSpannableWithHighlightedKeywords
import com.fennotra.news.view.utils.navigateIfPossible
import com.fennotra.news.view.utils.observeCommands
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.widget.loadImage
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.SubtitleToggleListener
import com.fennotra.news.view.widget.player.simpleMediaPlayer.SimpleMediaPlayerImpl
import com.fennotra.news.view.widget.player.simpleMediaPlayer.SimpleMediaPlayerView

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Also acts as the player's SubtitleToggleListener, so the player's subtitle toggle shows or hides
 * the subtitles layout here.
 */
class InfoMatchFragment : ActivityLabBaseFragment<FragmentInfoMatchBinding>(), SubtitleToggleListener {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentInfoMatchBinding =
        FragmentInfoMatchBinding::inflate

    /**
     * `data` may be null; `onViewCreated` turns that case into a toast and finishes the activity.
     */
    private val navArgs: InfoMatchFragmentArgs by navArgs()
    private val qViewModel: InfoMatchViewModel by viewModel()
    /**
     * Null until the first `playerData` emission; `setupSimpleAudioPlayer` assigns a new instance
     * each time it runs.
     */
    private var player: SimpleMediaPlayerImpl? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Copies the existing arguments into a new bundle, so the navigation arguments are kept,
        // and adds the quiz data under "ACTIVITY_LAB_REQUEST_DATA". This is done before
        // `super.onCreate`, so the key is already in `arguments` when the base class's `onCreate`
        // runs.
        navArgs.data?.let { arguments = Bundle(arguments ?: Bundle()).apply { putSerializable("ACTIVITY_LAB_REQUEST_DATA", it) } }
            super.onCreate(savedInstanceState)
        }

    // Dropping an answer back onto the options area deselects it
    private val answerOptionContainerDragListener = View.OnDragListener { view, event ->
        when (event.action) {
            // Returning false for a drag without plain text means this view receives no further
            // events for that drag.
            DragEvent.ACTION_DRAG_STARTED -> event.clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
            DragEvent.ACTION_DROP -> {
                // Reads only the first clip item, because `startTextDragAndDrop` builds clips with
                // exactly one item.
                val text = event.clipData.getItemAt(0).text.toString()
                qViewModel.onSelectedAnswerClicked(text)
                view.invalidate()
                true
            }
            else -> {
                // Other drag events are accepted and only trigger a redraw.
                view.invalidate()
                true
            }
        }
    }

    // Dropping an option onto the selected slot selects it, or swaps it with the current selection
    private val selectedAnswerContainerDragListener = View.OnDragListener { view, event ->
        when (event.action) {
            DragEvent.ACTION_DRAG_STARTED -> event.clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
            DragEvent.ACTION_DROP -> {
                val text = event.clipData.getItemAt(0).text.toString()
                // An empty slot means nothing is selected yet, so the dropped option is selected.
                // Otherwise it is swapped with the current selection. The child count reflects the
                // last rendered `selectedAnswer`.
                if (binding.selectedAnswerContainer.childCount == 0) {
                    qViewModel.onAnswerOptionClicked(text)
                } else {
                    qViewModel.onSwapSelectedAnswerToOption(text)
                }
                view.invalidate()
                true
            }
            else -> {
                view.invalidate()
                true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When data is missing, no observers or listeners are attached before the activity
        // finishes.
        if (navArgs.data == null) {
            Toast.makeText(requireContext(), R.string.error_message_data_is_missing, Toast.LENGTH_SHORT)
                .show()
            requireActivity().finish()
        } else {
            // Inside this block, unqualified `actor`, `title`, `subtitles` and `playerContainer`
            // refer to the resource-content binding.
            with(binding.resourceContent) {
                actor.gone()

                qViewModel.observeProperty(
                    owner = viewLifecycleOwner,
                    getProperty = { it.imageUrl },
                    observe = { binding.resourceContent.image.loadImage(it, withGrayPlaceholder = true, cornerRadiusDp = 4) }
                )

                qViewModel.observeProperty(
                    owner = viewLifecycleOwner,
                    getProperty = { it.progressPercent },
                    observe = { binding.taskProgressToolbar.progress.setProgress(it) }
                )

                qViewModel.observeProperty(
                    owner = viewLifecycleOwner,
                    getProperty = { it.title },
                    observe = { title.text = it }
                )

                // Text and keywords are observed as one pair, so a single callback builds the
                // spannable from both. `LinkMovementMethod` lets clickable spans in the text react
                // to taps. A keyword tap pauses playback before asking the view model to open the
                // word card.
                qViewModel.observeProperty(
                    owner = viewLifecycleOwner,
                    getProperty = { it.text to it.keywords },
                    observe = { (text, keywords) ->
                        binding.resourceContent.subtitles.movementMethod = LinkMovementMethod.getInstance()
                        subtitles.setText(
                            text.getSpannableWithHighlightedKeywords(
                                requireContext(),
                                keywords,
                                onKeywordClickListener = { keyword ->
                                    player?.pause()
                                    qViewModel.onKeywordClick(keyword)
                                },
                                textView = subtitles
                            ), TextView.BufferType.SPANNABLE
                        )
                    }
                )

                // Each emission clears the container and builds a fresh player view and player for
                // the new URL.
                qViewModel.observeProperty(
                    owner = viewLifecycleOwner,
                    getProperty = { it.playerData },
                    observe = {
                        playerContainer.removeAllViews()
                        setupSimpleAudioPlayer(it.url)
                    }
                )
            }

            qViewModel.observeProperty(
                owner = viewLifecycleOwner,
                getProperty = { it.question },
                observe = { binding.question.text = it }
            )

            // Both containers act as drop targets. Dragging into the slot selects or swaps, and
            // dragging back to the options deselects.
            binding.selectedAnswerContainer.setOnDragListener(selectedAnswerContainerDragListener)
            binding.answerOptions.setOnDragListener(answerOptionContainerDragListener)

            // A null answer leaves the slot empty, and the click handlers and drop listener read
            // that as "no selection".
            qViewModel.observeProperty(
                owner = viewLifecycleOwner,
                getProperty = { it.selectedAnswer },
                observe = { answer ->
                    binding.selectedAnswerContainer.removeAllViews()
                    answer?.let {
                        // The item is inflated with `answerOptions` as its parent only to get
                        // layout params (not attached), and is then added to the selected slot.
                        ItemInfoMatchAnswerBinding.inflate(layoutInflater, binding.answerOptions, false).root.run {
                            // The answer value is cast to String, so any non-String value throws a
                            // ClassCastException here.
                            text = answer.value as String
                            setOnLongClickListener {
                                // A non-selectable answer neither drags nor reacts to taps, but
                                // the long click is still consumed by returning true.
                                if (answer.isSelectable) {
                                    startTextDragAndDrop(this, text)
                                }
                                true
                            }
                            setOnClickListener {
                                if (answer.isSelectable) {
                                    qViewModel.onSelectedAnswerClicked(answer = answer.value)
                                }
                            }
                            binding.selectedAnswerContainer.addView(this)
                        }
                    }
                }
            )

            qViewModel.observeProperty(
                owner = viewLifecycleOwner,
                getProperty = { it.shouldShowHint },
                observe = { binding.hint.visibility = if (it) View.VISIBLE else View.GONE }
            )

            // The options list is rebuilt from scratch on every emission, including the click and
            // drag handlers.
            qViewModel.observeProperty(
                owner = viewLifecycleOwner,
                getProperty = { it.answerOptions },
                observe = { answers ->
                    binding.answerOptions.removeAllViews()
                    answers.forEach { answer ->
                        ItemInfoMatchAnswerBinding.inflate(layoutInflater, binding.answerOptions, false).root.run {
                            text = answer.value as String
                            // Adds an 8 dp bottom margin. The cast works because inflating with
                            // the Flexbox `answerOptions` as parent gives the root that
                            // container's layout params.
                            layoutParams = (layoutParams as FlexboxLayout.LayoutParams).apply { setMargins(0, 0, 0, 8.getDpToPx()) }
                            binding.answerOptions.addView(this)
                            setOnLongClickListener {
                                if (answer.isSelectable) {
                                    startTextDragAndDrop(this, text)
                                }
                                true
                            }
                            setOnClickListener {
                                if (answer.isSelectable) {
                                    // Uses the same rule as the slot's drop listener: select into
                                    // an empty slot, otherwise swap with the current selection.
                                    if (binding.selectedAnswerContainer.childCount == 0) {
                                        qViewModel.onAnswerOptionClicked(answer = answer.value)
                                    } else {
                                        qViewModel.onSwapSelectedAnswerToOption(answer = answer.value)
                                    }
                                }
                            }
                        }
                    }
                }
            )

            qViewModel.observeProperty(
                owner = viewLifecycleOwner,
                getProperty = { it.shouldShowConfirmButton },
                observe = { binding.footer.next.visibility = if (it) View.VISIBLE else View.GONE }
            )

            // `confirmButtonTextRes` must be a string resource id, because it is resolved with
            // `getString`.
            qViewModel.observeProperty(
                owner = viewLifecycleOwner,
                getProperty = { it.confirmButtonTextRes },
                observe = { binding.footer.next.text = getString(it) }
            )

            // The feedback layout and the feedback text are shown and hidden together.
            qViewModel.observeProperty(
                owner = viewLifecycleOwner,
                getProperty = { it.shouldShowFeedback },
                observe = {
                    binding.footer.feedbackLayout.visibility = if (it) View.VISIBLE else View.GONE
                    binding.footer.feedback.visibility = if (it) View.VISIBLE else View.GONE
                }
            )

            qViewModel.observeProperty(
                owner = viewLifecycleOwner,
                getProperty = { it.shouldShowFeedbackDescription },
                observe = { binding.footer.feedbackDescriptionAiGenerated.visibility = if (it) View.VISIBLE else View.GONE }
            )

            qViewModel.observeProperty(
                owner = viewLifecycleOwner,
                getProperty = { it.feedbackTextRes },
                observe = { binding.footer.feedback.text = getString(it) }
            )

            // `feedbackTextColorRes` is a color resource, resolved against the view's context.
            qViewModel.observeProperty(
                owner = viewLifecycleOwner,
                getProperty = { it.feedbackTextColorRes },
                observe = { binding.footer.feedback.setTextColor(ContextCompat.getColor(view.context, it)) }
            )

            qViewModel.observeProperty(
                owner = viewLifecycleOwner,
                getProperty = { it.aiGeneratedFeedbackDescriptionText },
                observe = { binding.footer.feedbackDescriptionAiGenerated.text = it }
            )

            // Routes the view model's command stream to `handleViewCommand`.
            observeCommands(qViewModel.viewCommands, ::handleViewCommand)

            // Playback resumes only when the word card result carries `dismissed` = true. A
            // missing flag defaults to false and leaves the player paused.
            setFragmentResultListener("WORD_CARD_DIALOG_RESULT") { _, bundle ->
                val dismissed = bundle.getBoolean("dismissed", false)
                if (dismissed) {
                    player?.play()
                }
            }

            // Hands the answer check or advance step to the view model, which responds through its
            // properties and commands.
            binding.footer.next.setOnClickListener {
                qViewModel.onProcessAnswerClicked()
            }
        }
    }

    /**
     * The cast assumes TextQuizData; any other ActivityLabData subtype throws a
     * ClassCastException.
     */
    override fun initTask(labData: ActivityLabData) {
        qViewModel.initTask(labData as ActivityLabData.TextQuizData)
    }

    // Starts a drag carrying the answer text as plain-text clip data
    private fun startTextDragAndDrop(view: View, text: CharSequence) {
        // Builds a one-item plain-text clip, which is the only MIME type both drop listeners
        // accept. Flags 0 keep the drag inside this app's window, and the dragged view is passed
        // as local state.
        val item = ClipData.Item(text)
        val mimeTypeClipboard = arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN)
        val dragData = ClipData(text, mimeTypeClipboard, item)
        val dragShadowBuilder = View.DragShadowBuilder(view)
        view.startDragAndDrop(dragData, dragShadowBuilder, view, 0)
    }

    override fun handleViewCommand(command: ActivityLabViewCommand) {
        when (command) {
            is ActivityLabViewCommand.InitTask -> {
                initTask(command.activityLab)
            }
            is ActivityLabViewCommand.NavigateToInstructionsDialog -> {
                findNavController().navigate(InfoMatchFragmentDirections.toInstructions())
            }
            is ActivityLabViewCommand.NavigateToResourceDialog -> {
                // When `getResourceData` returns null, no navigation happens.
                qViewModel.getResourceData()?.let {
                    findNavController().navigate(InfoMatchFragmentDirections.toResource(it))
                }
            }
            is ActivityLabViewCommand.SetActivityResultAndFinish -> {
                // Sets RESULT_OK before finishing, so the calling activity receives a successful
                // result.
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
            is ActivityLabViewCommand.ShowError -> {
                // Shows the error message and then closes the activity.
                Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT).show()
                requireActivity().finish()
            }
            is ActivityLabViewCommand.FinishActivity -> {
                requireActivity().finish()
            }
            is ActivityLabViewCommand.NavigateToLeaveActivityDialog -> {
                findNavController().navigate(
                    InfoMatchFragmentDirections.toLeaveActivityDialog(
                        command.leaveDialogData
                    )
                )
            }
        }
    }

    /**
     * Overload for commands specific to this quiz, separate from the base ActivityLabViewCommand
     * handler.
     */
    fun handleViewCommand(command: InfoMatchViewCommand) {
        when (command) {
            is InfoMatchViewCommand.NavigateToWordCard -> findNavController().navigateIfPossible(
                directions = InfoMatchFragmentDirections.toWordCard(command.keyword)
            )
            is InfoMatchViewCommand.PostProgress -> {
                // Stops and releases audio before posting progress. The `viewModel` used here
                // belongs to the base class, not `qViewModel`.
                pauseAndReleasePlayer()
                viewModel.postProgress(command.commonData, command.progressData)
            }
        }
    }

    private fun setupSimpleAudioPlayer(url: String) {
        // Creates the player with `lifecycleScope`, attaches a new player view to the container,
        // loads the URL, and registers this fragment for subtitle toggles.
        player = SimpleMediaPlayerImpl(requireContext(), lifecycleScope)
        val playerView = SimpleMediaPlayerView(requireContext())
        binding.resourceContent.playerContainer.addView(playerView)
        player?.setUpPlayer(playerView, url)
        player?.setSubtitleToggleListener(this)
    }

    private fun pauseAndReleasePlayer() {
        player?.pause()
        player?.releasePlayer()
    }

    /**
     * Pauses and releases the player before calling the base `onDestroy`.
     */
    override fun onDestroy() {
        pauseAndReleasePlayer()
        super.onDestroy()
    }

    override fun onSubtitlesToggled(enabled: Boolean) {
        // When subtitles are disabled, the subtitles layout is set to GONE, so it takes up no
        // space.
        binding.resourceContent.subtitlesLayout.visibility = if (enabled) View.VISIBLE else View.GONE
    }
}
