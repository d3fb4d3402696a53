/*
 * Steps the shared PrivateClassFilters calendar back one day, shows it in long format through
 * removeYear, then calls getData so the fragment reloads for that date.
 */
package com.fennotra.news.view.privateClasses

import android.view.View
import com.fennotra.news.databinding.PrivateClassesTeachersFragmentBinding
import com.fennotra.news.mixin.removeYear
import java.text.DateFormat
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope

private fun TeachersListFragment.dateLeftButtonClick(scope: CoroutineScope, tt: View, binding: PrivateClassesTeachersFragmentBinding, fragment: TeachersListFragment) {
    // A disabled button leaves the date alone and triggers no reload.
    if (binding.vDateLeftButton.isEnabled) {
        // The calendar is changed in place, so the right-button handler continues from this date.
        PrivateClassFilters.calendar.add(Calendar.DATE, -1)
        binding.vChosenDate.text =
            DateFormat.getDateInstance(DateFormat.LONG).removeYear().format(
                PrivateClassFilters.calendar.time
            )
        fragment.getData()
    }
}
