/*
 * Reads an ActivityLabResourceRequestData from the launching intent and starts the resource menu
 * navigation graph with it. If the extra is missing or has the wrong type, the activity shows an
 * error toast and finishes. Otherwise the graph is inflated and set on the nav host's controller,
 * with the data packed into the start destination's arguments.
 */
package com.fennotra.news.view.activityLab

import android.os.Bundle
import android.widget.Toast

import androidx.navigation.fragment.NavHostFragment

import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityBaseBinding
import com.fennotra.news.domain.catalog.activityLab.ActivityLabResourceRequestData
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.view.activityLab.base.ActivityLabBaseActivity
import com.fennotra.news.view.activityLab.resourceMenu.ResourceMenuFragmentArgs

/**
 * Entry point that opens the Activity Lab resource menu for the
 * [ActivityLabResourceRequestData] passed in the intent.
 */
class ActivityLabResourceActivity :
    ActivityLabBaseActivity<ActivityBaseBinding>(ActivityBaseBinding::inflate) {

    companion object {
        /**
         * Intent extra key; callers must put a serializable ActivityLabResourceRequestData under
         * it, or the activity closes right away.
         */
        const val RESOURCE_REQUEST_DATA = "RESOURCE_REQUEST_DATA"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val resourceData =
            if (isTiramisu()) {
                intent.getSerializableExtra(
                    RESOURCE_REQUEST_DATA,
                    ActivityLabResourceRequestData::class.java,
                )
            } else {
                // The safe cast `as?` turns both a missing extra and one of another type into
                // null, matching what the typed overload above returns.
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(RESOURCE_REQUEST_DATA) as? ActivityLabResourceRequestData
            }

        if (resourceData == null) {
            Toast.makeText(
                this,
                R.string.error_something_wrong,
                Toast.LENGTH_SHORT,
            ).show()

            finish()
        } else {
            val navHostFragment =
                binding.navHostFragment.getFragment<NavHostFragment>()
            val navController = navHostFragment.navController
            val navGraph =
                navController.navInflater.inflate(
                    R.navigation.activity_lab_resource_menu_nav_graph
                )
            // Passing the bundle as setGraph's second argument hands it to the graph's start
            // destination, which reads it back as ResourceMenuFragmentArgs.
            val argsBundle = ResourceMenuFragmentArgs(resourceData).toBundle()

            navController.setGraph(
                navGraph,
                argsBundle,
            )
        }
    }
}
