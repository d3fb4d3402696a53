/*
 * Shows a dialog offering to join a class, filled from the JoinClassDialogData navigation
 * argument. Tapping join passes the URL, class id and group flag to the view model rather than
 * starting the meeting here. The view model answers through its viewCommands flow. The fragment
 * collects that flow while its view is resumed, launches the meeting screen for each queued
 * command, then dismisses itself.
 */
package com.fennotra.news.view.classes.joinClassDialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentDialogJoinClassBinding
import com.fennotra.news.view.base.BaseDialogFragment
import com.fennotra.news.view.utils.navigation.startMeetingActivity
import com.fennotra.news.view.utils.navigation.startMeetingActivityFromLegacy
import java.util.LinkedList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class JoinClassDialogFragment : BaseDialogFragment<FragmentDialogJoinClassBinding>() {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDialogJoinClassBinding =
        FragmentDialogJoinClassBinding::inflate
    private val navArgs by navArgs<JoinClassDialogFragmentArgs>()
    private val viewModel: JoinClassDialogViewModel by viewModel()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        // Lets back press and outside taps close the dialog.
        isCancelable = true

        Glide.with(requireContext()).load(navArgs.joinClassDialogData.teacherImageUrl).fitCenter().into(teacherAvatar)
        // The format string takes the teacher name first and the start time second.
        description.text = requireContext().getString(R.string.join_class_banner_class_with_started_at, navArgs.joinClassDialogData.teacherName, navArgs.joinClassDialogData.startTime)

        joinClass.setOnClickListener {
            // The view model chooses which navigation command to queue.
            viewModel.navigateToMeeting(navArgs.joinClassDialogData.classJoinUrl, navArgs.joinClassDialogData.classId, navArgs.joinClassDialogData.isGroup)
        }

        // Close and dismiss both just dismiss and never reach the view model.
        close.setOnClickListener {
            dismiss()
        }

        dismiss.setOnClickListener {
            dismiss()
        }

        // Collection is scoped to viewLifecycleOwner, so it ends when the view is destroyed.
        viewModel.viewCommands.handleViewCommands()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) =
        Dialog(requireContext(), R.style.FullWidthDialog)

    private fun Flow<LinkedList<JoinClassDialogViewCommand>>.handleViewCommands() {
        viewLifecycleOwner.apply {
            lifecycleScope.launch {
                // Collects only while RESUMED, so no meeting starts while the dialog is paused.
                flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                    .onEach { commands ->
                        // Drain every queued command in order
                        while (true) {
                            // poll removes each command, so a list emitted again does not repeat
                            // handled commands.
                            val command = commands.poll() ?: break
                            handleViewCommand(command)
                        }
                    }
                    .collect()
            }
        }
    }

    /**
     * Both branches pass the same three values and then dismiss; only the launcher differs.
     */
    fun handleViewCommand(command: JoinClassDialogViewCommand) {
        when (command) {
            is JoinClassDialogViewCommand.NavigateToMeetingActivity -> {
                requireActivity().startMeetingActivity(command.classJoinUrl, command.classId, command.isGroup)
                dismiss()
            }
            is JoinClassDialogViewCommand.NavigateToMeetingActivityFromLegacy -> {
                requireActivity().startMeetingActivityFromLegacy(command.classJoinUrl, command.classId, command.isGroup)
                dismiss()
            }
        }
    }
}
