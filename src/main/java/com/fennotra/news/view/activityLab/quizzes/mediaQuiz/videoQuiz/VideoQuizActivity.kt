/*
 * Hosts the video quiz. It reads the ActivityLabRequestData from the launching intent, inflates
 * the video quiz navigation graph, and starts that graph with the data as the start destination's
 * arguments. When the data is missing, it shows an error toast and finishes instead.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityBaseBinding
import com.fennotra.news.domain.catalog.activityLab.ActivityLabRequestData
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.view.activityLab.base.ActivityLabBaseActivity

class VideoQuizActivity : ActivityLabBaseActivity<ActivityBaseBinding>(
    ActivityBaseBinding::inflate
) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activityLabRequestData = when {
            // When isTiramisu() holds, the typed overload is used; otherwise the untyped call with
            // a safe cast turns an absent or wrong-typed extra into null.
            isTiramisu() -> {
                intent.getSerializableExtra(
                    "ACTIVITY_LAB_REQUEST_DATA", ActivityLabRequestData::class.java
                )
            }
            else -> {
                @Suppress("DEPRECATION", "UNCHECKED_CAST")
                intent.getSerializableExtra("ACTIVITY_LAB_REQUEST_DATA") as? ActivityLabRequestData
            }
        }
        if (activityLabRequestData == null) {
            // We cannot properly handle the activity without the data
            Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
            // The activity closes before any navigation graph is set, so no quiz fragment is
            // created.
            finish()
        } else {
            val navHostFragment =
                binding.navHostFragment.getFragment<NavHostFragment>()
            val navController = navHostFragment.navController
            val inflater = navController.navInflater
            val navGraph = inflater.inflate(R.navigation.activity_lab_video_quiz_nav_graph)
            // Passing the bundle to setGraph hands the request data to the graph's start
            // destination.
            navController.setGraph(navGraph, VideoQuizFragmentArgs(activityLabRequestData).toBundle())
        }
    }
}
