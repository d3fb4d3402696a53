/*
 * Shows the details of one of the learner's classes. The class data and mode come from the
 * navigation arguments and are passed to a Koin-provided view model. Each slice of that view
 * model's state is drawn onto the bound views, and taps on those views are passed back to the view
 * model. One-off commands come back from the view model, and handleViewCommand turns them into
 * navigation, meeting launches, calendar exports or toasts. The booking and cancellation flows
 * return through one shared result launcher. onViewCreated must set up the focus adapter before
 * the state observers, because one observer casts the menu's adapter.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentMyClassDetailsBinding
import com.fennotra.news.view.base.BaseFragment
import com.fennotra.news.view.classes.myClasses.myClassDetails.adapter.ClassFocusAdapter
import com.fennotra.news.view.classes.myClasses.myClassDetails.adapter.ClassFocusItem
import com.fennotra.news.view.utils.downloadClassToCalendar
import com.fennotra.news.view.utils.navigation.LearnerHomeNavDestination
import com.fennotra.news.view.utils.navigation.startBookingClassFlowForResult
import com.fennotra.news.view.utils.navigation.startCancellationClassFlowForResult
import com.fennotra.news.view.utils.navigation.startClearTopFromLearnerHome
import com.fennotra.news.view.utils.navigation.startClearTopFromLegacyLearnerHome
import com.fennotra.news.view.utils.navigation.startMeetingActivity
import com.fennotra.news.view.utils.navigation.startMeetingActivityFromLegacy
import com.fennotra.news.view.utils.observeCommands
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.widget.textView.link
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.Locale

/**
 * Screen for a single class. It holds no class data itself; everything shown is read from
 * MyClassDetailsViewState.
 */
