/*
 * Hosts a video meeting: the Zoom Video SDK is initialized as soon as a base context is attached,
 * then onCreate requests audio, Bluetooth and camera permissions, keeps the screen on, rotates the
 * local video to match the display, and starts the meeting navigation graph with arguments from
 * the intent. Callers build that intent with getIntent, whose extra keys match the getters here.
 */
package com.fennotra.news.view.meeting

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Display
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.hardware.display.DisplayManagerCompat
import androidx.navigation.fragment.NavHostFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityMeetingBinding
import com.fennotra.news.mixin.permissionsFlow.registerForPermissionFlowRequestsResult
import com.fennotra.news.view.meeting.join.JoinSessionFragmentArgs
import us.zoom.sdk.ZoomVideoSDK
import us.zoom.sdk.ZoomVideoSDKInitParams

class MeetingActivity(private val videoSdk: ZoomVideoSDK = ZoomVideoSDK.getInstance())
    : AppCompatActivity(R.layout.activity_meeting) {

    private val displayManager by lazy { DisplayManagerCompat.getInstance(this) }
    private val viewBinding by viewBinding<ActivityMeetingBinding>(CreateMethod.BIND)
    private val navController get() = viewBinding.navHostFragment.getFragment<NavHostFragment>().navController
    /**
     * Missing extras fall back to true for isGroup (and for canJoin in onCreate) and to an empty
     * string for classId.
     */
    private val isGroup get() = intent.getBooleanExtra(ARG_IS_GROUP, true)
    private val classId get() = intent.getStringExtra(ARG_CLASS_ID) ?: ""
    private val permissions = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.BLUETOOTH_ADMIN,
        Manifest.permission.BLUETOOTH,
        Manifest.permission.CAMERA)
    /**
     * Created during construction, before onCreate launches it.
     */
    private val permissionLauncher = registerForPermissionFlowRequestsResult()

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // Runs before onCreate, so the SDK is initialized before setCameraRotation uses its video
        // helper.
        videoSdk.initialize(applicationContext, ZoomVideoSDKInitParams())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        askPermissions()

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setCameraRotation()
        // The inflated graph receives the extras as JoinSessionFragmentArgs, so its start
        // destination reads isGroup, classId and canJoin from that bundle.
        navController.setGraph(
                navController.navInflater.inflate(R.navigation.meeting_nav_graph),
                JoinSessionFragmentArgs(isGroup = isGroup, classId = classId, canJoin = intent.getBooleanExtra(ARG_CAN_JOIN, true)).toBundle()
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-applies the rotation after a configuration change so the local video follows the new
        // orientation.
        setCameraRotation()
    }

    private fun setCameraRotation() {
        videoSdk.videoHelper.rotateMyVideo(
                displayManager.getDisplay(Display.DEFAULT_DISPLAY)?.rotation ?: return
        )
    }

    private fun askPermissions() {
        permissionLauncher.launch(permissions)
    }

    companion object {
        private const val ARG_IS_GROUP = "is_group"
        private const val ARG_CLASS_ID = "class_id"
        private const val ARG_CAN_JOIN = "canJoin"

        fun getIntent(context: Context, isGroup: Boolean, classId: String, canJoin: Boolean): Intent {
            return Intent(context, MeetingActivity::class.java).apply {
                putExtra(ARG_IS_GROUP, isGroup)
                putExtra(ARG_CLASS_ID, classId)
                putExtra(ARG_CAN_JOIN, canJoin)
            }
        }
    }
}
