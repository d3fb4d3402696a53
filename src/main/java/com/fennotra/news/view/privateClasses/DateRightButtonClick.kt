/*
 * Mirror of the left-button handler: moves the same shared calendar forward one day, so both
 * buttons step through one date that persists between clicks.
 */
package com.fennotra.news.view.privateClasses

import android.view.View
import com.fennotra.news.databinding.PrivateClassesTeachersFragmentBinding
import com.fennotra.news.mixin.removeYear
import java.text.DateFormat
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope

private fun TeachersListFragment.dateRightButtonClick(scope: CoroutineScope, tt: View, binding: PrivateClassesTeachersFragmentBinding, fragment: TeachersListFragment) {
    if (binding.vDateRightButton.isEnabled) {
        // Calendar.add rolls month and year over, e.g. 31 January becomes 1 February.
        PrivateClassFilters.calendar.add(Calendar.DATE, 1)
        binding.vChosenDate.text =
            DateFormat.getDateInstance(DateFormat.LONG).removeYear().format(
                PrivateClassFilters.calendar.time
            )
        fragment.getData()

    }
}
