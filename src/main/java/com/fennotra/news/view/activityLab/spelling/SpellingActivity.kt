/*
 * Reads the request data from the launching intent and starts the spelling navigation graph with
 * it as the first screen's arguments, or shows an error toast and closes when the data is missing.
 */
package com.fennotra.news.view.activityLab.spelling

import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityBaseBinding
import com.fennotra.news.domain.catalog.activityLab.ActivityLabRequestData
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.view.activityLab.base.ActivityLabBaseActivity

class SpellingActivity : ActivityLabBaseActivity<ActivityBaseBinding>(ActivityBaseBinding::inflate) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tiramisu and later use the typed overload; older versions cast safely, so a value of the
        // wrong type becomes null and takes the error path.
        val requestData = (if (isTiramisu())
            intent.getSerializableExtra("ACTIVITY_LAB_REQUEST_DATA", ActivityLabRequestData::class.java)
        else
            intent.getSerializableExtra("ACTIVITY_LAB_REQUEST_DATA") as? ActivityLabRequestData) ?: run {
            Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
            finish()
            // Returning ends onCreate before any graph is set without data.
            return
        }

        val navHostFragment = binding.navHostFragment.getFragment<NavHostFragment>()
        val navController = navHostFragment.navController

        val navGraph = navController.navInflater.inflate(R.navigation.activity_lab_spelling_nav_graph)
        // The start destination receives requestData through these arguments.
        navController.setGraph(navGraph, SpellingFragmentArgs(requestData).toBundle())
    }
}
