/*
 * Runs a two-step class booking flow inside one container. The activity reads the Teacher from its
 * launch intent and shows the focus fragment first. When that step reports back through
 * onFocusContinueClicked, the activity swaps in a confirmation fragment carrying a pending
 * PrivateClass. That class is built from the chosen focus and topic, the shared chosen length, the
 * intent's date-time and the teacher. Callers should launch it with the Intent from newInstance so
 * that both extras are present.
 */
package com.fennotra.news.view.privateClasses

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.fennotra.news.R
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.model.ClassFocus
import com.fennotra.news.model.PrivateClass
import com.fennotra.news.model.Teacher

class BookingClassActivity : PrivateClassBaseActivity() {

    private var focus: ClassFocus? = null
    private var topic: String? = null
    private var teacher: Teacher? = null

    companion object {
        const val KEY_TEACHER = "key_teacher"
        const val KEY_DATE_TIME = "key_date_time"

        /**
         * The teacher travels as a Serializable extra, and the date-time string is later copied
         * unchanged into the class's start time.
         */
        fun newInstance(context: Context, teacher: Teacher, dateTime: String): Intent {
            return Intent(context, BookingClassActivity::class.java).apply {
                putExtra(KEY_TEACHER, teacher)
                putExtra(KEY_DATE_TIME, dateTime)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.private_classes_booking_activity)
        title = getString(R.string.book_your_class)
        // Android 13 and later use the typed lookup; older versions use the deprecated untyped
        // call with a safe cast. A missing or wrong-typed extra leaves teacher null.
        val tm = if (isTiramisu()) {
            intent.getSerializableExtra(KEY_TEACHER, Teacher::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(KEY_TEACHER) as? Teacher
        }
        if (tm != null)
            teacher = tm
        // A fresh booking flow starts at the focus step; a recreated activity keeps the fragment
        // the container held.
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction().replace(R.id.vBookingContainer, BookingClassFocusFragment.newInstance()).commit()

    }

    /**
     * Called by the focus step. The class starts as PENDING, takes its length from
     * PrivateClassFilters.chosenLength, and has its focus set after construction.
     */
    fun onFocusContinueClicked(focus: ClassFocus, topic: String) {
        sendEvent("submit_details")
        this.focus = focus
        this.topic = topic
        supportFragmentManager.beginTransaction().replace(R.id.vBookingContainer,
            BookingClassConfirmationFragment.newInstance(PrivateClass(
                PrivateClass.Status.PENDING,
                null,
                null,
                PrivateClassFilters.chosenLength,
                topic,
                intent.getStringExtra(KEY_DATE_TIME),
                0,
                teacher
            ).also { it.focus = focus })).commit()
    }

    /**
     * Called after super.finish() so that the slide animation applies to this exit transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }
}
