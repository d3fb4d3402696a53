/*
 * Maps the cancellation reasons between their display text and the key sent to the server, and
 * back from a shown text to the enum.
 */
package com.fennotra.news.view.classes.cancellationClassFlow

import android.content.Context
import androidx.annotation.StringRes
import com.fennotra.news.R

/**
 * The reasons a learner can give for cancelling a class, each with the key the server takes.
 * RESCHEDULE is not offered on the cancel screen: the booking flow sends it when it dismisses the
 * class being rescheduled.
 */
enum class CancellationReason(@StringRes val textRes: Int, val serverKey: String) {
    SCHEDULE(R.string.cancellation_reason_schedule, "schedule_conflict"),
    CHANGED_MIND(R.string.cancellation_reason_changed_mind, "changed_mind"),
    NOT_PREPARED(R.string.cancellation_reason_not_prepared, "not_prepared"),
    NO_COMPUTER(R.string.cancellation_reason_no_computer, "no_computer"),
    TEACHER(R.string.cancellation_reason_teacher, "teacher"),
    /**
     * Still resolvable by getByLocalizedText, since that searches every entry.
     */
    RESCHEDULE(R.string.cancellation_reason_reschedule, "reschedule"),
    OTHER(R.string.cancellation_reason_other, "other");

    /**
     * getByLocalizedText compares against strings in the context's current language, so a text
     * saved under another language falls back to OTHER; if two entries share a text, the one
     * declared first wins.
     */
    companion object {
        /**
         * The reason whose text, in the app's language, is [text]; an unknown text counts as OTHER.
         */
        fun getByLocalizedText(context: Context, text: String): CancellationReason =
            entries.firstOrNull { context.getString(it.textRes) == text } ?: OTHER
    }
}
