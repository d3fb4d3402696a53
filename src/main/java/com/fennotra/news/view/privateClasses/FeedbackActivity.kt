/*
 * Shows a tutor's feedback for one class appointment and lets the student rate that class once.
 * onCreate reads the Appointment that newInstance put in the intent and tells the server the tutor
 * feedback was read if it was not yet viewed. It then fills in the tutor, date, length and skill
 * ratings. If the student has already rated the class, the rating is shown read-only; otherwise
 * the radio group and submit button are wired to send one. After a successful submit the
 * appointment is updated in memory, the screen switches to read-only through
 * enableFilledUserFeedback, and an event is posted on RxBus.
 */
package com.fennotra.news.view.privateClasses

import android.animation.LayoutTransition
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.dx.dxloadingbutton.lib.LoadingButton
import com.google.android.material.radiobutton.MaterialRadioButton
import com.fennotra.news.R
import com.fennotra.news.mixin.ColorFilterGenerator
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.RxBus
import com.fennotra.news.mixin.Utility
import com.fennotra.news.mixin.executeRequest
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.Appointment
import com.fennotra.news.model.TutorEvent
import com.fennotra.news.model.UserFeedback
import com.fennotra.news.view.widget.loadImage

import java.text.DateFormat
import java.util.Calendar

import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.jetbrains.anko.sdk27.coroutines.onClick

