/*
 * Starts the reading quiz by reading the ActivityLabRequestData extra from the launching intent
 * and passing it as the start argument of the reading quiz navigation graph; if the extra is
 * missing, it shows an error toast and closes.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz

import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityBaseBinding
import com.fennotra.news.domain.catalog.activityLab.ActivityLabRequestData
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.view.activityLab.base.ActivityLabBaseActivity

class ReadingQuizActivity : ActivityLabBaseActivity<ActivityBaseBinding>(ActivityBaseBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent.let {
            // When isTiramisu() is true, the class-typed overload is used; otherwise the untyped
            // call with a safe cast turns an extra of the wrong type into null.
            if (isTiramisu()) {
                it.getSerializableExtra(
                    "ACTIVITY_LAB_REQUEST_DATA", ActivityLabRequestData::class.java
                )
            } else it.getSerializableExtra("ACTIVITY_LAB_REQUEST_DATA") as? ActivityLabRequestData
        }

        if (data == null) {
            Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
            finish()
        } else {
            binding.navHostFragment.getFragment<NavHostFragment>().navController.run {
                // Inflating the graph and setting it with ReadingQuizFragmentArgs here passes the
                // data to the start destination's arguments.
                setGraph(
                    navInflater.inflate(R.navigation.activity_lab_reading_quiz_nav_graph),
                    ReadingQuizFragmentArgs(data).toBundle()
                )
            }
        }
    }
}
