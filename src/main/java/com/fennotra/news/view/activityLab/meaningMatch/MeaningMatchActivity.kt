/*
 * Hosts the meaning-match screen. It reads ActivityLabRequestData from the intent and then either
 * shows an error toast and closes, or inflates the navigation graph with that data as the start
 * arguments.
 */
package com.fennotra.news.view.activityLab.meaningMatch

import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityBaseBinding
import com.fennotra.news.domain.catalog.activityLab.ActivityLabRequestData
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.view.activityLab.base.ActivityLabBaseActivity

class MeaningMatchActivity: ActivityLabBaseActivity<ActivityBaseBinding>(ActivityBaseBinding::inflate){


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // From API 33 it uses the typed lookup, and older versions use a safe cast, so a missing
        // or wrongly typed extra gives null.
        val requestData = if (isTiramisu()) {
            intent.getSerializableExtra("ACTIVITY_LAB_REQUEST_DATA",ActivityLabRequestData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("ACTIVITY_LAB_REQUEST_DATA") as? ActivityLabRequestData
        }
        if(requestData == null){
            Toast.makeText(this, R.string.error_something_wrong,Toast.LENGTH_SHORT).show()
            finish()
        }else{
            val navHostFragment =
                binding.navHostFragment.getFragment<NavHostFragment>()
            val navController = navHostFragment.navController
            val graph = navController.navInflater.inflate(R.navigation.activity_lab_meaning_match_nav_graph)
            // Passing the bundle to setGraph hands MeaningMatchFragmentArgs to the graph's start
            // destination.
            navController.setGraph(graph,MeaningMatchFragmentArgs(requestData).toBundle())
        }
    }
}
