/*
 * Shows a full-height bottom sheet with two tabbed filter pages, flexible and specific date, in a
 * ViewPager, and passes the user's filter choice to FilterAvailabilityViewModel. Taps on close,
 * clear all and show teachers are forwarded to the view model. Navigation comes back as view
 * commands that the fragment collects only while resumed. The show teachers action reads the
 * filter from whichever page fragment is currently displayed.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayoutMediator
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentBottomSheetFilterAvailabilityBinding
import com.fennotra.news.view.base.BaseBottomSheetDialogFragment
import com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.FilterFlexibleFragment
import com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate.FilterSpecificDateFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class FilterAvailabilityBottomSheetFragment : BaseBottomSheetDialogFragment<FragmentBottomSheetFilterAvailabilityBinding>() {
    override fun getTheme(): Int = R.style.RoundedBottomSheetDialogTheme

    private val viewModel: FilterAvailabilityViewModel by viewModel()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentBottomSheetFilterAvailabilityBinding =
        FragmentBottomSheetFilterAvailabilityBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is never removed, so every layout pass sets the dialog's bottom sheet
        // container back to full height.
        view.viewTreeObserver.addOnGlobalLayoutListener {
            val bottomSheet = dialog?.findViewById<View>(com.fennotra.news.R.id.design_bottom_sheet)
            bottomSheet?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        viewPager.adapter = FilterAvailabilityPageAdapter(this@FilterAvailabilityBottomSheetFragment)
        configureTabLayout()
        setupClearFilters()
        (viewLifecycleOwner ?: this@FilterAvailabilityBottomSheetFragment).lifecycleScope.launch {
            // Collection pauses whenever the view drops below RESUMED, so commands are not handled
            // while the sheet is hidden or paused.
            viewModel.viewCommands
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .onEach { restOfTheCommands ->
                    var command: FilterAvailabilityViewCommand?
                    do {
                        // Each emitted value is drained with poll until it returns null, so every
                        // queued command in one emission is handled in order.
                        command = restOfTheCommands.poll()
                        command?.also { handleViewCommand(it) }
                    } while (command != null)
                }
                .collect()
        }
        // The sheet is not dismissed here: the view model is expected to answer with a
        // NavigateBack command.
        close.setOnClickListener { viewModel.onDismissDialog() }
        clearFilters.setOnClickListener { viewModel.clearFilters() }
        showTeachers.setOnClickListener {
            onShowTeachersClick()
        }
    }

    private fun configureTabLayout() = with(binding) {
        // Only positions 0 and 1 get a label, and any other position leaves its tab text unset.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            when (position) {
                0 -> tab.text = getString(R.string.filter_teachers_flexible)
                1 -> tab.text = getString(R.string.filter_teachers_date)
            }
        }.attach()

        // Posting defers resizing until the tab views exist, because setTabHeight reads the tab
        // layout's children.
        tabLayout.post {
            setTabHeight()
            updateTabLayoutHeight()
        }
    }

    private fun setTabHeight() = with(binding) {
        val tabHeight = resources.getDimensionPixelSize(R.dimen.m32)
        for (i in 0 until tabLayout.tabCount) {
            // The code assumes the first child of tabLayout is the container whose i-th child is
            // the i-th tab view.
            val tabView = (tabLayout.getChildAt(0) as ViewGroup).getChildAt(i) as View
            tabView.layoutParams = tabView.layoutParams.apply {
                height = tabHeight
            }
        }
    }

    /**
     * The TabLayout itself is given the same m32 height so it does not stay taller than its tabs.
     */
    private fun updateTabLayoutHeight() = with(binding) {
        val tabHeight = resources.getDimensionPixelSize(R.dimen.m32)
        tabLayout.layoutParams = tabLayout.layoutParams.apply {
            height = tabHeight
        }
    }

    private fun setupClearFilters() = with(binding) {
        val text = getString(R.string.clear_all)
        val spannable = SpannableString(text)
        // The underline covers the whole label, from 0 to its length.
        spannable.setSpan(
            UnderlineSpan(),
            0,
            text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        clearFilters.text = spannable
    }

    private fun onShowTeachersClick() {
        // This looks up the page by the ViewPager2 adapter tag "f" plus the item id, so page 1 is
        // found as "f1". If no fragment is found, or it is of another type, filter is null and
        // nothing is sent.
        val fragment = childFragmentManager.findFragmentByTag("f${binding.viewPager.currentItem}")
        val filter = when (fragment) {
            is FilterFlexibleFragment -> fragment.getCurrentFilter()
            is FilterSpecificDateFragment -> fragment.getCurrentFilter()
            else -> null
        }
        filter?.let { viewModel.onShowTeachersClick(it) }
    }

    private fun handleViewCommand(viewCommand: FilterAvailabilityViewCommand) {
        // NavigateBack is the only handled command, and it pops the navigation back stack, which
        // closes the sheet.
        when (viewCommand) {
            is FilterAvailabilityViewCommand.NavigateBack -> findNavController().popBackStack()
        }
    }
}
