/*
 * Activity shell of the cancellation flow: it sets the flow's navigation graph with the intent
 * extras as start arguments, and finishes with RESULT_OK once the class is cancelled.
 */
package com.fennotra.news.view.classes.cancellationClassFlow

import android.app.Activity
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityCancellationClassBinding
import com.fennotra.news.view.base.BaseActivity

/**
 * Hosts the cancellation flow: reason, policy and result. The "cancellation_data" extra (a
 * CancellationData for the class) becomes the start arguments of the flow's graph.
 */
class CancellationClassActivity :
    BaseActivity<ActivityCancellationClassBinding>(ActivityCancellationClassBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val navController = binding.navHostFragment.getFragment<NavHostFragment>().navController
        // Setting the graph here, not in the layout, is what lets the extras become the graph's
        // start arguments.
        navController.setGraph(
            navController.navInflater.inflate(R.navigation.cancellation_class_nav_graph),
            intent.extras
        )
    }

    /**
     * Ends the flow telling the caller that the class was cancelled.
     */
    fun sendCancelClassResult() {
        // Any other exit leaves the caller with the default cancelled result.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
