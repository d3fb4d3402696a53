/*
 * Starts the smart-unit navigation flow from a UnitRequestData passed in the launching intent.
 * onCreate reads that extra and closes the screen with a short error message when it is missing or
 * of another type. Otherwise it inflates the navigation graph and sets it with preview arguments
 * built from the request and an optional deeplink destination.
 */
package com.fennotra.news.view.smartUnits

import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityBaseBinding
import com.fennotra.news.domain.catalog.smartUnits.preview.UnitRequestData
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.view.base.BaseActivity
import com.fennotra.news.view.smartUnits.preview.PreviewFragmentArgs

class UnitPreviewActivity : BaseActivity<ActivityBaseBinding>(ActivityBaseBinding::inflate) {

    companion object {
        const val REQUEST_DATA = "REQUEST_DATA"
        const val DEEPLINK_DESTINATION = "DEEPLINK_DESTINATION"
    }

    /**
     * Needed for the untyped getSerializableExtra call in the branch for versions below Android
     * 13.
     */
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The typed getter is only available from Android 13 on
        (if (isTiramisu()) {
            intent.getSerializableExtra(REQUEST_DATA, UnitRequestData::class.java)
        } else {
            intent.getSerializableExtra(REQUEST_DATA) as? UnitRequestData
        }).let { requestData ->
            when {
                requestData == null -> {
                    Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
                    finish()
                }

                else -> {
                    // contentToShow always receives a String, and an absent extra is passed as an
                    // empty one.
                    val deeplinkDestination = intent.getStringExtra(DEEPLINK_DESTINATION).orEmpty()
                    binding.navHostFragment.getFragment<NavHostFragment>().navController.let { navController ->
                        val navGraph =
                            navController.navInflater.inflate(R.navigation.smart_unit_nav_graph)
                        val args = PreviewFragmentArgs(
                            requestData = requestData,
                            contentToShow = deeplinkDestination
                        ).toBundle()
                        // setGraph hands args to the graph's start destination as that
                        // destination's arguments.
                        navController.setGraph(navGraph, args)
                    }
                }
            }
        }
    }
}
