/*
 * Reads the request data passed in the launching intent and starts the swipe navigation graph with
 * it, or shows an error toast and closes when it is absent.
 */
package com.fennotra.news.view.activityLab.swipe

import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityBaseBinding
import com.fennotra.news.domain.catalog.activityLab.ActivityLabRequestData
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.view.activityLab.base.ActivityLabBaseActivity

class SwipeActivity
    : ActivityLabBaseActivity<ActivityBaseBinding>(ActivityBaseBinding::inflate) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The class-typed extra lookup is used on newer platform versions; older ones use the
        // deprecated untyped call, whose safe cast yields null for a missing or mismatched extra.
        val data = if (isTiramisu()) {
            intent.getSerializableExtra("ACTIVITY_LAB_REQUEST_DATA", ActivityLabRequestData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("ACTIVITY_LAB_REQUEST_DATA") as? ActivityLabRequestData
        }

        // Without request data the swipe screens have nothing to show.
        if (data == null) {
            Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
            finish()
        } else {
            val navHostFragment = binding.navHostFragment.getFragment<NavHostFragment>()
            val navController = navHostFragment.navController
            val graph = navController.navInflater.inflate(R.navigation.activity_lab_swipe_nav_graph)
            val activityLabArgs = SwipeFragmentArgs(data).toBundle()
            // Passing the bundle with the graph gives the request data to the start destination as
            // its arguments.
            navController.setGraph(graph, activityLabArgs)
        }
    }
}
