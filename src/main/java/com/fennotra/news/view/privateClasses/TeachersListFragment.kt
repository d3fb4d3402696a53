/*
 * Shows the teachers available for private classes, filtered by class length, time of day and
 * date, all read from the shared PrivateClassFilters object. onViewCreated wires the filter panel
 * and the date controls, then calls getData. Each getData call tags its request with a fresh UUID,
 * clears the list, syncs the date arrows and sends the request. The success and error handlers act
 * only if that UUID is still the latest one. Panel selections live in the lengthFilter and
 * timeFilter entries until Apply copies them into PrivateClassFilters. The date is the exception:
 * the calendar and the arrows write it directly.
 */
package com.fennotra.news.view.privateClasses

import android.graphics.Color
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.fennotra.news.R
import com.fennotra.news.databinding.PrivateClassesTeachersFragmentBinding
import com.fennotra.news.mixin.ColorFilterGenerator
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.Utility
import com.fennotra.news.mixin.executeRequest
import com.fennotra.news.mixin.removeYear
import com.fennotra.news.mixin.setVisible
import com.fennotra.news.model.AvailableTeachers
import com.fennotra.news.view.base.VoxyFragment
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.UUID
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.sdk27.coroutines.onDateChange

class TeachersListFragment : VoxyFragment() {

    private var _binding: PrivateClassesTeachersFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; the `!!` throws NullPointerException if
     * it is read after _binding is set back to null.
     */
    val binding get() = _binding!!
    private var isEventSent = false

    val adapter = TeachersListAdapter()

    /**
     * Filled in setupFilters and cleared in onDestroyView, because each entry holds views from the
     * binding.
     */
    private val lengthFilter = mutableListOf<LengthFilter>()
    private val timeFilter = mutableListOf<TimeFilter>()

    // Responses that don't belong to the latest request are ignored
    private var latestRequest: UUID? = null

    /**
     * The first selectable day is tomorrow in Utility.myTimezone; it bounds the calendar widget
     * and the left arrow.
     */
    private val calendarFirstDate = (Calendar.getInstance(Utility.myTimezone).clone() as Calendar)
        .apply { add(Calendar.DATE, 1) }

    /**
     * The last selectable day is 15 days ahead; it bounds the calendar widget and the right arrow.
     */
    private val calendarLastDate = (Calendar.getInstance(Utility.myTimezone).clone() as Calendar)
        .apply { add(Calendar.DATE, 15) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PrivateClassesTeachersFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The pull spinner is dismissed at once; the reload itself runs through getData with the
        // current filters.
        binding.vRefresher.setOnRefreshListener {
            binding.vRefresher.isRefreshing = false
            getData()
        }

        binding.vRecycler.layoutManager = LinearLayoutManager(activity)
        binding.vRecycler.adapter = adapter

        // setupDefaultCalendar points the widget at today, and then getData's
        // updateFiltersBeforeLoading moves it to PrivateClassFilters.calendar.
        setupFilters(view)
        setupDefaultCalendar()
        getData()
    }

    override fun onResume() {
        super.onResume()

        if (!isEventSent) {
            sendEvent("visit_book_class")
        }

    }

