/*
 * Reads the request data from the launching intent and uses it as the argument for the AI chat
 * navigation graph. If the data is absent, it shows an error toast and closes.
 */
package com.fennotra.news.view.activityLab.aiChat.text

import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityBaseBinding
import com.fennotra.news.domain.catalog.activityLab.ActivityLabRequestData
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.view.activityLab.base.ActivityLabBaseActivity

class AiChatActivity : ActivityLabBaseActivity<ActivityBaseBinding>(ActivityBaseBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 33 and later use the typed getter. Older versions use the deprecated one with a safe
        // cast, so a value of the wrong type becomes null.
        val requestData = if (isTiramisu()) {
            intent.getSerializableExtra(
                "ACTIVITY_LAB_REQUEST_DATA", ActivityLabRequestData::class.java
            )
        } else {
            @Suppress("DEPRECATION") intent.getSerializableExtra("ACTIVITY_LAB_REQUEST_DATA") as? ActivityLabRequestData
        }
        if (requestData == null) {
            Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
            // The activity finishes without a graph being set.
            finish()
        } else {
            binding.navHostFragment.getFragment<NavHostFragment>().run {
                // Arguments passed to setGraph go to the graph's start destination.
                navController.setGraph(
                    navController.navInflater.inflate(R.navigation.activity_lab_ai_chat_nav_graph),
                    AiChatFragmentArgs(requestData).toBundle()
                )
            }
        }
    }
}
