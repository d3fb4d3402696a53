/*
 * Runs a two-choice swipe task: hint cards sit in a swipeable card stack, and a two-column grid of
 * answers offers the same two choices. SwipeViewModel owns the task state. Each field of its view
 * state is observed on its own and written into the adapters, the card stack layout manager or the
 * footer views. Tapping an answer and swiping a card both report position 0 or 1 to the view
 * model, with left and right swapped in right-to-left layouts, while view commands drive
 * navigation, dialogs and finishing the activity.
 */
package com.fennotra.news.view.activityLab.swipe

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentSwipeBinding
import com.fennotra.news.domain.catalog.activityLab.ActivityLabData
import com.fennotra.news.mixin.getDpToPx
import com.fennotra.news.view.activityLab.getActivityNameBySlug
import com.fennotra.news.view.activityLab.base.ActivityLabBaseFragment
import com.fennotra.news.view.activityLab.base.ActivityLabViewCommand
import com.fennotra.news.view.activityLab.swipe.adapter.answers.SwipeAnswersAdapter
import com.fennotra.news.view.activityLab.swipe.adapter.hints.SwipeHintsAdapter
import com.fennotra.news.view.utils.isRTL
import com.fennotra.news.view.utils.observeCommands
import com.fennotra.news.view.utils.observeProperty
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.Duration
import com.yuyakaido.android.cardstackview.StackFrom
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting
import com.yuyakaido.android.cardstackview.SwipeableMethod
import org.koin.androidx.viewmodel.ext.android.viewModel

class SwipeFragment : ActivityLabBaseFragment<FragmentSwipeBinding>(), CardStackListener {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSwipeBinding
        get() = FragmentSwipeBinding::inflate

    private val sViewModel: SwipeViewModel by viewModel()

    private val navArgs: SwipeFragmentArgs by navArgs()

    /**
     * Created only in onViewCreated, so it is null before that and whenever the lab data is
     * missing; every use goes through ?. and does nothing in that state.
     */
    private var hintsLayoutManager: CardStackLayoutManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // When data is null nothing is stored here, and onViewCreated later shows an error and
        // finishes the activity.
        navArgs.data?.let {
            // This adds the key to the existing arguments bundle, keeping the navigation arguments. It
            // runs before super.onCreate so the value is already in place when the base class's
            // onCreate runs.
            arguments = (arguments ?: Bundle()).apply { putSerializable("ACTIVITY_LAB_REQUEST_DATA", it) }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val labData = navArgs.data
        // Returns before any adapter, layout manager or observer is set up, so none of the later
        // code runs without lab data.
        if (labData == null) {
            Toast.makeText(requireContext(), R.string.error_message_data_is_missing, Toast.LENGTH_SHORT).show()
            requireActivity().finish()
            return
        }
        val hintsAdapter = SwipeHintsAdapter()
        binding.hints.adapter = hintsAdapter
        // The fragment itself is the CardStackListener, so swipes of the hint stack arrive in
        // onCardSwiped below.
        hintsLayoutManager = CardStackLayoutManager(requireActivity(), this)
        // Must come after the layout manager is assigned; otherwise every configuration call is
        // skipped and the RecyclerView gets a null layout manager.
        setupHintsStackedView()
        val answersAdapter = SwipeAnswersAdapter(requireContext()) { onAnswerClicked(it) }
        setupAnswersList(answersAdapter)
        observeProperty(sViewModel.viewState, { it.hints }) {
            hintsAdapter.submitList(it)
        }
        observeProperty(sViewModel.viewState, { it.answers }) {
            answersAdapter.submitList(it)
        }
        observeProperty(sViewModel.viewState, { it.progressPercent }) {
            binding.taskProgressToolbar.progress.progress = it
        }
        // Controls how many hint cards the stack draws at once.
        observeProperty(sViewModel.viewState, { it.visibleHintsCount }) {
            hintsLayoutManager?.setVisibleCount(it)
        }
        observeProperty(sViewModel.viewState, { it.confirmButtonTextRes }) {
            binding.footer.next.setText(it)
        }
        observeProperty(sViewModel.viewState, { it.feedbackTextRes }) {
            binding.footer.feedback.setText(it)
        }
        observeProperty(sViewModel.viewState, { it.feedbackTextColorRes }) {
            binding.footer.feedback.setTextColor(ContextCompat.getColor(requireContext(), it))
        }
        observeProperty(sViewModel.viewState, { it.feedbackDescriptionTextRes }) {
            binding.footer.feedbackDescription.setText(it)
        }
        observeProperty(sViewModel.viewState, { it.shouldShowFeedback }) {
            binding.footer.feedbackLayout.isVisible = it
            binding.footer.feedback.isVisible = it
            binding.footer.feedbackDescription.isVisible = it
        }
        observeProperty(sViewModel.viewState, { it.shouldShowFooter }) {
            binding.footer.root.isVisible = it
        }
        observeProperty(sViewModel.viewState, { it.shouldShowNextButton }) {
            binding.footer.next.isVisible = it
        }
        observeProperty(sViewModel.viewState, { it.shouldShowCopyright }) {
            binding.footer.copyright.isVisible = it
        }
        // The dp value is converted to pixels, and the params are assigned back so the view picks
        // up the new bottom margin.
        observeProperty(sViewModel.viewState, { it.footerBottomMarginDp }) {
            with(binding.taskContentLayout.layoutParams as ViewGroup.MarginLayoutParams) {
                bottomMargin = it.getDpToPx()
                binding.taskContentLayout.layoutParams = this
            }
        }
        observeCommands(sViewModel.viewCommands, ::handleViewCommand)
        with(binding) {
            // Sends the top hint card off downward before the view model processes the answer.
            // onCardSwiped maps Bottom to null, so this swipe does not call onHintSwiped.
            footer.next.setOnClickListener {
                swipe(Direction.Bottom)
                sViewModel.onProcessAnswerClicked()
            }
            footer.copyright.setOnClickListener { viewModel.onCopyrightClick() }
        }
    }

