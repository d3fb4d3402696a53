/*
 * Hosts the learner home navigation graph inside a drawer activity and hands it the values the
 * activity was launched with. newInstance builds the launch Intent. onCreate picks the screen
 * orientation, inflates the layout, reads the extras, and passes them as arguments to the graph's
 * start destination. The companion keys name both the Intent extras and the argument keys. The one
 * exception is the unit to scroll to, which is read under another key and forwarded as
 * UNIT_TO_SCROLL_ID.
 */
package com.fennotra.news.view.learnerHome

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityLearnerHomeBinding
import com.fennotra.news.mixin.Utility
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.view.base.VoxyDrawerActivity
import com.fennotra.news.view.utils.navigation.LearnerHomeNavDestination

class NewLearnerHomeActivity : VoxyDrawerActivity() {

    companion object {
        const val UNIT_TO_SCROLL_ID = "UNIT_TO_SCROLL_ID"
        const val NAV_DESTINATION = "NAV_DESTINATION"
        const val CLASS_ID = "CLASS_ID"
        const val CLASS_JOIN_URL = "CLASS_JOIN_URL"
        const val IS_GROUP = "IS_GROUP"

        @JvmStatic
        fun newInstance(context: Context): Intent {
            val intent = Intent(context, NewLearnerHomeActivity::class.java)
            // With CLEAR_TOP, if this activity is already in the task, the activities above it are
            // closed rather than a second copy being stacked.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }
    }

    private var _binding: ActivityLearnerHomeBinding? = null
    /**
     * Reading binding before onCreate assigns _binding throws a NullPointerException.
     */
    val binding: ActivityLearnerHomeBinding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Large devices may rotate freely, while every other device is held in portrait.
        requestedOrientation = if (Utility.isBigDevice) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        _binding = ActivityLearnerHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // From Android 13 on, the typed getSerializableExtra overload is used. Older versions use
        // the untyped call with a safe cast, so an extra of the wrong type gives null instead of a
        // crash.
        val navDestinationObject: LearnerHomeNavDestination? =
            if (isTiramisu()) {
                intent.getSerializableExtra(NAV_DESTINATION, LearnerHomeNavDestination::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(NAV_DESTINATION) as? LearnerHomeNavDestination
            }
        // The unit to scroll to arrives under the "goal" extra
        val goal = intent.getStringExtra("goal")
        val classId = intent.getStringExtra(CLASS_ID)
        val classUrl = intent.getStringExtra(CLASS_JOIN_URL)
        // A launch without this extra is treated as a group class, because the default is true.
        val isGroup = intent.getBooleanExtra(IS_GROUP, true)

        // Extras that were not sent go into the bundle as null values, so destinations must accept
        // null for these keys.
        val args = bundleOf(
            UNIT_TO_SCROLL_ID to goal,
            NAV_DESTINATION to navDestinationObject,
            CLASS_ID to classId,
            CLASS_JOIN_URL to classUrl,
            IS_GROUP to isGroup)

        // The host fragment comes from the inflated binding, so this lookup must run after
        // setContentView.
        val navHostFragment =
            binding.navHostFragment.getFragment<Fragment>() as NavHostFragment
        val navController = navHostFragment.navController
        val navGraph = navController.navInflater.inflate(R.navigation.learner_home_nav_graph)
        // Passing args to setGraph makes them the start destination's arguments.
        navController.setGraph(navGraph, args)
    }
}