class FeedbackActivity : PrivateClassBaseActivity() {
    /**
     * Set only from the intent extra; it stays null when the extra is missing or is not an
     * Appointment, and then most views show empty or null text.
     */
    private var clazz: Appointment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.private_classes_feedback_activity)
        setTitle(getString(R.string.class_feedback))

        // From API 33 the typed getSerializableExtra overload is used; older versions cast with
        // as?, so a wrong type gives null instead of throwing.
        intent?.let {
            (if(isTiramisu())
                intent.getSerializableExtra(KEY_CLASS, Appointment::class.java)
            else
                intent.getSerializableExtra(KEY_CLASS) as? Appointment
                    )?.let {
                this.clazz = it
            }
        }

        // The brace-less if covers only the let below it. The read request is sent unless viewed
        // is exactly true, so a null flag or missing tutor feedback also sends it. No callbacks
        // are passed, so the result is ignored.
        if(clazz?.tutorFeedback?.viewed != true)
        clazz?.id?.let {
           executeRequest(Interactors.client.setFeedbackRead(it))
        }

        findViewById<ImageView>(R.id.vTeacherImage).loadImage(clazz?.tutor?.imageUrlMobile, false, false, false, true)
        findViewById<TextView>(R.id.vTeacherName).text = clazz?.tutor?.name
        val simpleDateFormat =
            DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
        // The Calendar starts at the current time and changes only if the backend string parses,
        // so a missing or unparsable time shows now.
        val date  = Calendar.getInstance().apply {
            clazz?.time?.let {
                Utility.backendDateFormat.parse(it)?.let { time = it }
            }
        }
        findViewById<TextView>(R.id.vDate).text = simpleDateFormat.format(date.time)
        val vLength = findViewById<TextView>(R.id.vLength)
        // A null duration becomes the text "null" here.
        vLength.text = getString(R.string.s_minutes_session, clazz?.duration.toString())
        // Only 15, 30 and 45 have their own icons; any other value, for example 20 or null, uses
        // the 60-minute icon.
        val drawable = AppCompatResources.getDrawable(this, when (clazz?.duration) {
            15 -> R.drawable.ic_15min
            30 -> R.drawable.ic_30min
            45 -> R.drawable.ic_45min
            else -> R.drawable.ic_60min
        })
        val matrix = ColorFilterGenerator.getMatrixTo(getColor(R.color.primary), Color.argb(255, 26, 203, 221))
        // mutate gives this drawable its own state, so the color filter does not tint other uses
        // of the same resource.
        drawable?.mutate()?.colorFilter = ColorMatrixColorFilter(matrix)
        vLength.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null)

        // CHANGING animates the container's size when children are hidden or shown, as happens
        // after submitting.
        findViewById<LinearLayout>(R.id.vContainer).layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        clazz?.tutorFeedback?.let { feedback ->
            findViewById<TextView>(R.id.vGrammarFeedback).text = getStringForFeedback(feedback.grammar)
            findViewById<TextView>(R.id.vListeningFeedback).text = getStringForFeedback(feedback.listening)
            findViewById<TextView>(R.id.vPronFeedback).text = getStringForFeedback(feedback.pronunciation)
            findViewById<TextView>(R.id.vVocabularyFeedback).text = getStringForFeedback(feedback.vocabulary)
            findViewById<TextView>(R.id.vCommunFeedback).text = getStringForFeedback(feedback.fluency)
            if(feedback.freeform == null)
                findViewById<View>(R.id.vTargetFeedbackContainer).gone()
            else
                findViewById<TextView>(R.id.vTargetFeedback).text = feedback.freeform
            // Only the container is hidden; the text is still set to null below.
            if(feedback.next == null)
                findViewById<View>(R.id.vNextStepContainer).gone()
            findViewById<TextView>(R.id.vNextStep).text = feedback.next
        }

        // A non-null helpful value means the student already rated this class.
        if(clazz?.userFeedback?.helpful != null)
            enableFilledUserFeedback()
        else {
            val vSubmit = findViewById<LoadingButton>(R.id.vSubmit)
            // Stays disabled until a radio button is checked, because the handler below enables it
            // on any check.
            vSubmit.isEnabled = false
            findViewById<RadioGroup>(R.id.vRateRadioGroup).onCheckedChange { _, _ ->
                vSubmit.isEnabled = true
            }
            vSubmit.onClick {
                // Only the helpful radio is read, so any submit without it checked is sent as not
                // helpful.
                val helpful = findViewById<MaterialRadioButton>(R.id.vHelpfulRadio).isChecked

                val freeFormText = findViewById<TextView>(R.id.vAdditionalComment).text.toString()

                vSubmit.startLoading()
                val clazz = clazz ?: return@onClick
                this@FeedbackActivity.executeRequest(
                        Interactors.client.submitTeacherFeedback(clazz.id, helpful, freeFormText),
                        {
                            val feedback = UserFeedback(helpful, freeFormText)
                            clazz.userFeedback = feedback
                            // The end action is set before loadingSuccessful so that it runs when
                            // the success animation finishes.
                            vSubmit.setAnimationEndAction {
                                enableFilledUserFeedback()
                                findViewById<View>(R.id.vFeedbackSubmitted).visible()
                            }
                            vSubmit.loadingSuccessful()
                            // Posts the class id and the new feedback on RxBus.
                            RxBus.post(TutorEvent.UserFeedbackUpdated(clazz.id, feedback))
                        },
                        {
                            // The form stays as it was, so the user can tap submit again.
                            vSubmit.loadingFailed()
                        }
                )
            }
        }
    }

    /**
     * Locks both radio buttons and checks one from the stored answer; any value other than true
     * checks "not helpful". It then swaps the edit field for the comment text, hides the comment
     * and its title when blank, and hides submit.
     */
    private fun enableFilledUserFeedback(){
        val vHelpfulRadio = findViewById<MaterialRadioButton>(R.id.vHelpfulRadio)
        val vNotHelpfulRadio = findViewById<MaterialRadioButton>(R.id.vNotHelpfulRadio)
        val vTeacherFeedbackText = findViewById<TextView>(R.id.vTeacherFeedbackText)
        vHelpfulRadio.isEnabled = false
        vNotHelpfulRadio.isEnabled = false
        if(clazz?.userFeedback?.helpful == true)
            vHelpfulRadio.isChecked = true
        else
            vNotHelpfulRadio.isChecked = true
        findViewById<View>(R.id.vTeacherFeedbackEdit).gone()
        vTeacherFeedbackText.visible()
        if(clazz?.userFeedback?.comments.isNullOrBlank()) {
            findViewById<View>(R.id.vTeacherFeedbackTextTitle).gone()
            vTeacherFeedbackText.gone()
        }
        vTeacherFeedbackText.text = clazz?.userFeedback?.comments
        findViewById<View>(R.id.vSubmit).gone()
    }

    /**
     * Levels 1 to 3 map to their own strings; any other value, such as 0 or 5, gets feedback0.
     */
    private fun getStringForFeedback(level: Int): String = getString(when (level){
        1-> R.string.feedback1
        2-> R.string.feedback2
        3-> R.string.feedback3
        else -> R.string.feedback0
    })

    companion object {
        // newInstance and onCreate both use this constant, so the key's text does not need to
        // match anything else.
        const val KEY_CLASS = "key_teacher"

        // The Appointment is stored as a Serializable extra, which matches how onCreate reads it.
        fun newInstance(context: Context, clazz: Appointment) =
                Intent(context, FeedbackActivity::class.java).apply {
                    putExtra(KEY_CLASS, clazz)
                }

    }
}
