/*
 * Shows a meeting chat screen: the user types into a text field and sends it, and a list shows the
 * messages. The view model is built from the navigation arguments, an injected sender and a
 * repository. That repository is scoped to the meeting session navigation graph rather than to
 * this fragment. Text typed but not sent is saved as a draft on every change and shown again when
 * the screen is next created.
 */
package com.fennotra.news.view.meeting.messages

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentMessagesBinding
import com.fennotra.news.domain.meeting.MeetingMessagesSender
import com.fennotra.news.mixin.observeFlow
import com.fennotra.news.view.meeting.factory.MessagesViewModelFactory
import com.fennotra.news.view.meeting.repository.MessagesRepository
import org.koin.android.ext.android.inject

class MessagesFragment(
    private val getMessagesRepository: (Fragment) -> MessagesRepository = { fragment ->
        // Repository is shared across the meeting session navigation graph
        val navGraphRoute = fragment.getString(R.string.nav_route_meeting_session)
        val backStackEntry by lazy { fragment.findNavController().getBackStackEntry(navGraphRoute) }
        fragment.createViewModelLazy(
            MessagesRepository::class,
            { backStackEntry.viewModelStore },
            { backStackEntry.defaultViewModelCreationExtras },
            { backStackEntry.defaultViewModelProviderFactory }
        ).value
    }
) : Fragment(R.layout.fragment_messages) {

    private val navArgs by navArgs<MessagesFragmentArgs>()

    private val meetingMessagesSender by inject<MeetingMessagesSender>()

    // Built on first access, so navArgs and the repository are read only once the fragment is
    // attached.
    private val viewModel by viewModels<MessagesViewModel> {
        MessagesViewModelFactory(
            getMessagesRepository(this),
            navArgs.chatCredentials,
            navArgs.isHost,
            navArgs.author,
            meetingMessagesSender,
        )
    }

    private val viewBinding by viewBinding<FragmentMessagesBinding>(CreateMethod.BIND)

    private val messagesAdapter = MessagesAdapter()

    // Switches the hosting activity to light mode before super inflates the layout, so the views
    // are created with light resources.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as AppCompatActivity).delegate.setLocalNightMode(
            AppCompatDelegate.MODE_NIGHT_NO,
        )
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.messages.adapter = messagesAdapter
        viewBinding.exit.setOnClickListener {
            findNavController().navigateUp()
        }
        viewBinding.send.setOnClickListener {
            // Clearing the field fires the text watcher below with an empty string, which also
            // clears the saved draft.
            viewModel.send(viewBinding.message.text.toString())
            viewBinding.message.setText(null)
        }
        // On recreation the text field restores its own text, so the draft is applied only on a
        // fresh start. It is set before the watcher is added, so restoring it does not save it
        // again.
        if (savedInstanceState == null) {
            viewBinding.message.setText(viewModel.draft)
        }
        viewBinding.message.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.saveDraft(viewBinding.message.text.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        viewBinding.message.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                with(event) {
                    // A null event passes this check too. Only a key-up event is skipped, so one
                    // press of a hardware Enter key sends only once.
                    if (this?.action != KeyEvent.ACTION_UP) {
                        viewBinding.send.performClick()
                    }
                }
                true
            } else false
        }
        viewModel.messages.observeFlow(viewLifecycleOwner) { newMessages ->
            val lastCompletelyVisibleItemPosition =
                (viewBinding.messages.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            // Checked against the old list before the update. If the last visible row was the last
            // item, say index 9 of 10, the view follows new messages down.
            val scrolledAtTheBottom =
                lastCompletelyVisibleItemPosition == messagesAdapter.currentList.lastIndex
            // The callback runs after the diff is applied, so the new last index, for example 11
            // after two arrivals, already exists in the view.
            messagesAdapter.submitList(newMessages) {
                if (scrolledAtTheBottom) viewBinding.messages.scrollToPosition(newMessages.lastIndex)
            }
        }
    }
}
