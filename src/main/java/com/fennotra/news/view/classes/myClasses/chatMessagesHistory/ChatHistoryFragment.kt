/*
 * Shows the chat message history for the class passed in navigation arguments, inside a bottom
 * sheet dialog. The view model is built from args.classData and supplies the teacher name, the
 * message list and a queue of one-off commands. Message lists from viewState go to a
 * MessagesAdapter, and the adapter's first-item callback asks the view model for the next page.
 * Commands are drained only while the view is resumed, and each one either navigates up or shows
 * an error toast and closes the sheet.
 */
package com.fennotra.news.view.classes.myClasses.chatMessagesHistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentBottomSheetChatHistoryBinding
import com.fennotra.news.domain.classes.myClasses.chatHistory.Message
import com.fennotra.news.view.base.BaseBottomSheetDialogFragment
import com.fennotra.news.view.classes.myClasses.chatMessagesHistory.adapter.MessagesAdapter
import com.fennotra.news.view.utils.observeProperty
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ChatHistoryFragment : BaseBottomSheetDialogFragment<FragmentBottomSheetChatHistoryBinding>() {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentBottomSheetChatHistoryBinding =
        FragmentBottomSheetChatHistoryBinding::inflate

    override fun getTheme(): Int {
        return R.style.RoundedBottomSheetDialogTheme
    }

    private val args: ChatHistoryFragmentArgs by navArgs()
    /**
     * The view model receives args.classData through parametersOf, so it is created lazily on
     * first access, which happens in onViewCreated.
     */
    private val viewModel: ChatHistoryViewModel by viewModel { parametersOf(args.classData) }

    private var isFirstLoad = true

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ): Unit = with(binding) {
        super.onViewCreated(view, savedInstanceState)

        classWith.text = getString(R.string.class_with, viewModel.classData.teacherName)

        val adapter =
            MessagesAdapter(
                onFirstItemVisible = { time -> viewModel.fetchNextPage(time) },
            )

        messages.adapter = adapter

        // Observe the message list and submit it to the adapter
        observeProperty(viewModel.viewState, { it.messages }) { messages ->
            adapter.submitList(messages) {
                // Scroll to bottom only on first load
                if (messages.any { it is Message.MessageItem } && isFirstLoad) {
                    // This runs in submitList's commit callback, so itemCount already counts the
                    // new list; with 20 rows it scrolls to position 19.
                    val lastIndex = adapter.itemCount - 1
                    binding.messages.scrollToPosition(lastIndex)
                    // Cleared after the first list holding a message (not only the loading or
                    // chat-ended row), so later pages from loadMore keep
                    // the user's scroll position instead of jumping to the bottom.
                    isFirstLoad = false
                }
            }
        }
        close.setOnClickListener { viewModel.onCloseClicked() }

        // Expand the bottom sheet once the view is laid out
        view.post {
            // Posting waits for layout so the dialog's bottom sheet container can be found; if it
            // is missing, nothing changes.
            val bottomSheetLayout = dialog?.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheetLayout?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.isDraggable = true
                val params = it.layoutParams
                // WRAP_CONTENT lets the expanded sheet size itself to its content.
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                it.layoutParams = params
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewCommands
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .onEach { commands ->
                    var cmd = commands.poll()
                    while (cmd != null) {
                        handleViewCommand(cmd)
                        cmd = commands.poll()
                    }
                }
                .collect()
        }
    }

    fun handleViewCommand(command: ChatHistoryViewCommand) {
        when (command) {
            is ChatHistoryViewCommand.NavigateBack -> {
                findNavController().navigateUp()
            }

            is ChatHistoryViewCommand.ShowError -> {
                // An error shows the toast and then closes the whole sheet.
                Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT).show()
                dismiss()
            }
        }
    }
}
