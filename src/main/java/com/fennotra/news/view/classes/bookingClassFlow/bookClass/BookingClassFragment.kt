/*
 * Drives the class-booking screen, where the user picks a lesson duration, a week day and a time
 * slot, then continues to a summary. User input from the adapters, buttons and toolbar goes
 * straight to BookingClassViewModel, which owns all selection state. The fragment only renders: it
 * collects slices of viewModel.viewState, each deduplicated, and pushes them into four time-slot
 * lists, the day grid, the duration row, the calendar header and the footer. One-off navigation
 * and errors come back separately as view commands and are handled in handleViewCommand.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentBookingClassBinding
import com.fennotra.news.mixin.observeFlow
import com.fennotra.news.view.base.BaseFragment
import com.fennotra.news.view.utils.pollCommands
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.lessonDurations.LessonDurationAdapter
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.timeSlots.TimeSlotAdapter
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.weekDays.WeekDayAdapter
import com.fennotra.news.view.widget.recyclerView.GridHorizontalDividerItemDecoration
import com.fennotra.news.view.widget.recyclerView.SpacingItemDecoration
import com.fennotra.news.view.widget.textView.underline
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.recyclerview.widget.RecyclerView

/**
 * Rendering and navigation host for the booking flow; the second type argument ties BaseFragment's
 * command handling to BookingClassViewCommand.
 */
class BookingClassFragment : BaseFragment<FragmentBookingClassBinding, BookingClassViewCommand>() {
    /**
     * Supplies bookingData from the navigation graph; only the teacher image URL is read here.
     */
    private val navArgs: BookingClassFragmentArgs by navArgs()
    /**
     * Obtained through Koin, so the view model outlives view recreation while every observer below
     * is bound to the view lifecycle.
     */
    private val viewModel: BookingClassViewModel by viewModel()