    private fun setupFilters(view: View) {
        // The callback receives true when the panel opens, so the app bar collapses and the open
        // event is sent only on opening.
        binding.vFilters.onToggled = {
            binding.vAppBar.setExpanded(!it, true)

            if(it) sendEvent("open_private_class_filter")
        }

        binding.vFiltersLayout.onClick {
            binding.vFilters.toggleCallback()
        }

        // Apply uses the first selected length, or 30 if none is selected. "Any time" wins over
        // the individual entries. With nothing ticked, the time list can be empty. Apply then
        // refreshes the three summary labels and reloads.
        binding.vFilters.onApplyClicked = {
            binding.vFilters.hide()
            val length = lengthFilter.firstOrNull { it.isSelected }?.length ?: 30
            PrivateClassFilters.chosenLength = length

            PrivateClassFilters.time = if (binding.vAnyTimeChecker.isChecked) {
                listOf(PrivateClassFilters.Time.FULL_DAY)
            } else {
                timeFilter
                    .filter { it.isSelected }
                    .map { it.time }
            }

            binding.vChosenDate.text = DateFormat.getDateInstance(DateFormat.LONG)
                .removeYear()
                .apply { timeZone = PrivateClassFilters.calendar.timeZone }
                .format(PrivateClassFilters.calendar.time)
            binding.vChosenLength.text = getString(R.string.length_min, PrivateClassFilters.chosenLength.toString())
            binding.vChosenTime.text = PrivateClassFilters.time.joinToString(", ") { getString(it.text) }
            binding.vAppBar.setExpanded(true, true)

            getData()
        }

        // Resets the panel to 30 min with every time entry selected and "any time" checked. If the
        // box was unchecked, its change listener then deselects the individual entries. The date
        // goes back to today. This neither reloads nor refreshes the summary labels; only Apply
        // does.
        binding.vFilters.onClearAllClicked = {
            onLengthClicked(lengthFilter.first { it.length == 30 })
            timeFilter.forEach { it.isSelected = true }
            binding.vAnyTimeChecker.isChecked = true
            recoloringTimeFilers()

            binding.vCalendar.date = Date().time
            PrivateClassFilters.reset()
        }

        // The order of this list does not matter: onLengthClicked keeps exactly one entry
        // selected, and Apply takes the first selected one.
        lengthFilter.add(LengthFilter(
            binding.v15min,
            binding.v15minTime,
            binding.v15minCreds,
            R.drawable.ic_15min,
            R.drawable.ic_15min_gs,
            15
        ))

        // The 30-minute entry starts selected, matching both the fallback in Apply and the target
        // of Clear all.
        lengthFilter.add(LengthFilter(
            binding.v30min,
            binding.v30minTime,
            binding.v30minCreds,
            R.drawable.ic_30min,
            R.drawable.ic_30min_gs,
            30,
            true
        ))

        lengthFilter.add(LengthFilter(
            binding.v45min,
            binding.v45minTime,
            binding.v45minCreds,
            R.drawable.ic_45min,
            R.drawable.ic_45min_gs,
            45
        ))

        lengthFilter.add(LengthFilter(
            binding.v60min,
            binding.v60minTime,
            binding.v60minCreds,
            R.drawable.ic_60min,
            R.drawable.ic_60min_gs,
            60
        ))

        lengthFilter.forEach { filter ->
            filter.vContainer.onClick {
                onLengthClicked(filter)
            }
        }

        // Every time entry starts selected because TimeFilter defaults isSelected to true.
        timeFilter.add(TimeFilter(
            binding.vMorningChecker,
            binding.vMorningImage,
            R.drawable.filters_morning,
            R.drawable.filters_morning_gs,
            PrivateClassFilters.Time.MORNING
        ))

        timeFilter.add(TimeFilter(
            binding.vDayChecker,
            binding.vDayImage,
            R.drawable.filters_day,
            R.drawable.filters_day_gs,
            PrivateClassFilters.Time.DAY
        ))

        timeFilter.add(TimeFilter(
            binding.vNightChecker,
            binding.vNightImage,
            R.drawable.filters_night,
            R.drawable.filters_night_gs,
            PrivateClassFilters.Time.NIGHT
        ))

        // The label text comes from the Time value's time string, converted for US users.
        timeFilter.forEach { filter ->
            filter.vTime.text = filterTimeConverted(filter.time.time)

            filter.vTime.onClick {
                onTimeClicked(filter)
            }
        }

        // Checking "any time" deselects every individual entry. Unchecking it leaves them as they
        // are, and onTimeClicked unchecks it again whenever an entry is toggled.
        binding.vAnyTimeChecker.onCheckedChange { _, isChecked ->
            if (isChecked) timeFilter.forEach { it.isSelected = false }
            recoloringTimeFilers()
        }

        // The panel entries start from their own defaults, while the summary labels below show
        // whatever PrivateClassFilters currently holds.
        recoloringTimeFilers()
        recoloringLengthFilers()

        binding.vChosenDate.text = DateFormat.getDateInstance(DateFormat.LONG)
            .removeYear()
            .apply { timeZone = PrivateClassFilters.calendar.timeZone }
            .format(PrivateClassFilters.calendar.time)
        binding.vChosenTime.text = PrivateClassFilters.time.joinToString(", ") { getString(it.text) }
        binding.vChosenLength.text = getString(R.string.length_min, PrivateClassFilters.chosenLength.toString())
    }

    /**
     * Length is single-choice: everything is cleared first, then the clicked entry is selected.
     */
    private fun onLengthClicked(filter: LengthFilter) {
        lengthFilter.forEach { it.isSelected = false }
        filter.isSelected = true

        recoloringLengthFilers()
    }

    /**
     * Time entries toggle independently. Any manual toggle turns off "any time", whose listener
     * then only recolors.
     */
    private fun onTimeClicked(filter: TimeFilter) {
        filter.isSelected = !filter.isSelected

        binding.vAnyTimeChecker.isChecked = false
        recoloringTimeFilers()
    }

