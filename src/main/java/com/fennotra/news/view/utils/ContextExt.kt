/*
 * Adds two helpers to any Context. One converts an offset start time and a duration in minutes
 * into epoch milliseconds and sends a calendar insert intent, but only if some app can handle it.
 * The other inflates a dialog binding and colors a "problems" and "contact support" line in two
 * parts. It then wires the close, OK and support-link clicks and shows the dialog.
 */
package com.fennotra.news.view.utils

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.provider.CalendarContract
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.fennotra.news.R
import com.fennotra.news.databinding.DialogNoOptTestYourLevelBinding
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

fun Context.downloadClassToCalendar(
    startTime: String,
    duration: Long,
    title: String,
    description: String
) {
    // startTime must include an offset, because ISO_OFFSET_DATE_TIME parsing throws a
    // DateTimeParseException if it does not.
    val zonedStartDate =
        ZonedDateTime.parse(startTime, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    val startDate = zonedStartDate.toInstant().toEpochMilli()
    // The duration is counted in minutes, so a value of 45 places the end 2,700,000 ms after the
    // start.
    val endDate = zonedStartDate.plusMinutes(duration).toInstant().toEpochMilli()

    val intent = Intent(Intent.ACTION_INSERT)
    intent.data = CalendarContract.Events.CONTENT_URI
    intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startDate)
    intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endDate)
    intent.putExtra(CalendarContract.Events.TITLE, title)
    intent.putExtra(CalendarContract.Events.DESCRIPTION, description)
    // The app's own name is used as the event location.
    val eventLocation = this.getString(R.string.app_name)
    intent.putExtra(CalendarContract.Events.EVENT_LOCATION, eventLocation)
    intent.putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
    // If no activity resolves the intent, the call silently does nothing; calling startActivity
    // without a handler would throw ActivityNotFoundException.
    if (intent.resolveActivity(this.packageManager) != null) {
        startActivity(intent)
    }
}

fun Context.showNoOptDialog(
    layoutInflater: LayoutInflater,
    supportUrl: String,
    @StringRes messageRes: Int = R.string.no_opt_test_your_level_dialog_description
) {
    val builder = AlertDialog.Builder(this)
    val viewBinding = DialogNoOptTestYourLevelBinding.inflate(layoutInflater)

    val noOptProblemsText = getString(R.string.problems)
    val problemsLength = noOptProblemsText.length
    // The spans are split at problemsLength, so the space joining the two strings falls inside the
    // second, greyish-brown span.
    val text = SpannableString("$noOptProblemsText ${getString(R.string.contact_support)}")
    val optColor = ForegroundColorSpan(
        ContextCompat.getColor(
            this,
            R.color.secondary
        )
    )

    val contactSupportColor = ForegroundColorSpan(
        ContextCompat.getColor(
            this,
            R.color.greyish_brown
        )
    )

    val flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    text.setSpan(optColor, 0, problemsLength, flag)
    text.setSpan(contactSupportColor, problemsLength, text.length, flag)

    builder.setView(viewBinding.root)

    // The dialog is created before the listeners are set so that their lambdas can capture it and
    // call dismiss.
    val dialog = builder.create()
    viewBinding.noOptMessage.setText(getString(messageRes))
    viewBinding.vContactSupport.text = text
    viewBinding.noOptCloseButton.setOnClickListener {
        dialog.dismiss()
    }
    viewBinding.noOptOk.setOnClickListener {
        dialog.dismiss()
    }
    // The whole support line is clickable and opens supportUrl with ACTION_VIEW, whichever color
    // part is tapped.
    viewBinding.vContactSupport.setOnClickListener {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(supportUrl))
        startActivity(intent)
    }
    // A transparent window background leaves only the inflated layout's own background visible.
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.show()
}
