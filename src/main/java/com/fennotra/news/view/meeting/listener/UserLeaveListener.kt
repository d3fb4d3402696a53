/*
 * Forwards user-leave events to a callback that receives the list of users who left.
 */
package com.fennotra.news.view.meeting.listener

import us.zoom.sdk.ZoomVideoSDKDelegate
import us.zoom.sdk.ZoomVideoSDKUser
import us.zoom.sdk.ZoomVideoSDKUserHelper

class UserLeaveListener(private val listener: (List<ZoomVideoSDKUser>) -> Unit) : ZoomVideoSDKDelegate {
    /**
     * The helper argument is dropped, and only the user list reaches the callback.
     */
    override fun onUserLeave(userHelper: ZoomVideoSDKUserHelper?, userList: List<ZoomVideoSDKUser>) = listener(userList)
}
