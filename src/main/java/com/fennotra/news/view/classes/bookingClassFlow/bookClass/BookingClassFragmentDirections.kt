/*
 * Navigation actions out of the slot screen; each is an argument-free NavDirections that carries
 * only its action id.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fennotra.news.R

/**
 * The private constructor leaves the companion factory as the only way to build these directions.
 */
class BookingClassFragmentDirections private constructor() {
  /**
   * The functions live on the companion, so callers need no instance.
   */
  public companion object {
    public fun toBookingSummaryFragment(): NavDirections = ActionOnlyNavDirections(R.id.to_booking_summary_fragment)

    public fun toTimeZoneFragment(): NavDirections = ActionOnlyNavDirections(R.id.to_time_zone_fragment)

    public fun toInsufficientCreditsDialog(): NavDirections = ActionOnlyNavDirections(R.id.to_insufficient_credits_dialog)

  }
}
