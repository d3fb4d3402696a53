/*
 * Runs the AI text chat step of an activity lab. The lab data arrives in navigation arguments and
 * is copied into the fragment's argument bundle for the base class. Every slice of
 * AiChatViewModel's view state is then bound to its views. Typing, help, post and next actions go
 * back to that view model. Commands arrive through two handleViewCommand overloads: the base-class
 * override opens dialogs and finishes the host activity, and the internal one handles
 * AiChatViewCommand for progress and errors.
 */
package com.fennotra.news.view.activityLab.aiChat.text

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentAiChatBinding
import com.fennotra.news.domain.catalog.activityLab.ActivityLabData
import com.fennotra.news.mixin.capitalize
import com.fennotra.news.mixin.gone
import com.fennotra.news.view.activityLab.aiChat.feedbackAdapter.AiChatFeedbackItemsAdapter
import com.fennotra.news.view.activityLab.aiChat.text.messagesAdapter.AiChatTextMessagesAdapter
import com.fennotra.news.view.activityLab.base.ActivityLabBaseFragment
import com.fennotra.news.view.activityLab.base.ActivityLabViewCommand
import com.fennotra.news.view.utils.navigateIfPossible
import com.fennotra.news.view.utils.observeCommands
import com.fennotra.news.view.utils.observeProperty
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The binding type argument ties the base fragment's binding property to FragmentAiChatBinding, so
 * the views used below come from that layout.
 */
class AiChatFragment : ActivityLabBaseFragment<FragmentAiChatBinding>() {
    /**
     * The data argument is nullable: onCreate copies it only when present, and onViewCreated
     * closes the screen when it is absent.
     */
    private val navArgs: AiChatFragmentArgs by navArgs()
    /**
     * The view model is resolved through Koin and scoped to this fragment.
     */
    private val aiChatViewModel: AiChatViewModel by viewModel()

    /**
     * The base class receives the generated inflate reference rather than an inflated binding.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAiChatBinding
        get() = FragmentAiChatBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        navArgs.data?.let {
            // This adds the key to the existing arguments bundle, so the navigation arguments stay.
            // When data is null the existing arguments stay. It runs before super.onCreate so
            // anything the base class reads from arguments there already sees this key.
            arguments = (arguments ?: Bundle()).apply { putSerializable("ACTIVITY_LAB_REQUEST_DATA", it) }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs after super.onViewCreated, so the base class has already set up before the
        // toast and finish. The return keeps any observer from binding to a task with no data.
        if (navArgs.data == null) {
            Toast.makeText(requireContext(), R.string.error_message_data_is_missing, Toast.LENGTH_SHORT).show()
            requireActivity().finish()
            return
        }

        binding.footer.next.text = getString(R.string.post_pop_next)
        binding.footer.feedback.text = getString(R.string.completed)
        binding.footer.feedbackDescription.text = getString(R.string.ai_chat_completed)
        binding.footer.feedbackDescriptionAiGenerated.gone()
        // The stored title is lowercased before the capitalize mixin runs on it, so a title like
        // "AI CHAT" reaches the mixin as "ai chat".
        binding.lessonTitle.text = binding.lessonTitle.text.toString().lowercase().capitalize()

        // Each observer below picks one field of the view state and updates only the views for
        // that field.
        aiChatViewModel
            .viewState
            .observeProperty(this, { it.progressPercent }) { binding.taskProgressToolbar.progress.setProgress(it) }

        aiChatViewModel
            .viewState
            .observeProperty(this, { it.lessonTitle }) { binding.lessonTitleDescription.text = it }

        aiChatViewModel
            .viewState
            .observeProperty(this, { it.scenarioDescription }) { binding.scenarioDescription.text = it }

        aiChatViewModel
            .viewState
            .observeProperty(this, { it.chatGoal }) { binding.goalDescription.text = it }

        val messagesAdapter = AiChatTextMessagesAdapter()
        binding.messages.adapter = messagesAdapter
        aiChatViewModel
            .viewState
            .observeProperty(this, { it.chatMessages }) { messagesAdapter.submitList(it) }

        // Enabled state, background drawable and post button tint change together from one
        // messageInputState value, so they cannot disagree.
        aiChatViewModel
            .viewState
            .observeProperty(this, { it.messageInputState }) {
                binding.textMessageInput.isEnabled = it.isEnabled
                binding.textMessageInput.background = AppCompatResources.getDrawable(
                    requireContext(),
                    it.inputBackgroundRes,
                )

                ViewCompat.setBackgroundTintList(
                    binding.postMessage,
                    AppCompatResources.getColorStateList(requireContext(), it.postMessageTintColor),
                )

                // The hint is cleared only in the disabled branch, and an enabled state leaves the
                // hint as it is.
                if (!it.isEnabled) {
                    binding.textMessageInput.hint = null
                }
            }

        // userMessageHint becomes the input's text, not its hint, replacing anything typed. When
        // the TextWatcher below is attached, this setText also reports the new length to the view
        // model.
        aiChatViewModel
            .viewState
            .observeProperty(this, { it.userMessageHint }) { binding.textMessageInput.setText(it) }

        // Assigning the array replaces all earlier filters. With a limit of 200, typing, pasting
        // and setText are all cut at 200 characters.
        aiChatViewModel
            .viewState
            .observeProperty(this, { it.maxAllowedUserMessageSymbols }) { maxAllowedUserMessageSymbols ->
                binding.textMessageInput.filters = arrayOf(
                    InputFilter.LengthFilter(maxAllowedUserMessageSymbols),
                )
            }

        aiChatViewModel
            .viewState
            .observeProperty(this, { it.inputLimitFeedback }) { binding.userInputLimitFeedback.text = it }

        // The limit message's text and its visibility come from two separate fields, so the
        // message can be set while hidden.
        aiChatViewModel
            .viewState
            .observeProperty(this, { it.shouldShowUserMessageReachedLimit }) { shouldShowUserMessageReachedLimit ->
                binding.userInputLimitFeedback.visibility =
                    if (shouldShowUserMessageReachedLimit) View.VISIBLE
                    else View.GONE
            }

        aiChatViewModel
            .viewState
            .observeProperty(this, { it.shouldShowHelpMeButton }) { shouldShowHelpMeButton ->
                binding.helpMeAnswer.visibility =
                    if (shouldShowHelpMeButton) View.VISIBLE
                    else View.GONE
            }

        aiChatViewModel
            .viewState
            .observeProperty(this, { it.shouldShowGeneratedFeedback }) { shouldShowGeneratedFeedback ->
                binding.generatedFeedback.visibility =
                    if (shouldShowGeneratedFeedback) View.VISIBLE
                    else View.GONE
            }

        aiChatViewModel
            .viewState
            .observeProperty(this, { it.isFeedbackLoading }) { isFeedbackLoading ->
                binding.feedbackLoadingProgress.visibility =
                    if (isFeedbackLoading) View.VISIBLE
                    else View.GONE
            }

        val feedbackItemsAdapter = AiChatFeedbackItemsAdapter(requireContext())
        binding.feedbackItems.adapter = feedbackItemsAdapter
        aiChatViewModel
            .viewState
            .observeProperty(this, { it.generatedFeedbackItems }) { feedbackItemsAdapter.submitList(it) }

        // One flag switches the footer layout, the feedback title, its description and the next
        // button on or off together.
        aiChatViewModel
            .viewState
            .observeProperty(this, { it.shouldShowFeedback }) { shouldShowFeedback ->
                binding.footer.feedbackLayout.visibility =
                    if (shouldShowFeedback) View.VISIBLE
                    else View.GONE

                binding.footer.feedback.visibility =
                    if (shouldShowFeedback) View.VISIBLE
                    else View.GONE

                binding.footer.feedbackDescription.visibility =
                    if (shouldShowFeedback) View.VISIBLE
                    else View.GONE

                binding.footer.next.visibility =
                    if (shouldShowFeedback) View.VISIBLE
                    else View.GONE
            }

        // The method reference resolves by the command type of viewCommands to one of the two
        // handleViewCommand overloads.
        aiChatViewModel
            .viewCommands
            .observeCommands(this, ::handleViewCommand)

        // Keep the latest content visible when the visible area shrinks (e.g. the keyboard opens)
        binding.nestedScrollView.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom < oldBottom) binding.nestedScrollView.postDelayed(
                { binding.nestedScrollView.fullScroll(View.FOCUS_DOWN) },
                100
            )
        }

        binding.textMessageInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Each edit sends the full current length, not the change. A null sequence counts as
            // 0, so clearing the field reports 0.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                aiChatViewModel.checkUserInputLength(s?.length ?: 0)
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        binding.helpMeAnswer.setOnClickListener { aiChatViewModel.onHelpMeClicked() }

        binding.postMessage.setOnClickListener {
            // The text is read before the field is cleared. The clear then fires the watcher with
            // length 0, so the limit check resets after each post.
            aiChatViewModel.onPostMessageClicked(binding.textMessageInput.text.toString())
            binding.textMessageInput.setText(null)
        }

        binding.footer.next.setOnClickListener { aiChatViewModel.onNextClicked() }
    }

    /**
     * The cast throws if the base class passes any ActivityLabData other than AiChatData.
     */
    override fun initTask(labData: ActivityLabData) = aiChatViewModel.initTask(labData as ActivityLabData.AiChatData)

