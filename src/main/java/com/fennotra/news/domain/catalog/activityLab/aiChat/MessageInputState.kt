/*
 * Maps the isEnabled flag to a background drawable and a post-message tint color resource; both
 * getters recompute from isEnabled on every read.
 */
package com.fennotra.news.domain.catalog.activityLab.aiChat

import com.fennotra.news.R

data class MessageInputState(
    val isEnabled: Boolean = true
) {

    val inputBackgroundRes: Int
        get() = if (isEnabled)
            R.drawable.bg_rect_outline_width_1_corners_8
        else
            R.drawable.bg_rect_solid_corners_8_neutral_light

    val postMessageTintColor: Int
        get() = if (isEnabled)
            R.color.accent
        else
            R.color.accent_alpha_70
}