    /**
     * Cards stack from the top, offset by 8 and scaled by 0.9 per level, and count as swiped once
     * dragged past 30%. They tilt up to 60 degrees, move only horizontally, and can be swiped by
     * hand or from code. Change animations are turned off on a DefaultItemAnimator so list updates
     * do not cross-fade the cards.
     */
    private fun setupHintsStackedView(): RecyclerView.ItemAnimator? {
        hintsLayoutManager?.setStackFrom(StackFrom.Top)
        hintsLayoutManager?.setTranslationInterval(8.0f)
        hintsLayoutManager?.setScaleInterval(0.9f)
        hintsLayoutManager?.setSwipeThreshold(0.3f)
        hintsLayoutManager?.setMaxDegree(60.0f)
        hintsLayoutManager?.setDirections(Direction.HORIZONTAL)
        hintsLayoutManager?.setCanScrollHorizontal(true)
        hintsLayoutManager?.setCanScrollVertical(false)
        hintsLayoutManager?.setSwipeableMethod(SwipeableMethod.AutomaticAndManual)
        hintsLayoutManager?.setOverlayInterpolator(LinearInterpolator())
        binding.hints.layoutManager = hintsLayoutManager
        val itemAnimator: RecyclerView.ItemAnimator? = binding.hints.itemAnimator
        if (itemAnimator is DefaultItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }
        return itemAnimator
    }

    private fun setupAnswersList(answersAdapter: SwipeAnswersAdapter) {
        with(binding) {
            // One column per answer option, so the two answers sit side by side as positions 0 and
            // 1.
            answers.layoutManager = GridLayoutManager(requireContext(), OPTIONS_COUNT)
            answers.adapter = answersAdapter
        }
    }

    override fun initTask(labData: ActivityLabData) {
        // Throws ClassCastException if the lab data is any other ActivityLabData subtype.
        sViewModel.initTask(labData as ActivityLabData.SwipeData)
    }

