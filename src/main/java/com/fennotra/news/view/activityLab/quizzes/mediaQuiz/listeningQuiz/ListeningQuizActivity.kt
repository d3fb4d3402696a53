/*
 * Reads the request data passed in the launching intent, and either shows an error toast and
 * closes when it is missing, or starts the listening quiz navigation graph with that data as its
 * start arguments.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.listeningQuiz

import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityBaseBinding
import com.fennotra.news.domain.catalog.activityLab.ActivityLabRequestData
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.view.activityLab.base.ActivityLabBaseActivity

class ListeningQuizActivity : ActivityLabBaseActivity<ActivityBaseBinding>(ActivityBaseBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // From Tiramisu on, the typed extra lookup is used; older versions use the untyped lookup
        // with a safe cast, so a value of another type also gives null.
        val activityLabRequestData =
            if (isTiramisu())
          intent.getSerializableExtra("ACTIVITY_LAB_REQUEST_DATA",
                  ActivityLabRequestData::class.java)
            else intent.getSerializableExtra("ACTIVITY_LAB_REQUEST_DATA")
                    as?ActivityLabRequestData


        // Returning right after finish keeps the navigation setup below from running without data.
        if (activityLabRequestData == null) {
            Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        val navHostController = binding.navHostFragment.getFragment<NavHostFragment>().navController
        // The graph is inflated and set here so the request data can reach the start destination,
        // wrapped as ListeningQuizFragmentArgs.
        navHostController.setGraph(
            navHostController.navInflater.inflate(R.navigation.activity_lab_listening_quiz_nav_graph),
            ListeningQuizFragmentArgs(activityLabRequestData).toBundle()
        )

    }

}
