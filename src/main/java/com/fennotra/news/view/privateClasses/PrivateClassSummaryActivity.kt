/*
 * Shows the details of one booked private class received through an intent, with a teacher card, a
 * status badge, and Cancel and Join buttons. newInstance builds that intent, and onCreate reads
 * the class back, adds the teacher card fragment, wires both buttons, then calls
 * setupAppointmentStatus and setupButtons. Both methods read the shared privateClass field. When a
 * ClassCancelled event arrives on the bus with the same id, the field is marked CANCELED and both
 * methods run again, so the badge and buttons update without reopening the screen.
 */
package com.fennotra.news.view.privateClasses

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.fennotra.news.R
import com.fennotra.news.mixin.Utility
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.mixin.isTimeToJoinClass
import com.fennotra.news.mixin.joinMeeting
import com.fennotra.news.mixin.withUTCTimezone
import com.fennotra.news.model.PrivateClass
import com.fennotra.news.model.TutorEvent
import java.util.Calendar
import java.util.Date
import org.jetbrains.anko.sdk27.coroutines.onClick

class PrivateClassSummaryActivity : PrivateClassBaseActivity() {

    private var privateClass: PrivateClass? = null

    companion object {
        const val KEY_CLASS = "KEY_CLASS"

        /**
         * The class is stored as a Serializable extra under KEY_CLASS, the key onCreate reads it
         * back from.
         */
        fun newInstance(context: Context, clazz: PrivateClass): Intent {
            val intent = Intent(context, PrivateClassSummaryActivity::class.java)
            intent.putExtra(KEY_CLASS, clazz)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.private_classes_my_class_activity)
        title = getString(R.string.class_details)

        // Tiramisu uses the typed getSerializableExtra overload, while older versions cast the
        // untyped result. Either way, a missing or mismatched extra leaves privateClass null, so
        // no teacher card is added and the button handlers do nothing.
        privateClass = if (isTiramisu()) {
            intent?.getSerializableExtra(KEY_CLASS, PrivateClass::class.java)
        } else {
            intent?.getSerializableExtra(KEY_CLASS) as? PrivateClass

        }

        privateClass?.let {
            privateClass = it

            /** Show teacher information **/
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.vTeacherInfoCard, TeacherCardFragment.newInstance(it, !it.isJustBooked))
                    .commit()
        }

        /** Hide transition card **/
        findViewById<View>(R.id.vCardToTransition).gone()

        findViewById<View>(R.id.vCancelButton).onClick {
            privateClass?.let {
                // The third argument is duration integer-divided by 15, so a duration of 60 gives
                // 4 and 50 gives 3.
                CancelClassDialog
                        .newInstance(it.id, it.startTime, it.duration / 15, it.isJustBooked)
                        .show(supportFragmentManager.beginTransaction(), "dialog")
            }
        }

        findViewById<MaterialButton>(R.id.vJoinButton).setOnClickListener {
            privateClass?.let {
                val url =  it.joinUrl

                // A tap does nothing while joinUrl is null, and the class id is passed as a
                // string.
                if(url != null){
                    joinMeeting(
                        it.joinOnUrl,
                        url,
                        isGroup = false,
                        privateClass?.id.toString()
                    )
                }

            }

        }

        setupAppointmentStatus()
        setupButtons()

        // Events for other classes are ignored, and only a matching id changes the status and
        // refreshes the UI.
        bus.subscribe(TutorEvent.ClassCancelled::class) {
            if (privateClass?.id == it.classId) {
                privateClass?.status = PrivateClass.Status.CANCELED
                setupAppointmentStatus()
                setupButtons()
            }
        }
    }

    private fun setupAppointmentStatus() {
        findViewById<TextView>(R.id.vClassStatus).apply {
            text = privateClass?.getStatusTextResource(this@PrivateClassSummaryActivity)
            privateClass?.apply { setBackgroundColor(getStatusColor(this@PrivateClassSummaryActivity)) }
        }
    }

    private fun setupButtons() {
        val cal: Calendar = Calendar.getInstance()
        val time = privateClass?.startTime
        val date: Date? = time?.let { startTime ->
            when {
                privateClass?.isJustBooked == true -> Utility.backendDateFormat
                        .withUTCTimezone()
                        .parse(startTime)
                startTime.contains("+") || startTime.contains("-") -> Utility.backendDateFormatTZ.parse(startTime)
                else -> Utility.backendDateFormat.parse(startTime)
            }
        }
        if (date != null) cal.time = date

        // A null class counts as not active.
        val isClassActive = privateClass?.isTimeToJoinClass() ?: false

        // Cancel is hidden once the class is cancelled or its join time has come. Join appears
        // only when the class is CONFIRMED and active, so a confirmed class inside its join window
        // shows Join and hides Cancel.
        findViewById<MaterialButton>(R.id.vCancelButton).visibility =
                if (privateClass?.isCancelled() == true || isClassActive) View.GONE else View.VISIBLE

        findViewById<MaterialButton>(R.id.vJoinButton).visibility =
                if (privateClass?.status == PrivateClass.Status.CONFIRMED && isClassActive) View.VISIBLE else View.GONE
    }

    override fun finish() {
        super.finish()
        // The slide animation is set after super.finish, so it applies to this screen's closing
        // transition.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }
}
