/*
 * The single navigation action out of the confirmation screen, to the booking result, with no
 * arguments attached.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fennotra.news.R

/**
 * The private constructor leaves the companion factory as the only way to build these directions.
 */
class BookingConfirmationFragmentDirections private constructor() {
  public companion object {
    /**
     * Builds a new ActionOnlyNavDirections on every call.
     */
    public fun toBookingResult(): NavDirections = ActionOnlyNavDirections(R.id.to_booking_result)

  }
}
