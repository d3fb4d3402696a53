/*
 * Shows the screen that confirms a booked class. It fills its views from the view model's state
 * flow and turns the view model's queued commands into navigation, calendar export, an error toast
 * or closing the booking activity. onViewCreated does all the wiring: it styles the calendar link,
 * makes the "my classes" phrase clickable, and subscribes to the whole state and to single
 * properties of it. Taps are forwarded to the view model, which answers with commands. These
 * commands are handled only while the view is RESUMED. setupDescription rebuilds the cancellation
 * text, with its bold part and policy link, from the cancel hours and policy link in the state.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingResult

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentBookingResultBinding
import com.fennotra.news.mixin.observeFlow
import com.fennotra.news.view.base.BaseFragment
import com.fennotra.news.view.classes.bookingClassFlow.BookingClassActivity
import com.fennotra.news.view.utils.bold
import com.fennotra.news.view.utils.downloadClassToCalendar
import com.fennotra.news.view.utils.navigation.LearnerHomeNavDestination
import com.fennotra.news.view.utils.navigation.startClearTopFromLearnerHome
import com.fennotra.news.view.utils.navigation.startClearTopFromLegacyLearnerHome
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.widget.textView.link
import com.fennotra.news.view.widget.textView.underline
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class BookingResultFragment : BaseFragment<FragmentBookingResultBinding, BookingResultViewCommand>() {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentBookingResultBinding
        get() = FragmentBookingResultBinding::inflate

    /**
     * Koin's viewModel() delegate creates this view model lazily, scoped to this fragment.
     */
    private val viewModel: BookingResultViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.run {
            super.onViewCreated(view, savedInstanceState)

            downloadToCalendar.underline()

            setupMyClassesRedirect()

            // The classWith text is formatted first, and then the index of the first occurrence of
            // the teacher name in it is passed to bold.
            viewModel.viewState.observeFlow(viewLifecycleOwner) { state ->
                classWith.text = getString(
                    R.string.class_length_type_with_android,
                    state.lessonDuration,
                    getString(state.classType.classTitleRes).lowercase(),
                    state.teacherName
                ).run { bold(indexOf(state.teacherName)) }

                // The listener is set again on every state emission, so a tap always sends the
                // values from the latest state. The lesson duration is widened to Long for the
                // command.
                downloadToCalendar.setOnClickListener {
                    viewModel.sendViewCommand(
                        BookingResultViewCommand.DownloadClassToCalendar(
                            startTime = state.startTime,
                            duration = state.lessonDuration.toLong(),
                            title = getString(state.classType.classWithTitleRes, state.teacherName),
                            description = getString(state.classFocusRes)
                        )
                    )
                }
            }

            observeProperty(viewModel.viewState, BookingResultViewState::isLoading) {
                loadingProgress.isVisible = it
            }

            observeProperty(viewModel.viewState, BookingResultViewState::teacherImageUrl) {
                Glide.with(requireContext())
                    .load(it)
                    .circleCrop()
                    .into(teacherAvatar)
            }

            observeProperty(viewModel.viewState, BookingResultViewState::chosenTimeSlotDescription) {
                timeSlotDescription.text = it
            }

            // The selector pairs the cancel hours with the policy link, so setupDescription always
            // receives both values from the same state.
            observeProperty(
                viewModel.viewState,
                { it.cancelHours to it.cancellationPolicyLink }
            ) { (cancelHours, cancellationPolicyLink) ->
                setupDescription(cancellationPolicyLink, cancelHours)
            }

            val viewCommands = viewModel.viewCommands
            val owner = viewLifecycleOwner
            // Collection runs in the view lifecycle scope. flowWithLifecycle stops it when the
            // view drops below RESUMED and starts it again on resume, so commands are never
            // handled while the screen is paused or stopped.
            owner.lifecycleScope.launch {
                viewCommands
                    .flowWithLifecycle(owner.lifecycle, Lifecycle.State.RESUMED)
                    .onEach { commands ->
                        // Drain every queued command in order
                        while (true) {
                            // poll removes each command as it is handled, so a later pass over the
                            // same queue will not handle it a second time.
                            val command = commands.poll() ?: break
                            handleViewCommand(command)
                        }
                    }
                    .collect()
            }

            toolbarClose.setOnClickListener { viewModel.onFinishBooking() }
            close.setOnClickListener { viewModel.onFinishBooking() }
        }
    }

    /**
     * Example: if cancelHours is 24, both the full sentence and its bold fragment are formatted
     * with 24. If the fragment is found at index 10 with length 8, characters 10 to 18 become
     * bold. If it is not found, the text stays plain.
     */
    private fun setupDescription(redirectLink: String?, cancelHours: Int) = binding.run {
        val descriptionString = getString(R.string.booking_success_main_info, cancelHours)
        val boldText = getString(R.string.booking_success_main_info_bold, cancelHours)
        val spannable = SpannableStringBuilder(descriptionString)

        val boldTextStart = descriptionString.indexOf(boldText)
        if (boldTextStart != -1) {
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                boldTextStart,
                boldTextStart + boldText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // The link text is searched as a plain string. Its length marks the end of the clickable
        // span.
        val linkText = getText(R.string.cancellation_policy)
        val linkStart = descriptionString.indexOf(linkText.toString())
        if (linkStart != -1) {
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // If redirectLink is null, the link is still drawn but a tap on it does
                    // nothing.
                    redirectLink?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
                }
            }
            spannable.setSpan(
                clickableSpan,
                linkStart,
                linkStart + linkText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // LinkMovementMethod is set only when the link phrase is present. Without it, the
            // ClickableSpan would not receive taps.
            description.movementMethod = LinkMovementMethod.getInstance()
        }
        description.text = spannable
    }

    private fun setupMyClassesRedirect() {
        binding.run {
            // The text comes from the layout as it already is. If the "my classes" phrase is not
            // in it, the method returns early and no link is added.
            val fullText = exploreMyClasses.text
            val linkText = getText(R.string.my_classes)
            val startIndex = fullText.indexOf(linkText.toString())
            if (startIndex == -1) return

            val endIndex = startIndex + linkText.length
            // A tap on the link only notifies the view model, which replies with one of the two
            // NavigateToMyClasses commands.
            exploreMyClasses.link(
                startIndex,
                endIndex,
                R.color.focus_regular,
                { viewModel.onNavigateToMyClasses() }
            )
        }
    }

    /**
     * Every command sealed into BookingResultViewCommand has a branch here. FinishBooking does
     * nothing if the host is not a BookingClassActivity, because of the safe cast.
     */
    override fun handleViewCommand(command: BookingResultViewCommand) {
        when (command) {
            is BookingResultViewCommand.FinishBooking -> {
                (activity as? BookingClassActivity)?.sendBookingClassResult()
            }
            is BookingResultViewCommand.NavigateToMyClasses -> {
                // The view model chooses between this route and the legacy-home route below. Both
                // open MY_CLASSES with startClearTop helpers.
                requireActivity().startClearTopFromLearnerHome(LearnerHomeNavDestination.MY_CLASSES)
            }
            is BookingResultViewCommand.NavigateToMyClassesFromLegacyHome -> {
                requireActivity().startClearTopFromLegacyLearnerHome(LearnerHomeNavDestination.MY_CLASSES)
            }
            is BookingResultViewCommand.DownloadClassToCalendar -> {
                requireContext().downloadClassToCalendar(
                    command.startTime,
                    command.duration,
                    command.title,
                    command.description
                )
            }
            is BookingResultViewCommand.ShowError -> {
                Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT).show()
                // An error closes the whole hosting activity, not just this fragment, right after
                // the toast is shown.
                requireActivity().finish()
            }
        }
    }
}