class MyClassDetailsFragment :
    BaseFragment<FragmentMyClassDetailsBinding, MyClassDetailsViewCommand>() {
    private val args: MyClassDetailsFragmentArgs by navArgs()

    /**
     * The view model is created lazily, with the class data and class mode from the navigation
     * arguments as its construction parameters. This means args must be readable the first time
     * viewModel is used.
     */
    private val viewModel: MyClassDetailsViewModel by viewModel {
        parametersOf(args.classData, args.classMode)
    }

    /**
     * Registered as a property initializer so the launcher exists before the fragment starts. The
     * booking and cancellation flows both use it. Only RESULT_OK is reported to the view model;
     * any other result code is ignored.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.onActivityResult()
            }
        }

    /**
     * Tracks whether the focus dropdown is open. The end icon toggles it, and the menu's dismiss
     * listener resets it to false.
     */
    private var isDropDownMenuExpanded = false

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMyClassDetailsBinding
        get() = FragmentMyClassDetailsBinding::inflate


    /**
     * The order matters: the adapter set up in setupClassFocusAdapter is cast back to
     * ClassFocusAdapter by the availableClassFocuses observer.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClassFocusAdapter()
        setupViewStateObservers()
        setupClickListeners()
        setupDropDownMenuListeners()
    }

    private fun setupClassFocusAdapter() = with(binding) {
        // Starts with an empty list; the items are filled in later by the availableClassFocuses
        // observer.
        val adapter = ClassFocusAdapter(
            context = requireContext(),
            items = mutableListOf(),
        ) { item ->
            when (item) {
                is ClassFocusItem.ClassFocusHeader -> {}

                is ClassFocusItem.ClassFocusOption -> {
                    (classFocusLayout.chosenFocus.editText as AutoCompleteTextView).setText(
                        getString(item.classFocus.stringRes),
                        false
                    )
                    // A header tap does nothing. An option tap writes its label into the field
                    // with filter set to false, so the AutoCompleteTextView does not filter or
                    // reopen the list. It then reports the chosen focus to the view model.
                    viewModel.onFocusClick(item.classFocus)
                }
            }
            // The dropdown is closed after any item tap, headers included.
            classFocusLayout.chooseFocusMenu.dismissDropDown()
        }
        classFocusLayout.chooseFocusMenu.setAdapter(adapter)
    }

    private fun setupViewStateObservers() = with(binding) {
        // Each block below maps one property of viewState onto one or more views, so the layout is
        // driven only by that state.
        observeProperty(viewModel.viewState, MyClassDetailsViewState::toolbarTitleRes) { toolbarTitleRes ->
            toolbar.title.setText(getString(toolbarTitleRes))
        }
        observeProperty(viewModel.viewState, MyClassDetailsViewState::classDate) { classDate ->
            binding.classDate.text = classDate
        }
        observeProperty(viewModel.viewState, MyClassDetailsViewState::classStartTime) { classStartTime ->
            binding.classStartTime.setText(classStartTime)
        }
        observeProperty(viewModel.viewState, MyClassDetailsViewState::classEndTime) { classEndTime ->
            binding.classEndTime.setText(classEndTime)
        }
        observeProperty(viewModel.viewState, MyClassDetailsViewState::teacherImageUrl) { imageUrl ->
            Glide.with(requireContext()).load(imageUrl).fitCenter().into(teacherAvatar)
        }
        // Name and format resource are paired so the line is rebuilt when either changes. The
        // teacher name is the format argument of classWithRes.
        observeProperty(viewModel.viewState, { it.teacherName to it.classWithRes }) { (classWithName, classWithRes) ->
            classWith.setText(getString(classWithRes, classWithName))
        }
        observeProperty(viewModel.viewState, MyClassDetailsViewState::language) { language ->
            binding.language.setText(language)
        }
        // The duration is passed as the argument of the length_min string rather than shown as a
        // raw number.
        observeProperty(viewModel.viewState, MyClassDetailsViewState::duration) { duration ->
            binding.duration.setText(
                getString(
                    R.string.length_min,
                    duration
                )
            )
        }
        observeProperty(viewModel.viewState, MyClassDetailsViewState::classFocusRes) { classFocusRes ->
            focus.setText(getString(classFocusRes))
        }

        // Shows the focus currently picked in the edit layout. filter is false so setting the text
        // does not pop the suggestion list open.
        observeProperty(viewModel.viewState, MyClassDetailsViewState::newClassFocusRes) { newClassFocusRes ->
            (classFocusLayout.chosenFocus.editText as AutoCompleteTextView).setText(
                getString(newClassFocusRes),
                false
            )
        }

        observeProperty(viewModel.viewState, MyClassDetailsViewState::availableClassFocuses) { classFocuses ->
            val adapter =
                classFocusLayout.chooseFocusMenu.adapter as ClassFocusAdapter
            adapter.updateItems(classFocuses)
        }

        observeProperty(viewModel.viewState, MyClassDetailsViewState::shouldShowEditFocusIcon) { shouldShowEditFocusIcon ->
            editClassFocus.visibility = if (shouldShowEditFocusIcon) View.VISIBLE else View.GONE
        }

        observeProperty(viewModel.viewState, MyClassDetailsViewState::shouldShowUpcomingClassDetailsLayout) { shouldShowUpcomingClassDetailsLayout ->
            upcomingClassAdditionalDetails.isVisible = shouldShowUpcomingClassDetailsLayout
        }

        observeProperty(viewModel.viewState, MyClassDetailsViewState::shouldShowChangeFocusLayout) { shouldShowChangeFocusLayout ->
            classFocusLayout.root.isVisible = shouldShowChangeFocusLayout
        }

        observeProperty(viewModel.viewState, MyClassDetailsViewState::shouldShowJoinClassInfo) { shouldShowJoinClassInfo ->
            joinClass.isVisible = shouldShowJoinClassInfo
        }

        observeProperty(viewModel.viewState, MyClassDetailsViewState::isLoading) { isLoading ->
            loadingLayout.isVisible = isLoading
        }
        observeProperty(viewModel.viewState, MyClassDetailsViewState::shouldShowClassChatButton) { shouldShowChatButton ->
            binding.classChat.isVisible = shouldShowChatButton
        }

        observeProperty(viewModel.viewState, MyClassDetailsViewState::shouldShowRescheduleAndCancel) { shouldShowRescheduleAndCancel ->
            binding.rescheduleClass.isVisible = shouldShowRescheduleAndCancel
            binding.cancelClass.isVisible = shouldShowRescheduleAndCancel
            // The click listeners are attached only when the buttons are shown. Both buttons share
            // one visibility flag, so they always appear or hide together.
            if (shouldShowRescheduleAndCancel) {
                binding.rescheduleClass.setOnClickListener {
                    viewModel.onRescheduleClassClick()
                }
                binding.cancelClass.setOnClickListener {
                    viewModel.onCancelClassClick()
                }
            }
        }

        // Link and resource are observed as a pair. The policy text is set first because
        // setupCancellationPolicyRedirect searches the text already in the view.
        observeProperty(viewModel.viewState, { it.cancellationPolicyLink to it.cancellationPolicyRes }) { (redirectLink, policyRes) ->
            cancellationPolicy.text = getText(policyRes).toString()
            setupCancellationPolicyRedirect(redirectLink)
        }

        // One-off commands are handled separately from the state, by handleViewCommand.
        observeCommands(viewModel.viewCommands, this@MyClassDetailsFragment::handleViewCommand)
    }

    private fun setupClickListeners() = with(binding) {
        // Back and close do not navigate directly. They send NavigateBack through the view model,
        // so it comes back through the command stream like every other navigation.
        toolbar.back.setOnClickListener { viewModel.sendViewCommand(MyClassDetailsViewCommand.NavigateBack) }
        toolbar.close.setOnClickListener { viewModel.sendViewCommand(MyClassDetailsViewCommand.NavigateBack) }
        editClassFocus.setOnClickListener { viewModel.onEditFocusClick() }
        classFocusLayout.cancelFocusChange.setOnClickListener { viewModel.onCancelFocusChanges() }
        classFocusLayout.saveFocus.setOnClickListener { viewModel.onSaveFocus() }
        joinClass.setOnClickListener { viewModel.onJoinClassClick() }
        // The view model receives whatever "class with" text is currently shown, for use in the
        // calendar entry.
        downloadToCalendar.setOnClickListener { viewModel.onDownloadToCalendar(classWith.text.toString()) }
        classChat.setOnClickListener { viewModel.onClassChatClick() }
    }

    private fun setupDropDownMenuListeners() = with(binding) {
        // Example: with the menu closed, a tap calls showDropDown, sets the flag to true and
        // rotates the end icon to 180 degrees. A second tap dismisses the menu and rotates the
        // icon back to 0.
        classFocusLayout.chosenFocus.setEndIconOnClickListener {
            val endIcon =
                classFocusLayout.chosenFocus.findViewById<View>(com.fennotra.news.R.id.text_input_end_icon)

            if (isDropDownMenuExpanded) {
                classFocusLayout.chooseFocusMenu.dismissDropDown()
            } else {
                classFocusLayout.chooseFocusMenu.showDropDown()
            }
            isDropDownMenuExpanded = !isDropDownMenuExpanded

            endIcon?.animate()?.rotation(
                if (isDropDownMenuExpanded) 180f else 0f
            )?.setDuration(200)?.start()
        }

        // Runs on every dismissal: an item tap, the end icon, or closing the menu from outside.
        // All of these reset the flag and the icon.
        classFocusLayout.chooseFocusMenu.setOnDismissListener {
            // After 100 ms the flag is forced to false and the icon is rotated to 0, no matter
            // what the end-icon handler set. If that handler already closed the menu, this repeats
            // the same values.
            Handler(Looper.getMainLooper()).postDelayed({
                isDropDownMenuExpanded = false
                val endIcon =
                    classFocusLayout.chosenFocus.findViewById<View>(com.fennotra.news.R.id.text_input_end_icon)
                endIcon?.animate()?.rotation(0f)?.setDuration(200)?.start()
            }, 100L)
        }
    }

    /**
     * Turns the cancellation_policy phrase inside the displayed text into a tappable link. Both
     * strings are lowercased with Locale.ROOT, so the match ignores case.
     */
    private fun setupCancellationPolicyRedirect(redirectLink: String) = with(binding) {
        val substring =
            getText(R.string.cancellation_policy).toString().lowercase(Locale.ROOT)
        val text = cancellationPolicy.text.toString().lowercase(Locale.ROOT)
        // Example: with text "Read our Cancellation Policy" and phrase "cancellation policy", the
        // start is 9 and the end is 9 + 19 = 28.
        val underlinedTextStart = text.indexOf(substring)
        // If the phrase is not in the text, no link is added and the text stays plain.
        if (underlinedTextStart == -1) return@with
        val underlinedTextEnd = underlinedTextStart + substring.length
        cancellationPolicy.link(
            underlinedTextStart,
            underlinedTextEnd,
            R.color.focus_regular,
            {
                // The tap opens the redirect link with ACTION_VIEW. Whichever app handles that URI
                // is the one that opens.
                requireActivity().startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        redirectLink.toUri()
                    )
                )
            },
            true
        )
    }

    /**
     * Carries out each command the view model emits. Every branch acts only through the host
     * activity, the context or the nav controller.
     */
    override fun handleViewCommand(command: MyClassDetailsViewCommand) {
        when (command) {
            is MyClassDetailsViewCommand.NavigateBack -> findNavController().navigateUp()
            is MyClassDetailsViewCommand.NavigateToBookingClassFlow -> requireActivity().startBookingClassFlowForResult(
                activityResultLauncher,
                command.bookingData
            )

            is MyClassDetailsViewCommand.NavigateToClassMeeting -> requireActivity().startMeetingActivity(
                classJoinUrl = command.classJoinUrl,
                classId = command.classId,
                isGroup = command.isGroup
            )

            is MyClassDetailsViewCommand.NavigateToClassMeetingFromLegacy -> {
                // The legacy variant takes the same arguments as startMeetingActivity, but goes
                // through the separate legacy launcher.
                requireActivity().startMeetingActivityFromLegacy(
                    classJoinUrl = command.classJoinUrl,
                    classId = command.classId,
                    isGroup = command.isGroup
                )
            }

            is MyClassDetailsViewCommand.NavigateToCancellationClassFlow -> requireActivity().startCancellationClassFlowForResult(
                activityResultLauncher,
                command.cancellationData
            )

            is MyClassDetailsViewCommand.DownloadClassToCalendar -> requireContext().downloadClassToCalendar(
                startTime = command.startTime,
                duration = command.duration,
                title = command.title,
                description = command.description
            )

            is MyClassDetailsViewCommand.NavigateToMyClassesList -> requireActivity().startClearTopFromLearnerHome(
                LearnerHomeNavDestination.MY_CLASSES
            )

            is MyClassDetailsViewCommand.NavigateToMyClassesListFromLegacyHome -> requireActivity().startClearTopFromLegacyLearnerHome(
                LearnerHomeNavDestination.MY_CLASSES
            )

            is MyClassDetailsViewCommand.NavigateToChatHistory -> {
                // Uses the generated directions so the class data is passed as a typed argument to
                // the chat history destination.
                val chatHistory =
                    MyClassDetailsFragmentDirections.toChatHistory(classData = command.classData)
                findNavController().navigate(chatHistory)
            }

            is MyClassDetailsViewCommand.ShowError -> {
                // errorMessageRes is a string resource id, which Toast resolves itself. The toast
                // uses the short duration.
                Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT).show()
            }
        }
    }

}
