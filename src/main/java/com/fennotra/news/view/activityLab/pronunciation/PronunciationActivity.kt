/*
 * Hosts the pronunciation flow: it reads an ActivityLabRequestData from the launching intent and
 * closes with a toast if it is absent. Otherwise it inflates the navigation graph and starts it
 * with that data as the start destination's arguments. It also asks for microphone permission when
 * called and passes the outcome to the PronunciationFragment currently shown.
 */
package com.fennotra.news.view.activityLab.pronunciation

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

class PronunciationActivity : ActivityLabBaseActivity<ActivityBaseBinding>(ActivityBaseBinding::inflate) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val extras = intent

        // The typed overload of getSerializableExtra only exists from Android 13 on
        val activityLabRequestData = if (isTiramisu()) {
            extras.getSerializableExtra("ACTIVITY_LAB_REQUEST_DATA", ActivityLabRequestData::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getSerializableExtra("ACTIVITY_LAB_REQUEST_DATA") as? ActivityLabRequestData
        }

        // A missing extra or one of another type lands here; the return keeps the graph from being
        // set on a finishing activity.
        if (activityLabRequestData == null) {
            Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        val startDestinationId = R.navigation.activity_lab_pronunciation_nav_graph
        val navController = binding.navHostFragment.getFragment<NavHostFragment>().navController
        val graph = navController.navInflater.inflate(startDestinationId)
        // The first fragment gets the request data through its navigation arguments bundle, not
        // from the intent.
        val startDestinationArgs = PronunciationFragmentArgs(activityLabRequestData).toBundle()
        navController.setGraph(graph, startDestinationArgs)
    }

    /**
     * The answer arrives in onRequestPermissionsResult, matched by PERMISSIONS_REQUEST_CODE.
     */
    fun requestRecordPermission() = ActivityCompat.requestPermissions(
        this@PronunciationActivity,
        mutableListOf(android.Manifest.permission.RECORD_AUDIO).toList().toTypedArray(),
        PERMISSIONS_REQUEST_CODE
    )

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // grantResults is matched to permissions by position, so the index is looked up rather
            // than assumed to be 0.
            val indexOfRecordPermissions = permissions.indexOf(android.Manifest.permission.RECORD_AUDIO)

            if (indexOfRecordPermissions != -1) {
                // A shorter grantResults array yields null here, which counts as not granted.
                val permissionResult = grantResults.getOrNull(indexOfRecordPermissions)
                val permissionGranted = permissionResult == PackageManager.PERMISSION_GRANTED

                (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment)
                    ?.childFragmentManager
                    ?.primaryNavigationFragment
                    ?.let { fragment ->
                        if (fragment is PronunciationFragment) {
                            // Only the primary navigation fragment is told, and only if it is a
                            // PronunciationFragment; otherwise the result is dropped.
                            fragment.onRecordPermissionResult(permissionGranted)
                        }
                    }
            }
        } else {
            // Other request codes are handled by the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    companion object {
        const val PERMISSIONS_REQUEST_CODE = 321
    }
}
