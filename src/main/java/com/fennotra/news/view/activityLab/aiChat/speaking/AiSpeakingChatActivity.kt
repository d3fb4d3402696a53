/*
 * Hosts the AI speaking chat screen. It reads ActivityLabRequestData from the launching intent; if
 * that is absent it shows a toast and closes, otherwise it inflates the speaking chat navigation
 * graph with that data as the start arguments. Fragments ask for microphone access through
 * requestRecordPermission, and the result is sent back to the AiSpeakingChatFragment that is the
 * nav host's primary navigation fragment.
 */
package com.fennotra.news.view.activityLab.aiChat.speaking

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityBaseBinding
import com.fennotra.news.domain.catalog.activityLab.ActivityLabRequestData
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.view.activityLab.base.ActivityLabBaseActivity

class AiSpeakingChatActivity :
    ActivityLabBaseActivity<ActivityBaseBinding>(ActivityBaseBinding::inflate) {

    companion object {
        /**
         * Links onRequestPermissionsResult to requestRecordPermission; results with any other code
         * go to the superclass.
         */
        const val PERMISSIONS_REQUEST_CODE = 321
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tiramisu and later use the typed getSerializableExtra. Older releases use the untyped
        // call with a safe cast, so an extra of the wrong type becomes null, the same as a missing
        // one.
        val requestData =
            if (isTiramisu()) {
                intent.getSerializableExtra(
                    "ACTIVITY_LAB_REQUEST_DATA",
                    ActivityLabRequestData::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("ACTIVITY_LAB_REQUEST_DATA")
                        as? ActivityLabRequestData
            }

        // Without request data the graph is never set, so the activity finishes right after the
        // toast.
        if (requestData == null) {
            Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
            finish()
        } else {
            binding.navHostFragment.getFragment<NavHostFragment>().let { navHostFragment ->
                navHostFragment.navController.let { navController ->
                    navController.setGraph(
                        navController.navInflater.inflate(
                            R.navigation.activity_lab_ai_speaking_chat_nav_graph
                        ),
                        AiSpeakingChatFragmentArgs(requestData).toBundle()
                    )
                }
            }
        }
    }

    fun requestRecordPermission() {
        ActivityCompat.requestPermissions(
            this,
            buildList {
                add(Manifest.permission.RECORD_AUDIO)
            }.toTypedArray(),
            PERMISSIONS_REQUEST_CODE
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            PERMISSIONS_REQUEST_CODE -> {
                // The result is found by permission name, not by position. If RECORD_AUDIO is
                // absent, for example when a cancelled request returns empty arrays, nothing is
                // forwarded. getOrNull treats a too-short grantResults as denied.
                val recordPermissionIndex = permissions.indexOf(Manifest.permission.RECORD_AUDIO)
                if (recordPermissionIndex != -1) {
                    val recordGranted = grantResults.getOrNull(recordPermissionIndex) == PackageManager.PERMISSION_GRANTED
                    // Forward the result to the chat screen currently shown in the nav host
                    (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment)
                        ?.childFragmentManager?.primaryNavigationFragment
                        ?.let {
                            (it as? AiSpeakingChatFragment)?.onRecordPermissionResult(recordGranted)
                        }
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
