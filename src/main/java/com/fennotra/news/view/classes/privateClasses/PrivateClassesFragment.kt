/*
 * Builds the private classes screen: it embeds a teacher list as a child fragment, fills a header
 * with a title and a credit count, and shows a join-class banner. The view model's state stream
 * drives both the credit text and the banner. Its one-off commands either launch a meeting or open
 * a dialog. Credits are requested again on every start. A banner tap is passed to the view model,
 * which picks the command to send back.
 */
package com.fennotra.news.view.classes.privateClasses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentPrivateClassesBinding
import com.fennotra.news.mixin.observeFlow
import com.fennotra.news.view.base.BaseNavDrawerToolbarFragment
import com.fennotra.news.view.classes.teachers.AllTeachersFragment
import com.fennotra.news.view.utils.observeCommands
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.utils.navigation.safeNavigate
import com.fennotra.news.view.utils.navigation.startMeetingActivity
import com.fennotra.news.view.utils.navigation.startMeetingActivityFromLegacy
import org.koin.androidx.viewmodel.ext.android.viewModel

class PrivateClassesFragment :
    BaseNavDrawerToolbarFragment<FragmentPrivateClassesBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPrivateClassesBinding
        get() = FragmentPrivateClassesBinding::inflate

    private val viewModel: PrivateClassesViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        // Uses replace rather than add, so each run of onViewCreated leaves a single teacher list
        // in the container instead of stacking another one.
        with(childFragmentManager) {
            beginTransaction()
                .replace(R.id.fragmentContainer, AllTeachersFragment())
                .commit()
        }

        header.title.text = getString(R.string.sidenav_private_classes)

        // Takes only availableCredits from each state for the header text.
        observeProperty(viewModel.viewState, { it.availableCredits }) {
            header.availableCredits.text = it
        }

        viewModel.viewState.let {
            // Rebuilds the banner from each full state: first its visibility, then a title whose
            // template depends on whether the class has started.
            it.observeFlow(viewLifecycleOwner) { viewState: PrivateClassesViewState ->
                joinClassBanner.root.visibility = if (viewState.shouldShowJoinClassBanner) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                val stringRes = if (viewState.hasClassStarted) {
                    R.string.join_class_banner_class_with_started_at
                } else {
                    R.string.join_class_banner_class_with_about_start
                }
                // The two templates take their arguments in opposite order: the started text gets
                // the teacher name and then the start time, and the upcoming text gets the start
                // time and then the teacher name. Swapping them would put the name where the time
                // belongs.
                val text = if (viewState.hasClassStarted) {
                    getString(
                        stringRes,
                        viewState.teacherName,
                        viewState.classStartTime
                    )
                } else {
                    getString(
                        stringRes,
                        viewState.classStartTime,
                        viewState.teacherName,
                    )
                }
                joinClassBanner.title.text = text
            }
        }

        observeCommands(viewModel.viewCommands, ::handleViewCommand)

        joinClassBanner.joinClass.setOnClickListener {
            viewModel.onJoinClassClick()
        }
    }

    override fun onStart() {
        super.onStart()
        // Requesting credits in onStart refreshes them each time the screen becomes visible again,
        // not only when the view is first created.
        viewModel.requestAvailableCredits()
    }

    /**
     * The two meeting cases differ only in which launcher they call. Both pass the join URL, the
     * class id and the group flag in that order.
     */
    private fun handleViewCommand(command: PrivateClassesViewCommand) = when (command) {
        is PrivateClassesViewCommand.NavigateToMeetingActivity -> {
            val classId = command.classId
            val classJoinUrl = command.classJoinUrl
            val isGroup = command.isGroup
            requireActivity().startMeetingActivity(classJoinUrl, classId, isGroup)
        }
        is PrivateClassesViewCommand.NavigateToMeetingActivityFromLegacy -> {
            val classId = command.classId
            val classJoinUrl = command.classJoinUrl
            val isGroup = command.isGroup
            requireActivity().startMeetingActivityFromLegacy(classJoinUrl, classId, isGroup)
        }
        is PrivateClassesViewCommand.NavigateToJoinDialog -> {
            // Opens the join dialog through the generated direction and passes the command's
            // dialog data as its navigation argument.
            findNavController().safeNavigate(
                PrivateClassesFragmentDirections.toJoinClassDialog(command.joinClassDialogData)
            )
        }
    }
}
