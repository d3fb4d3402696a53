/*
 * Argument-free navigation actions out of the booking summary: on to choosing a class focus, or to
 * the confirmation screen.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fennotra.news.R

/**
 * The private constructor leaves the companion factory as the only way to build these directions.
 */
class BookingSummaryFragmentDirections private constructor() {
  public companion object {
    /**
     * Each call builds a new directions object that holds just the action id.
     */
    public fun toClassFocusFragment(): NavDirections = ActionOnlyNavDirections(R.id.to_class_focus_fragment)

    public fun toConfirmationFragment(): NavDirections = ActionOnlyNavDirections(R.id.to_confirmation_fragment)

  }
}
