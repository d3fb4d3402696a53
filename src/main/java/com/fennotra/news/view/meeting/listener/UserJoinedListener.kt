/*
 * Forwards user-join events to a callback that takes no arguments, dropping the helper and the
 * list of joined users.
 */
package com.fennotra.news.view.meeting.listener

import us.zoom.sdk.ZoomVideoSDKDelegate
import us.zoom.sdk.ZoomVideoSDKUser
import us.zoom.sdk.ZoomVideoSDKUserHelper

class UserJoinedListener(private val listener: () -> Unit) : ZoomVideoSDKDelegate {
    /**
     * Fires once per SDK call, however many users the list holds.
     */
    override fun onUserJoin(userHelper: ZoomVideoSDKUserHelper?, userList: List<ZoomVideoSDKUser>) = listener()
}
