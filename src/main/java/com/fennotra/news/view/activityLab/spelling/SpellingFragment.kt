/*
 * Runs a spelling exercise screen where the user builds a word by tapping and dragging letter
 * tiles between an option row and an input grid, or by typing on the keyboard. onViewCreated binds
 * each view-state property to one view update and forwards clicks, text changes and drags to
 * sViewModel. Letter moves read and write option tiles in charsOptions directly and send input
 * changes by position to the view model. The fields inputDragPosition and optionDragPosition carry
 * a drag's source from its start to the drop handlers, and most drop paths clear them afterwards.
 * The keyboard switch state picks the input mode, while window insets, a scroll-polling coroutine
 * and a MediaPlayer round out the screen.
 */
package com.fennotra.news.view.activityLab.spelling

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.ClipData
import android.content.ClipDescription
import android.graphics.drawable.GradientDrawable
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.window.layout.WindowMetricsCalculator
import com.google.android.flexbox.FlexboxLayout
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentSpellingBinding
import com.fennotra.news.databinding.ItemSpellingLetterInitBinding
import com.fennotra.news.domain.catalog.activityLab.ActivityLabData
import com.fennotra.news.domain.catalog.activityLab.spelling.SpellingFeedback
import com.fennotra.news.mixin.isR
import com.fennotra.news.mixin.postDelayed
import com.fennotra.news.mixin.visible
import com.fennotra.news.view.activityLab.base.ActivityLabBaseFragment
import com.fennotra.news.view.activityLab.base.ActivityLabViewCommand
import com.fennotra.news.view.activityLab.spelling.adapter.SpellingCharsAdapter
import com.fennotra.news.view.utils.observeCommands
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.widget.dpToPx
import com.fennotra.news.view.widget.getViewByCoordinates
import com.fennotra.news.view.widget.hideKeyboard
import com.fennotra.news.view.widget.showKeyboardAndFocus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.NoSuchElementException
import kotlin.math.max

class SpellingFragment : ActivityLabBaseFragment<FragmentSpellingBinding>() {

    private val navArgs by navArgs<SpellingFragmentArgs>()
    /**
     * sViewModel is this screen's own view model; the viewModel used when posting progress is a
     * separate inherited one.
     */
    private val sViewModel by viewModel<SpellingViewModel>()

    /**
     * Replaced whenever a new audio URL arrives and released when progress is posted or in
     * onDestroy; while it is null the play buttons do nothing.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Set from window insets; true means the IME is not visible, which makes reordering input
     * tiles go through the view model instead of editing the text field.
     */
    private var isKeyboardHidden = true
    /**
     * Adapter position of the input tile being long-press dragged; it is null when the drag did
     * not start from the input grid or once a drop has been handled.
     */
    private var inputDragPosition: Int? = null
    /**
     * Child index in charsOptions of the dragged view, set at every drag start; it is -1 when the
     * dragged view is not an option tile.
     */
    private var optionDragPosition: Int? = null
    private var scrollJob: Job? = null
    /**
     * Pixel band at the top and bottom of windowHeight inside which a drag scrolls; it equals
     * SCROLL_PERCENT of windowHeight, so 2000 px gives 500 px.
     */
    private var threshold: Double = 0.0
    private var windowHeight: Int = 0
    /**
     * Last drag y reported to the scroll view; null means no drag is active, and checkForScroll
     * then does nothing.
     */
    private var currentY: Float? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSpellingBinding
        get() = FragmentSpellingBinding::inflate

