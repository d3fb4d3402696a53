/*
 * Activity shell of the booking flow: it sets the flow's navigation graph with the intent extras
 * as start arguments, and finishes with RESULT_OK when a class is booked.
 */
package com.fennotra.news.view.classes.bookingClassFlow

import android.app.Activity
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityBookingClassBinding
import com.fennotra.news.view.base.BaseActivity

/**
 * Hosts the booking flow: slot, summary, focus, confirmation and result. The "booking_data" extra
 * (a BookingData naming the teacher) becomes the start arguments of the flow's graph.
 */
class BookingClassActivity :
    BaseActivity<ActivityBookingClassBinding>(ActivityBookingClassBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The graph is set in code rather than in the layout so that the extras can be passed as
        // its start arguments.
        val navController = binding.navHostFragment.getFragment<NavHostFragment>().navController
        navController.setGraph(
            navController.navInflater.inflate(R.navigation.booking_class_nav_graph),
            intent.extras
        )
    }

    /**
     * Ends the flow telling the caller that a class was booked.
     */
    fun sendBookingClassResult() {
        // Only RESULT_OK is ever set here; any other exit leaves the caller with the default
        // cancelled result.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
