/*
 * Shows a booking confirmation screen with teacher, lesson length, chosen slot, credits, class
 * focus and a cancellation-policy checkbox, each bound from the view model's state through
 * observeProperty. User actions (checkbox, back, close, book button) go to the view model, which
 * answers with view commands. The fragment reads those commands only while resumed and turns them
 * into navigation. The book button's enabled state and colours follow the checkbox flag held in
 * the view model's state.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentBookingConfirmationBinding
import com.fennotra.news.view.base.BaseFragment
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.widget.textView.link
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.koin.androidx.viewmodel.ext.android.viewModel

class BookingConfirmationFragment :
    BaseFragment<FragmentBookingConfirmationBinding, BookingConfirmationViewCommand>() {

    /**
     * Lets the base fragment inflate this screen's generated binding.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentBookingConfirmationBinding
        get() = FragmentBookingConfirmationBinding::inflate
    private val viewModel by viewModel<BookingConfirmationViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)
            toolbar.title.text = getString(R.string.booking_confirmation)

            observeProperty(viewModel.viewState, { it.teacherName }) {
                teacherName.text = it
            }

            observeProperty(viewModel.viewState, { it.teacherImageUrl }) {
                Glide.with(requireContext())
                    .load(it)
                    .circleCrop()
                    .into(teacherAvatar)
            }

            observeProperty(viewModel.viewState, { it.lessonDuration }) {
                minutesClass.text = getString(R.string.minute_class_dash_android, it)
            }

            observeProperty(viewModel.viewState, { it.chosenTimeSlotDescription }) {
                chosenSlotDescription.text = it
            }

            observeProperty(viewModel.viewState, { it.availableCredits }) {
                availableCredits.text = getString(R.string.used_out_android, it)
            }

            observeProperty(viewModel.viewState, { it.creditsUsed }) {
                // The first it picks the plural form and the second fills in the number, so 1
                // gives the singular form and 3 the plural.
                creditsUsed.text = resources.getQuantityString(R.plurals.credits, it, it)
            }

            observeProperty(viewModel.viewState, { it.classFocusRes }) {
                classFocus.text = getString(it)
            }

            // The state flag drives both the checkbox and the book button, so the button can only
            // be tapped after the policy is marked as read.
            observeProperty(viewModel.viewState, { it.hasReadCancellationPolicy }) {
                readCancellationPolicy.isChecked = it
                updateContinueEnabledState(it)
            }

            observeProperty(viewModel.viewState, { it.cancellationPolicyLink }) {
                setupCancellationPolicyRedirect(it)
            }
            // The view lifecycle scope cancels this collection when the view is destroyed, so
            // commands never reach a detached binding.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.viewCommands
                    .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                    .onEach { commands ->
                        // Drain every queued command while resumed
                        do {
                            // A single emission may hold several queued commands; polling until it
                            // returns null handles them one at a time in one pass.
                            val command = commands.poll()?.also { handleViewCommand(it) }
                        } while (command != null)
                    }
                    .collect()
            }

            // The new checked value is ignored; the view model flips its own flag and the checkbox
            // is then updated from state.
            readCancellationPolicy.onCheckedChange { _, _ ->
                viewModel.toggleReadCancellationPolicy()
            }

            toolbar.back.setOnClickListener { viewModel.onNavigateBack() }
            toolbar.close.setOnClickListener { viewModel.onNavigateBack() }

            // The tap is routed through the view model's command queue, so navigation happens in
            // handleViewCommand only while the screen is resumed.
            bookClass.setOnClickListener {
                viewModel.sendViewCommand(BookingConfirmationViewCommand.BookTheClass)
            }
        }
    }

    /**
     * Disabled gives gray text on a neutral background; enabled gives contrast text on the accent
     * background.
     */
    private fun updateContinueEnabledState(shouldEnable: Boolean) {
        with(binding) {
            bookClass.isEnabled = shouldEnable
            val continueTextColor =
                if (shouldEnable) R.color.accent_contrast else R.color.gray_regular
            bookClass.setTextColor(ContextCompat.getColor(requireContext(), continueTextColor))
            val continueBackgroundColorId =
                if (shouldEnable) R.color.accent else R.color.neutral_light
            bookClass.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), continueBackgroundColorId)
            )
        }
    }

    /**
     * Worked example: a 40-character label whose policy text is 20 characters long gives start 20
     * and end 40, so only that trailing part becomes the link.
     */
    private fun setupCancellationPolicyRedirect(redirectLink: String) = with(binding) {
        // The policy text is expected at the end of the label
        val oldString: CharSequence = binding.cancellationPolicy.text
        val cancellationPolicyStringResource = getText(R.string.cancellation_policy)
        val start = oldString.length - cancellationPolicyStringResource.length
        val end = start + cancellationPolicyStringResource.length

        cancellationPolicy.link(
            start,
            end,
            R.color.focus_regular,
            {
                // Opens the link from the state in whatever activity handles ACTION_VIEW for that
                // URI.
                requireActivity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(redirectLink)))
            }
        )
    }

    /**
     * BookTheClass moves forward to the booking result destination, while NavigateBack pops this
     * screen off the back stack.
     */
    override fun handleViewCommand(command: BookingConfirmationViewCommand) {
        when (command) {
            is BookingConfirmationViewCommand.BookTheClass ->
                findNavController().navigate(
                    BookingConfirmationFragmentDirections.toBookingResult()
                )
            is BookingConfirmationViewCommand.NavigateBack -> findNavController().popBackStack()
        }
    }
}
