/*
 * Starts the smart course navigation flow from a CourseRequestData passed in the launching intent.
 * If that data is missing, the activity shows an error toast and closes. Otherwise it inflates the
 * nav graph and sets it with the data as the start destination's arguments.
 */
package com.fennotra.news.view.smartCourses

import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityBaseBinding
import com.fennotra.news.domain.catalog.smartCourses.preview.CourseRequestData
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.view.base.BaseActivity
import com.fennotra.news.view.smartCourses.preview.PreviewFragmentArgs

class CoursePreviewActivity : BaseActivity<ActivityBaseBinding>(
    ActivityBaseBinding::inflate
) {
    companion object {
        const val REQUEST_DATA = "REQUEST_DATA"
        const val ACTIVITY_RESULT_BACK_TO_CATALOG = 400
        const val ACTIVITY_RESULT_BACK_TO_COURSE = 401
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When isTiramisu() is true, the typed getSerializableExtra overload is used. Otherwise
        // the untyped call is used with a safe cast, so an extra of another type becomes null
        // instead of throwing.
        val requestData = if (isTiramisu()) {
            intent.getSerializableExtra(
                REQUEST_DATA,
                CourseRequestData::class.java
            )
        } else {
            intent.getSerializableExtra(REQUEST_DATA) as? CourseRequestData
        }

        // Returning here skips the graph setup, so the navigation flow is never started without
        // its required argument.
        if (requestData == null) {
            Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        val navHostFragment =
            binding.navHostFragment.getFragment<NavHostFragment>() as NavHostFragment
        val navController =
            navHostFragment.navController
        val navInflater = navController.navInflater
        val navGraph = navInflater.inflate(
            R.navigation.smart_course_nav_graph
        )

        val args = PreviewFragmentArgs(
            requestData
        )
        // The graph is set in code with the bundle so the start destination gets requestData
        // through PreviewFragmentArgs.
        navController.setGraph(
            navGraph,
            args.toBundle()
        )
    }
}
