/*
 * Maps each tab of the classes screen to the string sent for it and to the string resources for
 * its list title, empty-state title and description, and details title. getByMode turns a received
 * mode string back into its entry.
 */
package com.fennotra.news.view.classes.model

import androidx.annotation.StringRes
import com.fennotra.news.R

enum class MyClassesMode(
    val mode: String,
    @StringRes val titleRes: Int,
    @StringRes val noClassesTitleRes: Int,
    @StringRes val noClassesTitleDescriptionRes: Int,
    @StringRes val classDetailsTitleRes: Int,
) {
    UPCOMING(
        "future",
        R.string.my_classes_upcoming_classes_title,
        R.string.my_classes_no_classes_title,
        R.string.my_classes_no_classes_description,
        R.string.my_classes_class_details_upcoming,
    ),
    PAST(
        "past",
        R.string.my_classes_past_classes_title,
        R.string.my_classes_no_classes_title,
        R.string.my_classes_no_classes_description,
        R.string.my_classes_class_details_past,
    ),
    CANCELLED(
        "canceled",
        R.string.cancelled_classes,
        R.string.my_classes_no_cancelled_classes_title,
        R.string.my_classes_no_cancelled_classes_description,
        R.string.my_classes_class_details_cancelled,
    );

    companion object {
        /**
         * Matches the exact mode string, so the cancelled entry answers only to "canceled". An
         * unmatched string makes first throw NoSuchElementException.
         */
        fun getByMode(mode: String) = entries.first { it.mode == mode }
    }
}
