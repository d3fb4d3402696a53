/*
 * Starts an info-match screen: reads the request data from the launching intent, then either shows
 * an error and closes, or sets up navigation with that data as the first screen's arguments.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityBaseBinding
import com.fennotra.news.domain.catalog.activityLab.ActivityLabRequestData
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.view.activityLab.base.ActivityLabBaseActivity

class InfoMatchActivity : ActivityLabBaseActivity<ActivityBaseBinding>(ActivityBaseBinding::inflate) {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The class-typed lookup is used when isTiramisu() is true. Otherwise the untyped lookup with
    // a safe cast gives null for a missing or wrong-typed extra.
    val requestData = if (isTiramisu()) {
      intent.getSerializableExtra("ACTIVITY_LAB_REQUEST_DATA", ActivityLabRequestData::class.java)
    } else {
      intent.getSerializableExtra("ACTIVITY_LAB_REQUEST_DATA") as? ActivityLabRequestData
    }
    // Without request data, no navigation graph is set.
    if (requestData == null) {
      Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
      finish()
    } else {
      val fragmentHost = binding.navHostFragment.getFragment<NavHostFragment>()
      val navController = fragmentHost.navController
      val graph = navController.navInflater.inflate(R.navigation.activity_lab_info_match_nav_graph)
      // The request data reaches the start destination only through these arguments passed to
      // setGraph.
      val startingArguments = InfoMatchFragmentArgs(requestData).toBundle()
      navController.setGraph(graph, startingArguments)
    }
  }
}
