/*
 * Shows the meeting menu as a bottom sheet, wires its three entries to navigation and keeps two
 * badges live. The view model is built from the two repositories scoped to meeting_session_graph,
 * so the unread and participant counts come from the same instances the session screen holds. Its
 * flows are observed with viewLifecycleOwner, so updates stop when the sheet's view is destroyed.
 * The navigation arguments carry the chat credentials, the group flag and the class id forward to
 * the next screens.
 */
package com.fennotra.news.view.meeting.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.fennotra.news.R
import com.fennotra.news.mixin.observeFlow
import com.fennotra.news.view.meeting.repository.MessagesRepository
import com.fennotra.news.view.meeting.repository.UsersRepository
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The session's options: chat (with an unread mark), participants (with their count) and settings.
 * The repositories are the ones of the meeting-session graph, shared with the session screen.
 */
class MenuFragment : BottomSheetDialogFragment() {
    private val navArgs by navArgs<MenuFragmentArgs>()
    /**
     * navGraphViewModels needs meeting_session_graph on the back stack. If the sheet is opened
     * outside that graph, the first access throws.
     */
    private val usersRepository by navGraphViewModels<UsersRepository>(R.id.meeting_session_graph)
    private val messagesRepository by navGraphViewModels<MessagesRepository>(R.id.meeting_session_graph)
    /**
     * A hand-written factory is needed because MenuViewModel takes constructor arguments. It
     * returns a MenuViewModel whatever modelClass asks for, which is why the cast is unchecked.
     */
    private val viewModel by viewModels<MenuViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = MenuViewModel(messagesRepository, usersRepository) as T
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_menu, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val participants = view.findViewById<TextView>(R.id.menuParticipants)
        view.findViewById<View>(R.id.menuChat).setOnClickListener {
            // The host flag and the own name are read from the view model at click time, so they
            // reflect the state when the user taps.
            findNavController().navigate(
                MenuFragmentDirections.toChatFragment(navArgs.chatCredentials, viewModel.selfUserIsHost, viewModel.selfUserName)
            )
        }
        participants.setOnClickListener { findNavController().navigate(MenuFragmentDirections.toParticipantsFragment()) }
        view.findViewById<View>(R.id.menuSettings).setOnClickListener {
            findNavController().navigate(MenuFragmentDirections.toSettingsFragment(navArgs.isGroup, navArgs.classId))
        }
        // The unread mark shows for any count above zero: a count of 1 shows it, and 0 hides it.
        viewModel.unread.observeFlow(viewLifecycleOwner) { view.findViewById<View>(R.id.menuUnread).isVisible = it > 0 }
        // Each new participant count is formatted into the string resource and replaces the label
        // text.
        viewModel.users.observeFlow(viewLifecycleOwner) { participants.text = getString(R.string.zoom_menu_participants, it) }
    }
}