    override fun handleViewCommand(command: ActivityLabViewCommand) {
        when (command) {
            is ActivityLabViewCommand.InitTask -> initTask(command.activityLab)
            is ActivityLabViewCommand.NavigateToInstructionsDialog -> {
                findNavController().navigate(AiChatFragmentDirections.toInstructions())
            }

            is ActivityLabViewCommand.NavigateToResourceDialog -> {
                // When getResourceData returns null the command is dropped and no dialog opens.
                aiChatViewModel.getResourceData()?.let {
                    findNavController().navigateIfPossible(AiChatFragmentDirections.toResource(it))
                }
            }

            is ActivityLabViewCommand.SetActivityResultAndFinish -> {
                // The result is set before finish so the calling activity receives RESULT_OK.
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }

            is ActivityLabViewCommand.ShowError -> {
                Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT).show()
                // A base-level error both shows the message and closes the activity, unlike the
                // chat-level ShowError below.
                requireActivity().finish()
            }

            is ActivityLabViewCommand.FinishActivity -> requireActivity().finish()
            is ActivityLabViewCommand.NavigateToLeaveActivityDialog -> {
                findNavController().navigate(AiChatFragmentDirections.toLeaveActivityDialog(command.leaveDialogData))
            }
        }
    }

    /**
     * Handles commands from aiChatViewModel; base-class commands go through the override above.
     */
    internal fun handleViewCommand(command: AiChatViewCommand) {
        when (command) {
            is AiChatViewCommand.PostProgress -> viewModel.postProgress(command.commonData, command.progressData)
            is AiChatViewCommand.ShowError -> {
                // This error only shows a short toast and leaves the chat open, so the user can
                // keep going.
                Toast
                    .makeText(
                        requireContext(),
                        getString(command.errorMessageRes),
                        Toast.LENGTH_SHORT,
                    ).show()
            }
        }
    }
}
