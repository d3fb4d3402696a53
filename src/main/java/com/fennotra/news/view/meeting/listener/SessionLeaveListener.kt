/*
 * Forwards the SDK's session-leave event to the given callback and nothing else.
 */
package com.fennotra.news.view.meeting.listener

import us.zoom.sdk.ZoomVideoSDKDelegate

class SessionLeaveListener(private val listener: () -> Unit) : ZoomVideoSDKDelegate {
    override fun onSessionLeave() = listener()
}
