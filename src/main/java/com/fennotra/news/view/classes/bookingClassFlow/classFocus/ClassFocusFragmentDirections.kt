/*
 * Argument-free navigation actions out of the class focus screen: back to the booking summary, or
 * on to the focus picker.
 */
package com.fennotra.news.view.classes.bookingClassFlow.classFocus

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fennotra.news.R

/**
 * The private constructor leaves the companion factory as the only way to build these directions.
 */
class ClassFocusFragmentDirections private constructor() {
  public companion object {
    /**
     * Uses the same action id resource as the slot screen's action of the same name.
     */
    public fun toBookingSummaryFragment(): NavDirections = ActionOnlyNavDirections(R.id.to_booking_summary_fragment)

    public fun toChooseClassFocus(): NavDirections = ActionOnlyNavDirections(R.id.to_choose_class_focus)

  }
}
