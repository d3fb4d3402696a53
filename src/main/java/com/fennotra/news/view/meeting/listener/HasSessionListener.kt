/*
 * Turns the SDK's session join and leave callbacks into one Boolean callback: true on join, false
 * on leave.
 */
package com.fennotra.news.view.meeting.listener

import us.zoom.sdk.ZoomVideoSDKDelegate

/**
 * Reports true when the SDK joins a session and false when it leaves it.
 */
class HasSessionListener(private val listener: (Boolean) -> Unit) : ZoomVideoSDKDelegate {
    override fun onSessionJoin() = listener(true)

    override fun onSessionLeave() = listener(false)
}
