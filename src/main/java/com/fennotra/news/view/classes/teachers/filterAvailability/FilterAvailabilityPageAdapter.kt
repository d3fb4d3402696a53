/*
 * Supplies the availability filter pager's pages from a fixed count of two, so the tab count must
 * stay at two.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.FilterFlexibleFragment
import com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate.FilterSpecificDateFragment

/**
 * The two filter pages: flexible first, then a specific date, in the order of the tabs.
 */
class FilterAvailabilityPageAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment = when (position) {
        // Position 0 is the flexible page. Any other position, including one out of range, gives
        // the specific-date page.
        0 -> FilterFlexibleFragment()
        else -> FilterSpecificDateFragment()
    }
}