    /**
     * BaseFragment uses this to create the binding; the generated inflate method reference matches
     * the expected three-argument signature.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentBookingClassBinding
        get() = FragmentBookingClassBinding::inflate

    /**
     * Adapters are built and attached before any flow collection starts, so the first state
     * emission already has a list to submit to.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupCalendarButtons()

        // The teacher avatar is loaded once per view creation and cropped to a circle; whether it
        // shows depends on setupFooter.
        Glide.with(requireContext())
            .load(navArgs.bookingData.teacherImageUrl)
            .circleCrop()
            .into(binding.footer.teacherAvatar)

        // Each adapter only forwards clicks to the view model; selection highlighting comes back
        // through a new list in viewState rather than from the adapter itself.
        val lessonDurationAdapter = LessonDurationAdapter(requireContext()) { duration ->
            viewModel.onLessonDurationClick(duration)
        }
        setupLessonsDurations(lessonDurationAdapter)

        val weekDayAdapter = WeekDayAdapter(requireContext()) { weekDay ->
            viewModel.onWeekDayClick(weekDay)
        }
        setupWeekDays(weekDayAdapter)
        // Four separate adapters back the morning, afternoon, evening and night lists, but all
        // report to the same onTimeSlotClick, so the view model alone decides which slot is
        // chosen.
        val morningSlotsAdapter = TimeSlotAdapter(requireContext()) { timeSlot ->
            viewModel.onTimeSlotClick(timeSlot)
        }
        setupTimeSlotList(binding.calendarView.morningSlots, morningSlotsAdapter)
        val afternoonSlotsAdapter = TimeSlotAdapter(requireContext()) { timeSlot ->
            viewModel.onTimeSlotClick(timeSlot)
        }
        setupTimeSlotList(binding.calendarView.afternoonSlots, afternoonSlotsAdapter)
        val eveningSlotsAdapter = TimeSlotAdapter(requireContext()) { timeSlot ->
            viewModel.onTimeSlotClick(timeSlot)
        }
        setupTimeSlotList(binding.calendarView.eveningSlots, eveningSlotsAdapter)
        val nightSlotsAdapter = TimeSlotAdapter(requireContext()) { timeSlot ->
            viewModel.onTimeSlotClick(timeSlot)
        }
        setupTimeSlotList(binding.calendarView.nightSlots, nightSlotsAdapter)

        // Current time is a separate flow from viewState; each emission rewrites the time label.
        viewModel.currentTime.observeFlow(viewLifecycleOwner) {
            setupTime(it)
        }
        // Each slice of viewState is collected in its own coroutine behind distinctUntilChanged,
        // so a change to one field redraws only the views that depend on it, and all of them stop
        // when the view lifecycle ends.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .map { state -> state.timezone }
                .distinctUntilChanged()
                .collect { setupTimeZone(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .map { state -> state.lessonDurations }
                .distinctUntilChanged()
                .collect { lessonsDurations ->
                    lessonDurationAdapter.submitList(lessonsDurations)
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .map { state -> state.weekRange }
                .distinctUntilChanged()
                .collect { binding.calendarView.weekRange.text = it }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .map { state -> state.isNextWeekAvailable }
                .distinctUntilChanged()
                .collect { isNextWeekAvailable ->
                    updateCalendarNavigationButton(binding.calendarView.nextButton, isNextWeekAvailable)
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .map { state -> state.isPreviousWeekAvailable }
                .distinctUntilChanged()
                .collect { isPreviousWeekAvailable ->
                    updateCalendarNavigationButton(binding.calendarView.prevButton, isPreviousWeekAvailable)
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .map { state -> state.days }
                .distinctUntilChanged()
                .collect { days ->
                    weekDayAdapter.submitList(days)
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .map { state -> state.morningTimeSlots }
                .distinctUntilChanged()
                .collect { timeSlots ->
                    morningSlotsAdapter.submitList(timeSlots)
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .map { state -> state.afternoonTimeSlots }
                .distinctUntilChanged()
                .collect { timeSlots ->
                    afternoonSlotsAdapter.submitList(timeSlots)
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .map { state -> state.eveningTimeSlots }
                .distinctUntilChanged()
                .collect { timeSlots ->
                    eveningSlotsAdapter.submitList(timeSlots)
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .map { state -> state.nightTimeSlots }
                .distinctUntilChanged()
                .collect { timeSlots ->
                    nightSlotsAdapter.submitList(timeSlots)
                }
        }
        // Both footer inputs are paired so the footer redraws when either changes; for example,
        // choosing a slot flips hasTimeSlotChosen while the summary text may also change, and one
        // emission covers both.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .map { state -> Pair(state.hasTimeSlotChosen, state.bookingSummary) }
                .distinctUntilChanged()
                .collect {
                    val (hasTimeSlotChosen, bookingSummary) = it
                    setupFooter(hasTimeSlotChosen, bookingSummary)
                }
        }
        // The spinner and the calendar are mutually exclusive: while isLoading is true, only the
        // spinner is visible.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .map { state -> state.isLoading }
                .distinctUntilChanged()
                .collect { isLoading ->
                    binding.calendarView.spinner.isVisible = isLoading
                    binding.calendarView.calendar.isVisible = !isLoading
                }
        }
        // Same pattern for credits: when credits are insufficient the warning replaces the booking
        // info, and tapping it is handled by onInsufficientCreditsClick.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .map { state -> state.isSufficientCredits }
                .distinctUntilChanged()
                .collect { hasSufficientCredits ->
                    binding.footer.insufficientCredits.isVisible = !hasSufficientCredits
                    binding.footer.bookingInfo.isVisible = hasSufficientCredits
                }
        }
        // Commands arrive as batches; pollCommands passes them to handleViewCommand.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewCommands.collect { pollCommands(it, ::handleViewCommand) }
        }

        // Continue is wired unconditionally, but setupContinueButton disables it until a time slot
        // is chosen.
        binding.footer.continueButton.setOnClickListener { viewModel.onContinueClick() }
        binding.footer.insufficientCredits.setOnClickListener { viewModel.onInsufficientCreditsClick() }
    }

    /**
     * Back and close send the same NavigateBack command, which finishes the hosting activity
     * rather than popping one destination.
     */
    private fun setupToolbar() {
        binding.toolbar.run {
            title.text = getString(R.string.booking_class)
            back.setOnClickListener { viewModel.sendViewCommand(BookingClassViewCommand.NavigateBack) }
            close.setOnClickListener { viewModel.sendViewCommand(BookingClassViewCommand.NavigateBack) }
        }
    }


    /**
     * Called again on every distinct timezone; the text, underline and click listener are simply
     * reapplied, and the tap opens the same time zone dialog as the time label.
     */
    private fun setupTimeZone(timeZone: String) {
        binding.timezone.run {
            text = getString(R.string.timezone_android, timeZone)
            underline()
            setOnClickListener {
                viewModel.sendViewCommand(BookingClassViewCommand.NavigateToTimeZoneDialog)
            }
        }
    }

    /**
     * Mirrors setupTimeZone for the current-time label, so both labels lead to
     * NavigateToTimeZoneDialog.
     */
    private fun setupTime(time: String) {
        binding.time.run {
            text = getString(R.string.time_android, time)
            underline()
            setOnClickListener {
                viewModel.sendViewCommand(BookingClassViewCommand.NavigateToTimeZoneDialog)
            }
        }
    }