    /**
     * For other countries the string is returned as is. For users whose country code is "US", a
     * string with exactly one hyphen is split, each side goes through Utility.convertTimeToUS, and
     * the parts are joined again. A string with no hyphen or with several hyphens is returned
     * unchanged.
     */
    private fun filterTimeConverted(time: String): String {
        if (Interactors.userManager.user.countryCode != "US") {
            return time
        }

        val times = time.split("-")

        if (times.size == 2) {
            val first = times.first()
            val last = times.last()

            val convertedFirst = Utility.convertTimeToUS(first)
            val convertedLast = Utility.convertTimeToUS(last)

            return "$convertedFirst-$convertedLast"
        }

        return time
    }

    /**
     * A selected entry gets the primary text color and its full-color icon, recolored by a matrix
     * that ColorFilterGenerator builds from the primary color and a fixed ARGB color. An
     * unselected entry gets gray text and its grayscale icon with no filter.
     */
    private fun recoloringLengthFilers() {
        lengthFilter.forEach { filter ->
            val colorTint = if (filter.isSelected) {
                R.color.primary
            } else {
                R.color.gray_dark
            }

            filter.vLength.setTextColor(ContextCompat.getColor(filter.vLength.context, colorTint))
            filter.vCredits.setTextColor(ContextCompat.getColor(filter.vCredits.context, colorTint))

            var compoundDrawable: Drawable?
            if (filter.isSelected) {
                compoundDrawable = ContextCompat.getDrawable(requireContext(), filter.drawableRes)

                val colorMatrix = ColorFilterGenerator
                        .getMatrixTo(requireContext().getColor(R.color.primary), Color.argb(255,26, 203, 221))
                // mutate() keeps the color filter on this drawable only, so other drawables loaded
                // from the same resource do not pick it up.
                compoundDrawable!!.mutate().colorFilter = ColorMatrixColorFilter(colorMatrix)
            }else{
                compoundDrawable = ContextCompat.getDrawable(requireContext(), filter.drawableResGs)
            }

            filter.vLength.setCompoundDrawablesWithIntrinsicBounds(compoundDrawable, null, null, null)
        }
    }

    /**
     * Copies each entry's isSelected into its checkbox and swaps its icon, using the same coloring
     * rule as the length entries.
     */
    private fun recoloringTimeFilers() {
        timeFilter.forEach { filter ->
            filter.vTime.isChecked = filter.isSelected

            var compoundDrawable:Drawable?
            if (filter.isSelected){
                compoundDrawable = ContextCompat.getDrawable(requireContext(), filter.drawableRes)

                val colorMatrix = ColorFilterGenerator
                        .getMatrixTo(requireContext().getColor(R.color.primary), Color.argb(255,26, 203, 221))
                compoundDrawable!!.mutate().colorFilter = ColorMatrixColorFilter(colorMatrix)
            }else{
                compoundDrawable = ContextCompat.getDrawable(requireContext(), filter.drawableResGs)
            }

            filter.vIcon.setImageDrawable(compoundDrawable)
        }
    }

    /**
     * Any response whose UUID no longer matches latestRequest is dropped, so only the most recent
     * filter choice fills the list.
     */
    fun getData() {
        val requestUUID = UUID.randomUUID()
        latestRequest = requestUUID

        // The old results are cleared and the list is shown before the call, so results from
        // earlier filters never stay on screen.
        adapter.clear()
        updateFiltersBeforeLoading()

        // The time parameter joins each Time's time string with commas; an empty selection sends
        // an empty string.
        executeRequest(
            toDo = Interactors.client.getTeachersAvailability(
                duration = PrivateClassFilters.chosenLength,
                date = PrivateClassFilters.chosenDay,
                time = PrivateClassFilters.time.joinToString(separator = ",") { it.time }
            ),
            onSuccess = { data ->
                onLoadSuccess(data, requestUUID)
            },
            onError = {
                if (requestUUID == latestRequest) {
                    Toast.makeText(requireContext(), R.string.failedTryAgain, Toast.LENGTH_SHORT).show()
                    setContentVisible(false)
                }
            },
        )
    }

    /**
     * Shows either the list or the empty-state view, and re-expands the app bar when the list is
     * hidden so the filter summary stays visible.
     */
    private fun setContentVisible(isVisible: Boolean) {
        binding.vEmptyContent.setVisible(!isVisible)
        binding.vRecycler.setVisible(isVisible)

        if (!isVisible) {
            binding.vAppBar.setExpanded(true, true)
        }
    }

