/*
 * Four display states for the spelling screen's keyboard switch.
 */
package com.fennotra.news.view.activityLab.spelling

enum class SwitchState {
    ENABLED,
    DISABLED,
    INVISIBLE,
    UNCHECKED
}
