/*
 * Opens the lesson lab navigation graph for the LessonRequestData passed under REQUEST_DATA in the
 * launching intent, and gives it to the start destination as PreviewFragmentArgs. Without that
 * extra the activity shows an error toast and finishes.
 */
package com.fennotra.news.view.lessonLab

import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityBaseBinding
import com.fennotra.news.domain.catalog.lessonLab.preview.LessonRequestData
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.view.base.BaseActivity
import com.fennotra.news.view.lessonLab.preview.PreviewFragmentArgs

class LessonPreviewActivity : BaseActivity<ActivityBaseBinding>(ActivityBaseBinding::inflate) {

    companion object {
        const val REQUEST_DATA = "REQUEST_DATA"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (if (isTiramisu()) {
            intent.getSerializableExtra(REQUEST_DATA, LessonRequestData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(REQUEST_DATA) as? LessonRequestData
        })?.let {
            val hostFragment = (binding.navHostFragment.getFragment<NavHostFragment>() as NavHostFragment)
            val navController = hostFragment.navController
            // Setting the graph here with start arguments lets the preview screen read them.
            navController.setGraph(
                navController.navInflater.inflate(R.navigation.lesson_lab_nav_graph),
                PreviewFragmentArgs(it).toBundle()
            )
        } ?: run {
            Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
            finish()
        }
    }
}