    /**
     * The nav-arg data is added to the arguments bundle under this key before
     * super.onCreate runs. The navigation arguments already set are kept.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        navArgs.data?.let {
            arguments = (arguments ?: Bundle()).apply {
                putSerializable("ACTIVITY_LAB_REQUEST_DATA", it)
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)
            // A missing task payload is reported and the activity finished before any observer or
            // listener is attached.
            if (navArgs.data == null) {
                Toast.makeText(
                    requireContext(),
                    R.string.error_message_data_is_missing,
                    Toast.LENGTH_SHORT
                ).show()
                requireActivity().finish()
                return
            }
            // The insets listener starts tracking isKeyboardHidden, and the scroll metrics are
            // filled before the polling loop can read them.
            subscribeForKeyboardVisibility()
            calculateScrollMetrics()
            enableScrollOnDrag()
            // The column count is fixed here from the window width; updateInputDividers recomputes
            // it with the same formula so divider rows line up with the grid.
            mainAreaLayout.userInput.layoutManager =
                GridLayoutManager(requireActivity(), calculateUserInputColumnCount())
            mainAreaLayout.userInput.setOnDragListener(answersDragListener)
            sViewModel.viewState.observeProperty(this@SpellingFragment, { it.keyboardSwitchState },
                ::updateSwitch)
            sViewModel.viewState.observeProperty(this@SpellingFragment,
                { it.userInput },
                { input ->
                    userInputCharsAdapter?.submitList(input)
                    updateInputDividers(input.size)
                })
            sViewModel.viewState.observeProperty(this@SpellingFragment, { it.availableChars },
                ::setupAvailableCharOptions)
            sViewModel.viewState.observeProperty(this@SpellingFragment, { it.nextButtonTextRes },
                { mainAreaLayout.next.setText(getString(it)) })
            sViewModel.viewState.observeProperty(this@SpellingFragment, { it.shouldShowTaskHint },
                ::updateTaskHintVisibility)
            sViewModel.viewState.observeProperty(this@SpellingFragment,
                { it.shouldEnableNextButton },
                { mainAreaLayout.next.isEnabled = it })
            sViewModel.viewState.observeProperty(this@SpellingFragment,
                { it.shouldShowNextButton },
                { mainAreaLayout.next.isVisible = it })
            sViewModel.viewState.observeProperty(this@SpellingFragment,
                { it.shouldShowDoBetter },
                { mainAreaLayout.doBetter.isVisible = it })
            sViewModel.viewState.observeProperty(this@SpellingFragment,
                { it.shouldShowFeedback },
                { feedbackLayout.root.isVisible = it })
            sViewModel.viewState.observeProperty(this@SpellingFragment,
                { it.feedback },
                ::updateFeedback)
            sViewModel.viewState.observeProperty(this@SpellingFragment,
                { it.currentWordDefinition },
                { wordHint.keywordDefinition.text = it })
            sViewModel.viewState.observeProperty(this@SpellingFragment, { it.progressPercent },
                { taskProgressToolbar.progress.setProgress(it) })
            sViewModel.viewState.observeProperty(
                this@SpellingFragment, { it.currentAudioUrl },
                {
                    // A null URL keeps the current player. A new URL releases the old player and
                    // prepares a fresh one asynchronously.
                    it?.let {
                        mediaPlayer?.release()
                        mediaPlayer = MediaPlayer().apply {
                            setDataSource(it)
                            prepareAsync()
                            // Returning true marks the error as handled, so MediaPlayer does not
                            // also call a completion listener.
                            setOnErrorListener { _, _, _ ->
                                sViewModel.onAudioError()
                                true
                            }
                        }
                    }
                }
            )
            // When the scroll view's bottom edge moves up, for example because the keyboard
            // shrinks the layout, it scrolls to its end after 100 ms.
            scrollView.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
                if (bottom < oldBottom) {
                    scrollView.postDelayed({
                        scrollView.fullScroll(View.FOCUS_DOWN)
                    }, 100)
                }
            }
            inputEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                // Every change sends the whole text, lowercased, to the view model; a null
                // sequence is sent as an empty string.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    sViewModel.onKeyboardInputChanged(s?.toString()?.lowercase() ?: "")
                }

                // Divider rows follow the typed length, so typing past a full row adds another
                // divider.
                override fun afterTextChanged(s: Editable?) {
                    updateInputDividers(s?.toString()?.length ?: 0)
                }
            })
            wordHint.playAudio.setOnClickListener {
                mediaPlayer?.run {
                    // The speed is set on each press because one player serves both buttons; 1f
                    // restores normal speed after a slow playback.
                    playbackParams = PlaybackParams().setSpeed(1f)
                    start()
                }
            }
            wordHint.playAudioSlowly.setOnClickListener {
                mediaPlayer?.run {
                    playbackParams = PlaybackParams().setSpeed(SLOW_SPEED_RATE)
                    start()
                }
            }
            mainAreaLayout.doBetter.setOnClickListener { sViewModel.onDoBetterClicked() }
            mainAreaLayout.next.setOnClickListener { sViewModel.onNextClicked() }
            sViewModel.viewCommands.observeCommands(this@SpellingFragment, ::handleViewCommand)
        }
    }

    /**
     * Commands not listed fall into the empty else branch. ShowError here finishes the activity,
     * unlike the SpellingViewCommand.ShowError handler below.
     */
    override fun handleViewCommand(command: ActivityLabViewCommand) {
        when (command) {
            is ActivityLabViewCommand.InitTask -> initTask(command.activityLab)
            is ActivityLabViewCommand.NavigateToInstructionsDialog ->
                findNavController().navigate(SpellingFragmentDirections.toInstructions())
            is ActivityLabViewCommand.SetActivityResultAndFinish -> {
                // RESULT_OK is set before finish so the calling activity receives it.
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }

            is ActivityLabViewCommand.ShowError -> {
                Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT).show()
                requireActivity().finish()
            }

            is ActivityLabViewCommand.FinishActivity -> requireActivity().finish()
            is ActivityLabViewCommand.NavigateToLeaveActivityDialog -> {
                findNavController().navigate(
                    SpellingFragmentDirections.toLeaveActivityDialog(
                        command.leaveDialogData
                    )
                )
            }

            else -> {}
        }
    }

    override fun initTask(labData: ActivityLabData) {
        // Precondition: the payload must be ActivityLabData.SpellingData, or the cast throws
        // ClassCastException.
        sViewModel.initTask(labData as ActivityLabData.SpellingData)
    }

    /**
     * Drag listener on the options layout. It sees drags that start in either area, but drops only
     * act when they bring an input tile.
     */
    private val optionsDragListener = View.OnDragListener { view, event ->
        when (event.action) {
            // Records where the dragged view sits among the options. The returned flag, plain text
            // or not, decides whether this view receives the rest of the drag.
            DragEvent.ACTION_DRAG_STARTED -> {
                val currentPosition = binding.mainAreaLayout.charsOptions.indexOfChild(
                    event.localState as TextView
                )
                optionDragPosition = currentPosition
                event.clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
            }

            DragEvent.ACTION_DROP -> {
                // An option dropped back onto the options layout is rejected, so options cannot be
                // rearranged by dragging.
                if (binding.mainAreaLayout.charsOptions == (event.localState as View).parent) {
                    return@OnDragListener false
                }
                // inputDragPosition is set only by a long-press on an input tile; without it there
                // is no input slot to take the letter from.
                if (inputDragPosition == null) return@OnDragListener false
                val dragEventView =
                    binding.mainAreaLayout.charsOptions.getViewByCoordinates(event.x, event.y)
                val dragEventItem = event.clipData.getItemAt(0)
                // Dropping on an option tile swaps: input "c" from slot 3 dropped on option "a"
                // puts "a" into slot 3 and "c" into that option. Dropping on a gap clears the slot
                // and returns the letter to the first empty option.
                if (dragEventView != null) {
                    val targetPosition =
                        binding.mainAreaLayout.charsOptions.indexOfChild(dragEventView)
                    onSwapInputAndOption(
                        letterInput = dragEventItem.text.toString(),
                        letterOption = dragEventView as TextView,
                        dragPosition = inputDragPosition!!,
                        optionTargetPosition = targetPosition
                    )
                    return@OnDragListener true
                } else {
                    sViewModel.onUpdateInputByPosition(position = inputDragPosition!!)
                    addOption(dragEventItem.text.toString())
                }
                // Both positions are cleared so a later drag does not reuse this drag's source.
                inputDragPosition = null
                optionDragPosition = null
                view.invalidate()
                true
            }

            else -> {
                // Other events return true to keep receiving the drag and invalidate the view so
                // it redraws.
                view.invalidate()
                true
            }
        }
    }

    /**
     * Drag listener on the input grid, used both to reorder input tiles and to place option tiles
     * into slots.
     */
    private val answersDragListener = View.OnDragListener { view, event ->
        when (event.action) {
            DragEvent.ACTION_DRAG_STARTED -> {
                // Only plain-text clips are accepted; both long-press handlers create that kind of
                // clip.
                event.clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
            }

            DragEvent.ACTION_DROP -> {
                val userInputViewGroup = binding.mainAreaLayout.userInput
                // localState is the view that started the drag, so its parent shows whether the
                // drag came from the grid or from the options.
                val dragEventView = event.localState as TextView
                val parent = dragEventView.parent
                val dragEventViewItemType = userInputViewGroup.getViewByCoordinates(event.x, event.y)
                // indexOfChild gives -1, the same value as RecyclerView.NO_POSITION, when no item
                // lies under the drop point.
                val targetPosition = binding.mainAreaLayout.userInput.indexOfChild(dragEventViewItemType)
                // 2, 5, 6 and 7 are item view types of SpellingCharsAdapter
                if (userInputViewGroup == parent) {
                    // Reordering needs both a source slot and a target item; if either is missing
                    // the drop is rejected.
                    val dragPosition = inputDragPosition ?: return@OnDragListener false
                    if (targetPosition == RecyclerView.NO_POSITION) return@OnDragListener false
                    val targetItem = userInputCharsAdapter?.getItemViewType(targetPosition) ?: return@OnDragListener false
                    when (targetItem) {
                        2, 5, 6, 7 -> {
                            // With the keyboard hidden, the view model swaps the tiles. With it
                            // shown, two characters of the text field are swapped instead, and the
                            // text watcher then passes the new text to the view model.
                            if (isKeyboardHidden) sViewModel.onSwapInputLetters(dragPosition, targetPosition)
                            else updateEditTextValue(dragPosition, targetPosition)
                        }

                        else -> return@OnDragListener false
                    }
                } else {
                    // An option dropped on an empty part of the grid acts like a tap on it and
                    // appends its letter.
                    when (targetPosition) {
                        RecyclerView.NO_POSITION -> {
                            onLetterOptionClicked(dragEventView)
                            return@OnDragListener true
                        }

                        else -> {
                            when (userInputCharsAdapter?.getItemViewType(targetPosition) ?: return@OnDragListener false) {
                                // Type 2 target: the dragged option's letter takes the target slot
                                // and the target's letter goes into the option slot the drag
                                // started from.
                                2 -> {
                                    if (dragEventViewItemType == null) return@OnDragListener false
                                    val oldOptionView = binding.mainAreaLayout.charsOptions.getChildAt(
                                        optionDragPosition ?: return@OnDragListener false
                                    ) as TextView
                                    val targetLetterString =
                                        userInputCharsAdapter?.getItemValue(targetPosition) ?: return@OnDragListener false
                                    onSwapInputAndOption(
                                        letterInput = targetLetterString,
                                        letterOption = oldOptionView,
                                        dragPosition = targetPosition,
                                        optionTargetPosition = optionDragPosition!!
                                    )
                                }

                                // Type 7 target: the option's letter is written into that slot and
                                // the option tile is blanked.
                                7 -> {
                                    addInputByPosition(
                                        letterOption = dragEventView,
                                        position = targetPosition
                                    )
                                }

                                else -> return@OnDragListener false
                            }
                        }
                    }
                }
                // Drop handled, so both drag sources are cleared.
                inputDragPosition = null
                optionDragPosition = null
                view.invalidate()
                true
            }

            else -> {
                view.invalidate()
                true
            }
        }
    }

    /**
     * Empty text marks an option that is already used, so tapping a blank tile does nothing.
     */
    private fun onLetterOptionClicked(charOptionView: TextView) {
        val value = charOptionView.text.toString()
        if (value.isNotEmpty()) {
            sViewModel.onCharOptionClicked(charOption = value)
            disableOption(charOptionView)
        }
    }

    /**
     * Tapping an input tile clears its slot and returns its letter to the first empty option tile.
     */
    private fun onInputItemClicked(letterInput: String, position: Int) {
        sViewModel.onUpdateInputByPosition(position = position)
        addOption(letterInput)
    }

    /**
     * Every adapter built here uses the same long-press setup, which stores the tile's position in
     * inputDragPosition and passes the tile as localState. A null click callback makes taps do
     * nothing.
     */
    private fun getAnswerLetterAdapter(onClickListener: ((String, Int) -> (Unit))?) =
        SpellingCharsAdapter(
            onClickListener = { letter, position ->
                onClickListener?.invoke(letter, position)
            },
            onLongClickListener = { view, letter, position ->
                inputDragPosition = position
                val item = ClipData.Item(letter)
                val dragData = ClipData(
                    letter,
                    arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN),
                    item
                )
                view.startDragAndDrop(dragData, View.DragShadowBuilder(view), view, 0)
            }
        )

    /**
     * Rebuilds the whole option row on every emission, so tiles blanked by earlier moves are
     * replaced by the new list.
     */
    private fun setupAvailableCharOptions(options: List<String>) {
        with(binding.mainAreaLayout) {
            charsOptions.removeAllViews()
            options.forEach {
                // Inflated without attaching so FlexboxLayout params can be adjusted before
                // addView.
                val view = ItemSpellingLetterInitBinding.inflate(layoutInflater, charsOptions, false).root
                view.text = it
                val layoutParams: FlexboxLayout.LayoutParams = view.layoutParams as FlexboxLayout.LayoutParams
                // Each tile is m40 wide with an m8 bottom gap; m40 is also the tile size in the
                // column-count math.
                layoutParams.width = resources.getDimension(R.dimen.m40).toInt()
                layoutParams.setMargins(0, 0, 0, resources.getDimension(R.dimen.m8).toInt())
                view.layoutParams = layoutParams
                view.setOnClickListener {
                    onLetterOptionClicked(it as TextView)
                }
                // The tile itself is the drag's localState; both drag listeners cast it back to
                // find its index and parent.
                view.setOnLongClickListener { option ->
                    val item = ClipData.Item(view.text)
                    val dragData = ClipData(
                        view.text,
                        arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN),
                        item
                    )
                    val shadowBuilder = View.DragShadowBuilder(option)
                    option.startDragAndDrop(dragData, shadowBuilder, option, 0)
                }
                charsOptions.addView(view)
                // The options drag listener is attached only here, so it is set only when the list
                // has at least one option.
                charsOptions.setOnDragListener(optionsDragListener)
            }
            charsOptions.visible()
        }
    }

    /**
     * Swaps one input slot with one option tile. The option is emptied by addInputByPosition
     * before its position is refilled with letterInput, so when both refer to the same tile it
     * ends up holding the input letter; reversing the steps would blank it.
     */
    private fun onSwapInputAndOption(letterInput: String, letterOption: TextView, dragPosition: Int, optionTargetPosition: Int) {
        if (letterOption.text.isNotEmpty()) {
            addInputByPosition(
                letterOption = letterOption,
                position = dragPosition,
            )
        } else {
            // An empty option has nothing to place, so the slot is only cleared.
            sViewModel.onUpdateInputByPosition(
                position = dragPosition
            )
        }
        updateOptionByPosition(letter = letterInput, position = optionTargetPosition)
    }

    /**
     * Empty text marks a used tile, which addOption later searches for; the hidden background
     * shows it as blank.
     */
    private fun disableOption(charOptionView: TextView) {
        charOptionView.text = ""
        charOptionView.background = ContextCompat.getDrawable(requireActivity(), R.drawable.bg_spelling_letter_hidden)
    }

    /**
     * Fills the first empty option tile; if no tile is empty, the letter is not shown anywhere.
     */
    private fun addOption(letter: String) {
        val emptyOption = binding.mainAreaLayout.charsOptions.children.map { it as TextView }.firstOrNull {
            it.text.isNullOrEmpty()
        }
        emptyOption?.text = letter
        emptyOption?.background = ContextCompat.getDrawable(requireActivity(), R.drawable.bg_spelling_letter_init)
    }

    /**
     * Precondition: position must be a child index of charsOptions, since getChildAt returns null
     * otherwise and the cast throws.
     */
    private fun updateOptionByPosition(letter: String, position: Int) {
        (binding.mainAreaLayout.charsOptions.getChildAt(position) as TextView).apply {
            text = letter
            background = ContextCompat.getDrawable(requireActivity(), R.drawable.bg_spelling_letter_init)
        }
    }

    private fun addInputByPosition(letterOption: TextView, position: Int) {
        // The view model receives the letter before disableOption clears the tile's text.
        sViewModel.onUpdateInputByPosition(
            input = letterOption.text.toString(),
            position = position
        )
        disableOption(letterOption)
    }

    /**
     * Swaps two characters of the typed text, so "abc" with positions 0 and 2 becomes "cba". Both
     * positions must be below the text length or indexing throws, and the cursor is moved to the
     * end after setText.
     */
    private fun updateEditTextValue(dragPosition: Int, targetPosition: Int) {
        with(binding) {
            val currentValue = inputEditText.text.toString()
            val newValue = StringBuilder(currentValue)
            newValue[dragPosition] = currentValue[targetPosition]
            newValue[targetPosition] = currentValue[dragPosition]
            inputEditText.setText(newValue)
            inputEditText.setSelection(inputEditText.length())
        }
    }

    /**
     * Created only in the ENABLED switch state.
     */
    private var userInputCharsAdapter: SpellingCharsAdapter? = null

    /**
     * Focus is cleared on the activity first, so the keyboard attaches to inputEditText rather
     * than to a previously focused view.
     */
    private fun updateKeyboardVisibility(shouldShow: Boolean) {
        with(binding) {
            if (shouldShow) {
                requireActivity().currentFocus?.clearFocus()
                requireActivity().window.currentFocus?.clearFocus()
                inputEditText.showKeyboardAndFocus()
            } else {
                inputEditText.hideKeyboard()
            }
        }
    }

    private fun subscribeForKeyboardVisibility() = with(binding) {
        // Runs on every inset change. When the keyboard shows, the root's bottom margin becomes
        // the IME height minus m16, so 900 px minus 44 px gives 856 px, applied after 300 ms and
        // followed by a 600 ms scroll to the bottom.
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, windowInsets ->
            val isKeyboardVisible = windowInsets.isVisible(WindowInsetsCompat.Type.ime())
            isKeyboardHidden = !isKeyboardVisible
            val keyboardHeight = windowInsets
                .getInsets(WindowInsetsCompat.Type.ime()).bottom
            var params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            if (isKeyboardVisible) {
                params.setMargins(
                    0,
                    0,
                    0,
                    keyboardHeight - resources.getDimension(R.dimen.m16).toInt()
                )
                postDelayed(300) {
                    this@SpellingFragment.binding.root.layoutParams = params
                    scrollView.smoothScrollTo(0, scrollView.bottom, 600)
                }
            } else {
                params.setMargins(0, 0, 0, 0)
                // When the keyboard hides, the margin resets at once. Checking the switch reaches
                // the view model only if the switch was unchecked and a checked-change listener is
                // attached, as in the ENABLED and UNCHECKED states.
                mainAreaLayout.keyboardSwitch.isChecked = true
                this@SpellingFragment.binding.root.layoutParams = params
            }
            // The insets are returned unconsumed so child views still receive them.
            windowInsets
        }
    }

    /**
     * The fade-in shows the hint as the animation starts and the fade-out hides it as the
     * animation ends. setListener replaces the previous listener on the view's animator, so only
     * the latest direction's callback runs.
     */
    private fun updateTaskHintVisibility(shouldShow: Boolean) =
        with(binding.mainAreaLayout) {
            when (shouldShow) {
                true -> taskHint.animate()
                    .alpha(1f)
                    .setDuration(ANIMATION_DURATION)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            taskHint.isVisible = true
                        }
                    })

                false -> {
                    // Scroll metrics are refreshed whenever the hint is hidden.
                    calculateScrollMetrics()
                    taskHint.animate()
                        .alpha(0f)
                        .setDuration(ANIMATION_DURATION)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                taskHint.isVisible = false
                            }
                        })
                }
            }
        }

    /**
     * Counts the tile columns that fit: window width minus two m16 paddings, divided by tile width
     * plus margin. With 1080 px and m40 = 110, m4 = 11, m16 = 44 this gives (1080 - 88) / 121 = 8,
     * and integer division drops the partial column.
     */
    private fun calculateUserInputColumnCount(): Int {
        val metrics =
            WindowMetricsCalculator.Companion.getOrCreate().computeCurrentWindowMetrics(
                requireActivity()
            )
        val width = metrics.bounds.width()
        val dimensions = resources.getDimension(R.dimen.m40).toInt()
        val margins = resources.getDimension(R.dimen.m4).toInt()
        val paddings = resources.getDimension(R.dimen.m16).toInt() * 2
        return (width - paddings) / (dimensions + margins)
    }

    private fun calculateScrollMetrics() {
        // When isR() is true the height comes from currentWindowMetrics bounds, otherwise from the
        // default display's metrics; threshold is then derived from it.
        windowHeight = if (isR()) {
            val metrics =
                requireActivity().getSystemService(WindowManager::class.java).currentWindowMetrics
            metrics.bounds.height()
        } else {
            val display = requireActivity().windowManager.defaultDisplay
            val displayMetrics = DisplayMetrics()
            display.getMetrics(displayMetrics)
            displayMetrics.heightPixels
        }.also {
            threshold = it * SCROLL_PERCENT
        }
    }

    /**
     * Number of divider rows currently in dividersContainer; updateInputDividers keeps the two
     * equal.
     */
    private var userInputRowCount = 0
    private fun updateInputDividers(lettersCount: Int) {
        // Both branches compute the row count as a ceiling with a minimum of one: 9 letters in 8
        // columns gives 2 rows and 0 letters gives 1. Only the difference from the previous count
        // is added or removed.
        val newRowCount = when {
            binding.mainAreaLayout.keyboardSwitch.isChecked -> getUserInputRowCount(lettersCount)
            else -> {
                val columnCount = calculateUserInputColumnCount()
                max(1, (lettersCount + columnCount - 1) / columnCount)
            }
        }
        if (userInputRowCount < newRowCount) {
            addInputXDividers(newRowCount - userInputRowCount)
        } else if (userInputRowCount > newRowCount) {
            removeInputXDividers(userInputRowCount - newRowCount)
        }
        userInputRowCount = newRowCount
    }

    private fun getUserInputRowCount(letterInputCount: Int): Int {
        val columnsCount = calculateUserInputColumnCount()
        // 16 letters in 8 columns leave no remainder and give 2 rows; 17 letters give 3.
        val remainder = if (letterInputCount % columnsCount == 0) 0 else 1
        val rowCount = letterInputCount / columnsCount + remainder
        return if (rowCount > 0) rowCount else 1
    }

    private fun addInputXDividers(count: Int) = with(binding.mainAreaLayout) {
        for (i in 0 until count) {
            val divider = layoutInflater.inflate(
                R.layout.item_spelling_user_input_row_divider,
                dividersContainer,
                false
            )
            dividersContainer.addView(divider)
        }
    }

    private fun removeInputXDividers(count: Int) = with(binding.mainAreaLayout) {
        for (i in 0 until count) {
            try {
                // last() throws once no divider is left; the exception is caught, so asking to
                // remove more dividers than exist just empties the container.
                dividersContainer.children.last().let { dividersContainer.removeView(it) }
            } catch (e: NoSuchElementException) {
            }
        }
    }

    /**
     * Each state sets the switch row's visibility, the enabled flag and the checked-change
     * listener. In ENABLED and UNCHECKED, isChecked is set before the listener is attached, so the
     * programmatic change is not reported to the view model.
     */
    private fun updateSwitch(state: SwitchState) = with(binding.mainAreaLayout) {
        when (state) {

            SwitchState.DISABLED -> {
                optionsSwitchLayout.isVisible = true
                keyboardSwitch.isEnabled = false
                // With the listener removed, later programmatic checks, such as the one from the
                // insets callback, do not reach the view model.
                keyboardSwitch.setOnCheckedChangeListener(null)
                updateKeyboardVisibility(false)
            }

            SwitchState.ENABLED -> {
                optionsSwitchLayout.isVisible = true
                // Each ENABLED state builds a fresh adapter, so the grid shows only lists
                // submitted after this.
                userInputCharsAdapter = getAnswerLetterAdapter { letter, postion ->
                    onInputItemClicked(letterInput = letter, position = postion)
                }
                userInput.setAdapter(userInputCharsAdapter)
                keyboardSwitch.isChecked = true
                keyboardSwitch.isEnabled = true
                keyboardSwitch.setOnCheckedChangeListener { _, isChecked ->
                    sViewModel.onKeyboardSwitchChanged(isChecked)
                }

                // Clearing the field fires the text watcher, which sends an empty input to the
                // view model and resets the dividers.
                binding.inputEditText.setText("")
                updateKeyboardVisibility(false)
            }

            SwitchState.UNCHECKED -> {
                optionsSwitchLayout.isVisible = true
                keyboardSwitch.isChecked = false
                keyboardSwitch.isEnabled = true
                // The option tiles are removed in keyboard mode, where typing replaces them.
                charsOptions.removeAllViews()
                updateKeyboardVisibility(true)
                keyboardSwitch.setOnCheckedChangeListener { _, isChecked ->
                    sViewModel.onKeyboardSwitchChanged(isChecked)
                }
            }

            SwitchState.INVISIBLE -> {
                // isGone takes the switch row out of the layout, while the other states keep it
                // shown.
                optionsSwitchLayout.isGone = true
                keyboardSwitch.isEnabled = false
                keyboardSwitch.setOnCheckedChangeListener(null)
                updateKeyboardVisibility(false)
            }
        }
    }

    // Keeps scrolling while a dragged letter hovers near the top or bottom edge
    private fun enableScrollOnDrag() = with(binding) {
        // Polls every SCROLL_DELAY ms on the main thread. The scope is not tied to the lifecycle,
        // so only the cancel in onDestroyView stops it.
        scrollJob = CoroutineScope(Dispatchers.Main).launch {
            while (true) {
                checkForScroll()
                delay(SCROLL_DELAY)
            }
        }
        // Returning true keeps drag events coming to the scroll view, and onDragEvent still lets
        // the view handle each event itself.
        scrollView.setOnDragListener { view, event ->
            when (event.action) {
                DragEvent.ACTION_DRAG_LOCATION -> {
                    currentY = event.y
                }

                DragEvent.ACTION_DRAG_ENDED -> {
                    currentY = null
                }
            }
            view.onDragEvent(event)
            true
        }
    }

    private fun checkForScroll() {
        // The local copy lets the mutable field be smart-cast. With windowHeight 2000 and
        // threshold 500, y 300 scrolls up by PX_TO_SCROLL and y 1700 scrolls down.
        val currentY = currentY
        when {
            currentY != null && currentY < threshold ->
                binding.scrollView.scrollBy(0, -PX_TO_SCROLL)
            currentY != null && currentY > windowHeight - threshold ->
                binding.scrollView.scrollBy(0, PX_TO_SCROLL)
        }
    }

    /**
     * Builds a rounded-rectangle background from the feedback type's colours, then sets the title,
     * the icon tint and the description.
     */
    private fun updateFeedback(feedback: SpellingFeedback) = with(binding.feedbackLayout) {
        val strokeColor = ContextCompat.getColor(requireContext(), feedback.type.backgroundStrokeColorRes)
        val backgroundColor = ContextCompat.getColor(requireContext(), feedback.type.backgroundColorRes)
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.setColor(backgroundColor)
        shape.setStroke(resources.getDimension(R.dimen.m1).dpToPx().toInt(), strokeColor)
        shape.cornerRadius = resources.getDimension(R.dimen.m8).dpToPx()
        root.background = shape

        feedbackTitle.text = getString(feedback.type.titleStringRes)
        feedbackTitle.setTextColor(ContextCompat.getColor(requireContext(), feedback.type.accentColorRes))

        feedbackIcon.setImageResource(feedback.type.iconRes)
        val feedbackIconColor = ContextCompat.getColor(requireContext(), feedback.type.accentColorRes)
        feedbackIcon.setColorFilter(feedbackIconColor)

        // Only the wrong-position message takes the wrong letters as a format argument; every
        // other description string is used as is.
        val description = when (feedback.descriptionStringRes) {
            R.string.spelling_wrong_position_android -> getString(
                feedback.descriptionStringRes,
                feedback.wrongLetters
            )
            else -> getString(feedback.descriptionStringRes)
        }
        feedbackDescription.text = description
        feedbackDescription.setTextColor(
            ContextCompat.getColor(requireContext(), feedback.type.descriptionColorRes)
        )
        feedbackDescription.visibility =
            if (feedback.type.shouldShowDescription) View.VISIBLE else View.GONE
    }

    /**
     * ShowError here only shows a toast and leaves the screen open.
     */
    internal fun handleViewCommand(command: SpellingViewCommand) {
        when (command) {
            is SpellingViewCommand.PostProgress -> {
                // The player is released before progress is posted, so neither play button can
                // start audio afterwards.
                mediaPlayer?.release()
                mediaPlayer = null
                viewModel.postProgress(command.commonData, command.progressData)
            }
            is SpellingViewCommand.ShowError -> {
                Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDestroyView() {
        scrollJob?.cancel()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Released with the fragment rather than the view, so the player is kept across view
        // recreation.
        mediaPlayer?.release()
        super.onDestroy()
    }

    companion object {
        private const val SLOW_SPEED_RATE: Float = 0.5f

        private const val ANIMATION_DURATION: Long = 300L
        /**
         * 8 px every 8 ms is roughly 1000 px per second while a drag hovers near an edge.
         */
        private const val PX_TO_SCROLL: Int = 8
        private const val SCROLL_DELAY: Long = 8L
        /**
         * The top and bottom quarter of windowHeight trigger drag scrolling.
         */
        private const val SCROLL_PERCENT: Double = 0.25
    }
}
