/*
 * Extension functions on Activity that build explicit intents for the learner home screens and for
 * the class booking and cancellation flows. The meeting and clear-top helpers target either
 * NewLearnerHomeActivity or the legacy LearnerHomeActivity, passing a LearnerHomeNavDestination
 * under "NAV_DESTINATION" along with string and boolean extras. The booking and cancellation
 * helpers attach their data object and either start the activity directly or launch it through an
 * ActivityResultLauncher that the caller owns.
 */
package com.fennotra.news.view.utils.navigation

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.fennotra.news.datalayer.classes.bookingClass.BookingData
import com.fennotra.news.datalayer.classes.cancellationClass.CancellationData
import com.fennotra.news.view.classes.bookingClassFlow.BookingClassActivity
import com.fennotra.news.view.classes.cancellationClassFlow.CancellationClassActivity
import com.fennotra.news.view.learnerHome.NewLearnerHomeActivity
import com.fennotra.news.view.learnerHome.legacy.LearnerHomeActivity

/**
 * Opens the new learner home on its MEETING destination. classJoinUrl and classId may be null and
 * are then stored as null extras, and isGroup is true when the caller omits it.
 */
fun Activity.startMeetingActivity(classJoinUrl: String?, classId: String?, isGroup: Boolean = true) {
    val mainActivityIntent = Intent(this, NewLearnerHomeActivity::class.java).apply {
        // FLAG_ACTIVITY_CLEAR_TOP closes every activity above an existing home instance in the
        // task, so repeated meeting launches do not keep growing the back stack. Assigning flags
        // replaces any flags set earlier instead of adding to them.
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // The enum is stored as a Serializable extra. The home activity must read these same key
        // strings, so renaming a key here breaks the hand-off.
        putExtra("NAV_DESTINATION", LearnerHomeNavDestination.MEETING)
        putExtra("CLASS_JOIN_URL", classJoinUrl)
        putExtra("CLASS_ID", classId)
        putExtra("IS_GROUP", isGroup)
    }
    startActivity(mainActivityIntent)
}

/**
 * Uses the same extras and flag as startMeetingActivity but targets the legacy home, so both
 * functions must change together whenever the key set changes.
 */
fun Activity.startMeetingActivityFromLegacy(
    classJoinUrl: String?,
    classId: String?,
    isGroup: Boolean = true
) {
    val mainActivityIntent = Intent(this, LearnerHomeActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        putExtra("NAV_DESTINATION", LearnerHomeNavDestination.MEETING)
        putExtra("CLASS_JOIN_URL", classJoinUrl)
        putExtra("CLASS_ID", classId)
        putExtra("IS_GROUP", isGroup)
    }
    startActivity(mainActivityIntent)
}

/**
 * Opens [BookingClassActivity]. Booking data is passed via the "booking_data" extra (a [BookingData] instance).
 */
fun Activity.startBookingClassFlow(bookingData: BookingData) {
    startActivity(
        Intent(this, BookingClassActivity::class.java).apply {
            putExtra("booking_data", bookingData)
        }
    )
}

/**
 * Opens [BookingClassActivity] for result. Same booking data contract as [startBookingClassFlow]; the intent is launched through [activityResultLauncher].
 */
fun Activity.startBookingClassFlowForResult(
    activityResultLauncher: ActivityResultLauncher<Intent>,
    bookingData: BookingData
) {
    // The result reaches whatever callback was registered with this launcher, and that
    // registration has to happen before the caller reaches the started state.
    val intent = Intent(this, BookingClassActivity::class.java).apply {
        putExtra("booking_data", bookingData)
    }
    activityResultLauncher.launch(intent)
}

/**
 * Opens [CancellationClassActivity]. Cancellation data is passed via the "cancellation_data" extra (a [CancellationData] instance).
 */
fun Activity.startCancellationClassFlowForResult(
    activityResultLauncher: ActivityResultLauncher<Intent>,
    cancellationData: CancellationData
) {
    // There is no direct-start variant for cancellation, so the outcome always comes back through
    // the caller's launcher callback.
    val intent = Intent(this, CancellationClassActivity::class.java).apply {
        putExtra("cancellation_data", cancellationData)
    }
    activityResultLauncher.launch(intent)
}

/**
 * use this function for opening [NewLearnerHomeActivity] whenever user is already in that activity and need to open new instance of [NewLearnerHomeActivity]
 */
fun Activity.startClearTopFromLearnerHome(navDestination: LearnerHomeNavDestination) {
    val mainActivityIntent =
        Intent(this, NewLearnerHomeActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // Only the destination is passed on this path, so the home activity receives no
            // meeting URL, class id or group flag.
            putExtra("NAV_DESTINATION", navDestination)
        }
    startActivity(mainActivityIntent)
}

/**
 * use this function for opening [LearnerHomeActivity] whenever user is already in that activity and need to open new instance of [LearnerHomeActivity]
 */
fun Activity.startClearTopFromLegacyLearnerHome(navDestination: LearnerHomeNavDestination) {
    val mainActivityIntent =
        Intent(this, LearnerHomeActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("NAV_DESTINATION", navDestination)
        }
    startActivity(mainActivityIntent)
}
