/*
 * Shows a modal alert whose title, message and two button labels are supplied by the caller, all
 * defaulting to empty strings. Each button runs its optional callback and then closes the dialog.
 * The views are looked up and filled in onCreate, so the text and listeners are applied only once
 * the dialog is first shown.
 */
package com.fennotra.news.view.meeting.session

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fennotra.news.R

class MeetingAlertDialog(
    context: Context,
    private val titleText: String = "",
    private val messageText: String = "",
    private val positiveText: String = "",
    private val negativeText: String = "",
    private val onPositiveClick: (() -> Unit)? = null,
    private val onNegativeClick: (() -> Unit)? = null
) : Dialog(context) {

    /**
     * Assigned in onCreate, so touching either button before the dialog has been shown throws.
     */
    private lateinit var tvPositive: TextView
    private lateinit var tvNegative: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_meeting_alert)
        // The transparent window background lets the layout draw its own shape without the default
        // dialog frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        findViewById<TextView>(R.id.tvTitle).text = titleText
        findViewById<TextView>(R.id.tvMessage).text = messageText

        tvPositive = findViewById<TextView>(R.id.tvPositive)
        tvNegative = findViewById<TextView>(R.id.tvNegative)

        tvPositive.text = positiveText
        // The callback runs before dismiss, and the dialog closes even when no callback was
        // passed.
        tvPositive.setOnClickListener {
            onPositiveClick?.invoke()
            dismiss()
        }
        // Both buttons get the same colour, so neither label is styled as the primary action.
        tvPositive.setTextColor(ContextCompat.getColor(context, R.color.neutral_darkest))

        tvNegative.text = negativeText
        tvNegative.setOnClickListener {
            onNegativeClick?.invoke()
            dismiss()
        }
        tvNegative.setTextColor(ContextCompat.getColor(context, R.color.neutral_darkest))
    }

}