    /**
     * Horizontal row of duration chips, with an m8-sized value passed as the fourth
     * SpacingItemDecoration argument and zero for the other three.
     */
    private fun setupLessonsDurations(
        lessonsDurationAdapter: LessonDurationAdapter,
    ) {
        binding.lessonsDurations.run {
            layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.HORIZONTAL,
                false,
            )
            adapter = lessonsDurationAdapter
            addItemDecoration(
                SpacingItemDecoration(
                    0,
                    0,
                    0,
                    this@BookingClassFragment.resources.getDimensionPixelSize(R.dimen.m8),
                ),
            )
        }
    }

    /**
     * Clicks always reach the view model; updateCalendarNavigationButton disables a button when
     * its week is unavailable.
     */
    private fun setupCalendarButtons() {
        binding.calendarView.nextButton.setOnClickListener { viewModel.onNextWeekClick() }
        binding.calendarView.prevButton.setOnClickListener { viewModel.onPrevWeekClick() }
    }

    /**
     * Disabling also recolors the icon: SRC_IN replaces the drawable's colour with neutral_darker
     * when enabled or neutral_light when disabled, keeping its shape.
     */
    private fun updateCalendarNavigationButton(navButton: ImageView, shouldEnable: Boolean) {
        navButton.run {
            isEnabled = shouldEnable
            setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    if (shouldEnable) R.color.neutral_darker else R.color.neutral_light,
                ),
                PorterDuff.Mode.SRC_IN,
            )
        }
    }

    /**
     * A vertical grid with DAYS_TO_SHOW columns lays the seven days out as one row, with an
     * m1-thick neutral_light divider from GridHorizontalDividerItemDecoration.
     */
    private fun setupWeekDays(
        weekDayAdapter: WeekDayAdapter,
    ) {
        binding.calendarView.weekDays.run {
            layoutManager = GridLayoutManager(
                requireContext(),
                DAYS_TO_SHOW,
                GridLayoutManager.VERTICAL,
                false,
            )
            adapter = weekDayAdapter
            addItemDecoration(
                GridHorizontalDividerItemDecoration(
                    this@BookingClassFragment.resources.getDimensionPixelSize(R.dimen.m1),
                    ContextCompat.getColor(requireContext(), R.color.neutral_light),
                ),
            )
            // With no item animator, resubmitting the day list to move the selection updates cells
            // in place without change animations.
            itemAnimator = null
        }
    }

    /**
     * Shared setup for the four time-slot lists: vertical layout, m8 passed as the second
     * SpacingItemDecoration argument, and no item animations when selection changes.
     */
    private fun setupTimeSlotList(
        recyclerView: RecyclerView,
        timeSlotAdapter: TimeSlotAdapter,
    ) {
        recyclerView.run {
            layoutManager = LinearLayoutManager(
                this@BookingClassFragment.context,
                LinearLayoutManager.VERTICAL,
                false,
            )
            adapter = timeSlotAdapter
            addItemDecoration(
                SpacingItemDecoration(
                    0,
                    this@BookingClassFragment.resources.getDimensionPixelSize(R.dimen.m8),
                    0,
                    0,
                ),
            )
            itemAnimator = null
        }
    }

    /**
     * Before a slot is chosen, bookingSummary is inserted into R.string.s_minutes_session and the
     * teacher avatar shows; after a choice the raw summary is shown underlined and footerIcon
     * replaces the avatar.
     */
    private fun setupFooter(hasTimeSlotChosen: Boolean, bookingSummary: String) {
        binding.footer.bookingSummary.run {
            text = if (hasTimeSlotChosen) {
                bookingSummary
            } else {
                getString(R.string.s_minutes_session, bookingSummary)
            }
            if (hasTimeSlotChosen) {
                underline()
            }
        }
        binding.footer.teacherAvatar.isVisible = !hasTimeSlotChosen
        binding.footer.footerIcon.isVisible = hasTimeSlotChosen

        // Keeps the continue button in step with the same flag that drives the footer text.
        setupContinueButton(hasTimeSlotChosen)
    }

    /**
     * Enabled state and colours follow one flag: true gives accent_contrast text on an accent
     * tint, false gives gray_regular text on neutral_light, with the button not clickable.
     */
    private fun setupContinueButton(hasTimeSlotChosen: Boolean) {
        binding.footer.continueButton.run {
            isEnabled = hasTimeSlotChosen
            this.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (hasTimeSlotChosen) R.color.accent_contrast else R.color.gray_regular,
                ),
            )
            this.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    if (hasTimeSlotChosen) R.color.accent else R.color.neutral_light,
                ),
            )
        }
    }

    /**
     * The when covers five command types: three open destinations through generated directions,
     * NavigateBack finishes the activity, and ShowError shows a short toast from a string
     * resource.
     */
    override fun handleViewCommand(command: BookingClassViewCommand) {
        when (command) {
            is BookingClassViewCommand.NavigateToBookingSummaryDialog -> findNavController().navigate(
                BookingClassFragmentDirections.toBookingSummaryFragment(),
            )

            is BookingClassViewCommand.NavigateToTimeZoneDialog -> findNavController().navigate(
                BookingClassFragmentDirections.toTimeZoneFragment(),
            )

            is BookingClassViewCommand.NavigateToInsufficientCreditsDialog -> findNavController().navigate(
                BookingClassFragmentDirections.toInsufficientCreditsDialog(),
            )

            is BookingClassViewCommand.NavigateBack -> requireActivity().finish()
            is BookingClassViewCommand.ShowError -> Toast.makeText(
                requireContext(),
                command.errorMessageRes,
                Toast.LENGTH_SHORT,
            ).show()
        }
    }

    /**
     * Column count for the week-day grid, one column per day of the week.
     */
    companion object {
        private const val DAYS_TO_SHOW = 7
    }
}