    /**
     * Position 0 swipes Left in left-to-right layouts and Right in right-to-left layouts; any
     * other position goes the opposite way. For example, position 1 in a right-to-left layout
     * swipes Left, and onCardSwiped maps Left back to 1. One tap therefore reaches the view model
     * twice, as onAnswerSelected and as onHintSwiped with the same position.
     */
    private fun onAnswerClicked(position: Int) {
        sViewModel.onAnswerSelected(position)
        val direction = when (position) {
            0 -> when (requireContext().isRTL()) {
                false -> Direction.Left
                true -> Direction.Right
            }
            else -> when (requireContext().isRTL()) {
                false -> Direction.Right
                true -> Direction.Left
            }
        }
        when (direction) {
            Direction.Left -> swipe(Direction.Left)
            Direction.Right -> swipe(Direction.Right)
            else -> Unit
        }
    }

    override fun onCardDragging(direction: Direction?, ratio: Float) = Unit

    // Maps the swipe direction to an answer position, mirrored for right-to-left layouts
    override fun onCardSwiped(direction: Direction?) {
        val hintDirection = when (direction) {
            Direction.Left -> when (requireContext().isRTL()) {
                false -> 0
                true -> 1
            }
            Direction.Right -> when (requireContext().isRTL()) {
                false -> 1
                true -> 0
            }
            else -> null
        }
        // Top, Bottom and null directions give null here, so only horizontal swipes are reported
        // as answers.
        hintDirection?.let {
            sViewModel.onHintSwiped(it)
        }
    }

    override fun onCardRewound() = Unit

    override fun onCardCanceled() = Unit

    override fun onCardAppeared(view: View?, position: Int) = Unit

    override fun onCardDisappeared(view: View?, position: Int) = Unit

    /**
     * The setting is replaced before each swipe triggered from code, because binding.hints.swipe()
     * animates with whatever setting the layout manager holds. Here that is a slow, accelerating
     * move in the given direction.
     */
    private fun swipe(direction: Direction) {
        val setting = SwipeAnimationSetting.Builder()
            .setDirection(direction)
            .setDuration(Duration.Slow.duration)
            .setInterpolator(AccelerateInterpolator())
            .build()
        hintsLayoutManager?.setSwipeAnimationSetting(setting)
        binding.hints.swipe()
    }

    /**
     * Handles the view commands shared by activity lab screens; the task-specific SwipeViewCommand
     * is handled by the overload below.
     */
    override fun handleViewCommand(command: ActivityLabViewCommand) {
        when (command) {
            is ActivityLabViewCommand.InitTask -> initTask(command.activityLab)
            is ActivityLabViewCommand.NavigateToInstructionsDialog -> {
                val data = navArgs.data
                // The instructions title needs the activity slug, so missing data gives a generic
                // error and closes the activity.
                if (data == null) {
                    Toast.makeText(requireContext(), R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
                    requireActivity().finish()
                    return
                }
                // The result is a string resource id, resolved with getString for the dialog
                // title.
                val activityName = getActivityNameBySlug(data.learningSlug)
                findNavController().navigate(
                    directions = SwipeFragmentDirections.toInstructions(
                        getString(activityName)
                    ),
                )
            }
            is ActivityLabViewCommand.NavigateToResourceDialog -> {
                val resourceData = sViewModel.getResourceData()
                // With no resource data the command is ignored and no dialog opens.
                resourceData?.let {
                    findNavController().navigate(
                        directions = SwipeFragmentDirections.toResource(it),
                    )
                }
            }
            is ActivityLabViewCommand.SetActivityResultAndFinish -> {
                // The OK result is set before finishing, so the caller sees the task as completed.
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
                    directions = SwipeFragmentDirections.toLeaveActivityDialog(
                        command.leaveDialogData,
                    ),
                )
            }
        }
    }

    /**
     * Forwards progress posting to the base view model, passing both common and progress data
     * unchanged.
     */
    fun handleViewCommand(command: SwipeViewCommand) {
        when (command) {
            is SwipeViewCommand.PostProgress -> {
                viewModel.postProgress(command.commonData, command.progressData)
            }
        }
    }

    companion object {
        /**
         * Number of answer options, used as the column count of the answers grid.
         */
        private const val OPTIONS_COUNT = 2
    }
}
