/*
 * Shows a class booking summary in a bottom sheet, covering teacher, lesson length, chosen slot,
 * credits, class focus and a cancellation-policy checkbox, and sends the user onward. User actions
 * (checkbox, close, more/less info, continue, dialog cancel) are forwarded to
 * BookingSummaryViewModel. Each widget is redrawn by observing a single field of the view state.
 * Navigation returns as view commands, which handleViewCommand turns into nav-controller calls.
 * initLessonAdapter must run before bindObservers, because the lessonsDurations observer casts the
 * RecyclerView's adapter.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentBookingSummaryBinding
import com.fennotra.news.view.base.BaseBottomSheetDialogFragment
import com.fennotra.news.view.classes.bookingClassFlow.bookingSummary.adapter.DurationWithCreditsAdapter
import com.fennotra.news.view.utils.observeCommands
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.widget.recyclerView.SpacingItemDecoration
import com.fennotra.news.view.widget.textView.link
import com.fennotra.news.view.widget.textView.underline
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.koin.androidx.viewmodel.ext.android.viewModel

class BookingSummaryFragment : BaseBottomSheetDialogFragment<FragmentBookingSummaryBinding>() {
    private val viewModel: BookingSummaryViewModel by viewModel()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentBookingSummaryBinding
        get() = FragmentBookingSummaryBinding::inflate

    override fun getTheme() = R.style.RoundedBottomSheetDialogTheme

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        initLessonAdapter()
        bindObservers()
        // Expand the bottom sheet and let it wrap its content.
        view.post {
            // If the dialog or its design_bottom_sheet container cannot be found, the sheet keeps
            // its default state and height.
            val bottomSheet =
                dialog?.findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.isDraggable = true
                val layoutParams = bottomSheet.layoutParams
                // The layout params are reassigned rather than only mutated, so the new
                // WRAP_CONTENT height triggers a layout.
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                bottomSheet.layoutParams = layoutParams
            }
        }
        observeCommands(viewModel.viewCommands, ::handleViewCommand)
        // The listener toggles instead of passing the checked value, so the view model stays the
        // source of truth and the hasReadCancellationPolicy observer writes the result back to the
        // checkbox.
        binding.readCancellationPolicy.onCheckedChange { _, _ ->
            viewModel.toggleReadCancellationPolicy()
        }
        binding.close.setOnClickListener {
            viewModel.onNavigateBack()
        }
        binding.moreLessInfo.setOnClickListener {
            viewModel.toggleShouldShowMoreInfo()
        }
    }

    /**
     * Cancelling the dialog by back press or an outside tap takes the same route as the close
     * button.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.onNavigateBack()
    }

    private fun bindObservers() {
        observeProperty(viewModel.viewState, BookingSummaryViewState::teacherName) {
            binding.teacherName.text = it
        }
        observeProperty(viewModel.viewState, BookingSummaryViewState::teacherImageUrl) {
            Glide.with(requireContext())
                .load(it)
                .circleCrop()
                .into(binding.teacherAvatar)
        }
        observeProperty(viewModel.viewState, BookingSummaryViewState::lessonDuration) {
            binding.minutesClass.text = getString(R.string.minute_class_dash_android, it)
        }
        observeProperty(viewModel.viewState, BookingSummaryViewState::chosenTimeSlotDescription) {
            binding.chosenSlotDescription.text = it
        }
        observeProperty(viewModel.viewState, BookingSummaryViewState::lessonsDurations) {
            (binding.lessonsDurations.adapter as DurationWithCreditsAdapter).submitList(it)
        }
        // The same flag drives both the checkbox and whether continue can be pressed, so continue
        // is disabled until the policy is marked read.
        observeProperty(viewModel.viewState, BookingSummaryViewState::hasReadCancellationPolicy) {
            binding.readCancellationPolicy.isChecked = it
            updateContinueEnabledState(it)
        }
        observeProperty(viewModel.viewState, BookingSummaryViewState::availableCredits) {
            binding.availableCredits.text = getString(R.string.used_out_android, it)
        }
        observeProperty(viewModel.viewState, BookingSummaryViewState::creditsUsed) {
            // The count is used both to pick the plural form and as the format argument, so 1
            // gives the singular form filled with 1 and 3 gives the plural form filled with 3.
            binding.creditsUsed.text = resources.getQuantityString(R.plurals.credits, it, it)
        }
        observeProperty(viewModel.viewState, BookingSummaryViewState::selectedClassFocus) {
            // A stringRes of 0 is skipped, leaving the label with whatever text it already had.
            if (it.stringRes != 0) {
                binding.classFocus.text = getString(it.stringRes).trim()
            }

            val continueButtonText: Int
            // With an empty serverUpdateKey, continue leads to the class-focus screen and the
            // focus row is hidden. With any key, continue leads to confirmation and the row is
            // shown. The click listener is replaced on every emission, so only the latest focus
            // decides.
            if (it.serverUpdateKey.isEmpty()) {
                continueButtonText = R.string.confirm_date_continue
                // The command goes through the view model and returns via viewCommands, so every
                // navigation passes through handleViewCommand.
                binding.continueButton.setOnClickListener {
                    viewModel.sendViewCommand(BookingSummaryViewCommand.NavigateToClassFocus)
                }
            } else {
                continueButtonText = R.string.confirm_continue
                binding.continueButton.setOnClickListener {
                    viewModel.sendViewCommand(BookingSummaryViewCommand.NavigateToConfirmation)
                }
            }

            binding.classFocusLayout.visibility =
                if (it.serverUpdateKey.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            
            binding.continueButton.text = getString(continueButtonText)
        }
        observeProperty(viewModel.viewState, BookingSummaryViewState::cancellationPolicyLink) {
            setupCancellationPolicyRedirect(it)
        }
        observeProperty(viewModel.viewState, BookingSummaryViewState::shouldShowMoreInfo) {
            binding.moreInfoLayout.visibility = if(it) View.VISIBLE else View.GONE

            // The toggle label names the opposite action: "less info" while the details are shown,
            // "more info" while they are hidden.
            val newText = if(it) R.string.less_info else R.string.more_info
            binding.moreLessInfo.text = getString(newText)
            // Underline is applied after the text is set, on the new text.
            binding.moreLessInfo.underline()
        }
    }

    /**
     * Keeps the enabled flag, text colour and background tint in step, so a disabled button also
     * looks grey.
     */
    private fun updateContinueEnabledState(shouldEnable: Boolean) {
        binding.continueButton.isEnabled = shouldEnable
        binding.continueButton.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (shouldEnable) R.color.accent_contrast else R.color.gray_regular,
            ),
        )
        binding.continueButton.backgroundTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    if (shouldEnable) R.color.accent else R.color.neutral_light,
                ),
            )
    }

    /**
     * The adapter starts empty and is filled later through submitList when lessonsDurations emits.
     */
    private fun initLessonAdapter() {
        val lessonsAdapter = DurationWithCreditsAdapter(requireContext())
        binding.lessonsDurations.layoutManager = LinearLayoutManager(requireContext())
        binding.lessonsDurations.adapter = lessonsAdapter
        binding.lessonsDurations.addItemDecoration(
            SpacingItemDecoration(0, resources.getDimensionPixelSize(R.dimen.m8), 0, 0),
        )
    }

    private fun setupCancellationPolicyRedirect(redirectLink: String) {
        // The link covers the last N characters of the label, where N is the length of the
        // cancellation_policy string, so the label must end with that phrase. For a 40-character
        // label and a 19-character phrase, the span runs from 21 to 40. The end expression
        // therefore always equals the full text length.
        binding.cancellationPolicy.link(
            binding.cancellationPolicy.text.length - getText(R.string.cancellation_policy).length,
            binding.cancellationPolicy.text.length - getText(R.string.cancellation_policy).length +
                getText(
                    R.string.cancellation_policy,
                ).length,
            R.color.focus_regular,
            {
                // ACTION_VIEW hands the URI to whatever app handles it, such as a browser.
                Intent(Intent.ACTION_VIEW, Uri.parse(redirectLink)).also {
                    requireActivity().startActivity(it)
                }
            },
        )
    }

    /**
     * NavigateBack pops this destination off the back stack, which closes the sheet. The two
     * navigate calls move to the destinations named by the generated directions.
     */
    private fun handleViewCommand(command: BookingSummaryViewCommand) {
        when (command) {
            is BookingSummaryViewCommand.NavigateToClassFocus -> {
                findNavController().navigate(
                    BookingSummaryFragmentDirections.toClassFocusFragment(),
                )
            }
            is BookingSummaryViewCommand.NavigateToConfirmation -> {
                findNavController().navigate(
                    BookingSummaryFragmentDirections.toConfirmationFragment(),
                )
            }

            is BookingSummaryViewCommand.NavigateBack -> {
                findNavController().popBackStack()
            }
        }
    }
}