    /**
     * Moves the calendar widget to the chosen date and dims each arrow to 0.3 alpha when it is
     * disabled. For example, if calendarLastDate is day 150 of the year and the chosen date is day
     * 150 of the same year, the right arrow is disabled.
     */
    private fun updateFiltersBeforeLoading() {
        setContentVisible(true)
        binding.vCalendar.date = PrivateClassFilters.calendar.timeInMillis

        val day = PrivateClassFilters.calendar.get(Calendar.DAY_OF_YEAR)
        val year = PrivateClassFilters.calendar.get(Calendar.YEAR)

        // Day of year and year are compared separately, not as full dates.
        if (day >= calendarLastDate.get(Calendar.DAY_OF_YEAR) && year >= calendarLastDate.get(Calendar.YEAR)) {
            binding.vDateRightButton.alpha = 0.3f
            binding.vDateRightButton.isEnabled = false
        } else {
            binding.vDateRightButton.isEnabled = true
            binding.vDateRightButton.alpha = 1.0f
        }

        if (day < calendarFirstDate.get(Calendar.DAY_OF_YEAR) && year <= calendarFirstDate.get(Calendar.YEAR)) {
            binding.vDateLeftButton.alpha = 0.3f
            binding.vDateLeftButton.isEnabled = false
        } else {
            binding.vDateLeftButton.alpha = 1.0f
            binding.vDateLeftButton.isEnabled = true
        }
    }

    /**
     * When tutors is null the adapter is left alone, and it is already empty from getData. A null
     * or empty result shows the empty state.
     */
    private fun onLoadSuccess(result: AvailableTeachers?, requestUUID: UUID) {
        if (requestUUID != latestRequest) {
            return
        }

        result?.tutors?.let {
            adapter.set(it)
        }

        setContentVisible(!result?.tutors.isNullOrEmpty())
    }

    /**
     * The widget accepts dates from tomorrow through 15 days ahead. Picking a date writes it
     * straight into PrivateClassFilters.calendar without reloading; the next Apply or refresh uses
     * it.
     */
    private fun setupDefaultCalendar() {
        binding.vCalendar.date = Date().time
        binding.vCalendar.minDate = calendarFirstDate.timeInMillis
        binding.vCalendar.maxDate = calendarLastDate.timeInMillis

        binding.vCalendar.onDateChange { _, year, month, dayOfMonth ->
            PrivateClassFilters.calendar.set(year, month, dayOfMonth)
        }

        // Each arrow shifts the shared date by one day, rewrites the summary label and reloads;
        // getData then recomputes whether each arrow is enabled.
        binding.vDateRightButton.onClick {
            PrivateClassFilters.calendar.add(Calendar.DATE, 1)
            binding.vChosenDate.text = DateFormat.getDateInstance(DateFormat.LONG)
                .removeYear()
                .apply { timeZone = PrivateClassFilters.calendar.timeZone }
                .format(PrivateClassFilters.calendar.time)
            getData()
        }

        binding.vDateLeftButton.onClick {
            PrivateClassFilters.calendar.add(Calendar.DATE, -1)
            binding.vChosenDate.text = DateFormat.getDateInstance(DateFormat.LONG)
                .removeYear()
                .apply { timeZone = PrivateClassFilters.calendar.timeZone }
                .format(PrivateClassFilters.calendar.time)
            getData()
        }
    }

    /**
     * The filter lists hold views from this binding, so they are cleared along with it.
     * setupFilters rebuilds them on the next onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        lengthFilter.clear()
        timeFilter.clear()
        _binding = null
    }

    /**
     * Pairs a time-of-day checkbox and icon with colored and grayscale drawables. isSelected is
     * the source of truth, and recoloringTimeFilers copies it to the checkbox.
     */
    private class TimeFilter(
        val vTime: CheckBox,
        val vIcon: ImageView,
        val drawableRes: Int,
        val drawableResGs: Int,
        val time: PrivateClassFilters.Time,
        var isSelected: Boolean = true
    )

    /**
     * Pairs a length option's container, labels and drawables with its length in minutes; only one
     * entry should have isSelected true at a time.
     */
    private class LengthFilter(
        val vContainer: View,
        val vLength: TextView,
        val vCredits: TextView,
        val drawableRes: Int,
        val drawableResGs: Int,
        val length: Int,
        var isSelected: Boolean = false
    )

    companion object {
        /**
         * Takes no arguments; the fragment reads all of its filter state from PrivateClassFilters.
         */
        fun newInstance(): TeachersListFragment = TeachersListFragment()
    }

}
