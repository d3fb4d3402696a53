/*
 * Maps each spelling feedback outcome to the Android resource ids used to style it. Each constant
 * fixes its own background and stroke colours, icon, title, accent and description colours, and
 * whether the description shows. SpellingFeedback carries one of these types together with its own
 * description string resource.
 */
package com.fennotra.news.domain.catalog.activityLab.spelling

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.fennotra.news.R

/**
 * The annotations let lint check that only colour, drawable or string resource ids are passed for
 * these fields.
 */
enum class SpellingFeedbackType(
    @ColorRes val backgroundColorRes: Int,
    @ColorRes val backgroundStrokeColorRes: Int,
    @DrawableRes val iconRes: Int,
    @StringRes val titleStringRes: Int,
    @ColorRes val accentColorRes: Int,
    @ColorRes val descriptionColorRes: Int,
    val shouldShowDescription: Boolean,
) {
    /**
     * The only type with shouldShowDescription false; its background and stroke share the success
     * colour.
     */
    CORRECT(
        backgroundColorRes = R.color.accent_success_regular,
        backgroundStrokeColorRes = R.color.accent_success_regular,
        iconRes = R.drawable.ic_check_filled,
        titleStringRes = R.string.good_job,
        accentColorRes = R.color.neutral_darkest,
        descriptionColorRes = R.color.neutral_darkest,
        shouldShowDescription = false,
    ),
    /**
     * Filled with the warning colour, with the lightest neutral used for the accent and
     * description against it.
     */
    INCORRECT_ORANGE(
        backgroundColorRes = R.color.accent_warning_regular,
        backgroundStrokeColorRes = R.color.accent_warning_regular,
        iconRes = R.drawable.ic_exclamation,
        titleStringRes = R.string.oops_try_again,
        accentColorRes = R.color.neutral_lightest,
        descriptionColorRes = R.color.neutral_lightest,
        shouldShowDescription = true,
    ),
    /**
     * Shares the oops_try_again title with INCORRECT_ORANGE, but uses a neutral fill with an
     * error-coloured stroke and accent.
     */
    INCORRECT_RED(
        backgroundColorRes = R.color.neutral_base,
        backgroundStrokeColorRes = R.color.accent_error_regular,
        iconRes = R.drawable.ic_close_filled,
        titleStringRes = R.string.oops_try_again,
        accentColorRes = R.color.accent_error_regular,
        descriptionColorRes = R.color.neutral_darkest,
        shouldShowDescription = true,
    ),
    /**
     * Neutral fill, outlined and accented in the focus colour, with its own title string.
     */
    NEUTRAL(
        backgroundColorRes = R.color.neutral_base,
        backgroundStrokeColorRes = R.color.focus_regular,
        iconRes = R.drawable.ic_exclamation,
        titleStringRes = R.string.neutral_feedback_title,
        accentColorRes = R.color.focus_regular,
        descriptionColorRes = R.color.neutral_darkest,
        shouldShowDescription = true,
    );
}
