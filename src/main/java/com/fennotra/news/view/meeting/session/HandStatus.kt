/*
 * Pairs the raised and lowered hand states with their string keys.
 */
package com.fennotra.news.view.meeting.session

enum class HandStatus(val key: String) {
    UP("hand_up"),
    DOWN("hand_down")
}
