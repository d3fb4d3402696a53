/*
 * Starts the bubble game. It reads an ActivityLabRequestData from the intent extra. If the data is
 * present, it sets the bubble-game navigation graph on the nav host and passes the data as the
 * start arguments. If the data is absent, it shows an error toast and closes.
 */
package com.fennotra.news.view.activityLab.bubbleGame

import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityBaseBinding
import com.fennotra.news.domain.catalog.activityLab.ActivityLabRequestData
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.view.activityLab.base.ActivityLabBaseActivity

class BubbleGameActivity : ActivityLabBaseActivity<ActivityBaseBinding>(ActivityBaseBinding::inflate) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The typed getSerializableExtra overload needs API 33. Older versions use a safe cast, so
        // an extra of another type becomes null.
        val args =
            if (isTiramisu()) {
                intent.getSerializableExtra("ACTIVITY_LAB_REQUEST_DATA", ActivityLabRequestData::class.java)
            } else {
                intent.getSerializableExtra("ACTIVITY_LAB_REQUEST_DATA") as? ActivityLabRequestData
            }

        // With a missing or wrong extra, no graph is set and the activity finishes.
        if (args == null) {
            Toast.makeText(this@BubbleGameActivity, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
            finish()
        } else {
            val navHostFragment = binding.navHostFragment.getFragment<NavHostFragment>()
            val inflater = navHostFragment.navController.navInflater
            val graph = inflater.inflate(R.navigation.activity_lab_bubble_game_nav_graph)

            // Inflating the graph here lets setGraph pass the start arguments along with it.
            navHostFragment.navController.setGraph(graph, BubbleGameFragmentArgs(args).toBundle())
        }
    }
}
