/*
 * Collapses six SDK events into one signal with no arguments, so a caller can rebuild its
 * participant view on any change. The helpers, user lists and statuses the events carry are all
 * dropped, so the callback must read fresh state from the SDK itself.
 */
package com.fennotra.news.view.meeting.listener

import us.zoom.sdk.ZoomVideoSDKDelegate
import us.zoom.sdk.ZoomVideoSDKAudioHelper
import us.zoom.sdk.ZoomVideoSDKShareHelper
import us.zoom.sdk.ZoomVideoSDKShareStatus
import us.zoom.sdk.ZoomVideoSDKUser
import us.zoom.sdk.ZoomVideoSDKUserHelper
import us.zoom.sdk.ZoomVideoSDKVideoHelper

/**
 * Called whenever the participants or their audio, video or share state change.
 */
class UsersChangedListener(private val listener: () -> Unit) : ZoomVideoSDKDelegate {
    /**
     * Joining the session counts as a change, so the first participant list can be built at that
     * point.
     */
    override fun onSessionJoin() = listener()

    override fun onUserJoin(userHelper: ZoomVideoSDKUserHelper?, userList: List<ZoomVideoSDKUser>) = listener()

    override fun onUserLeave(userHelper: ZoomVideoSDKUserHelper?, userList: List<ZoomVideoSDKUser>) = listener()

    override fun onUserVideoStatusChanged(videoHelper: ZoomVideoSDKVideoHelper?, userList: List<ZoomVideoSDKUser>) = listener()

    override fun onUserAudioStatusChanged(audioHelper: ZoomVideoSDKAudioHelper?, userList: List<ZoomVideoSDKUser>) = listener()

    /**
     * Fires on every share status, whether a share started or stopped.
     */
    override fun onUserShareStatusChanged(shareHelper: ZoomVideoSDKShareHelper?, userInfo: ZoomVideoSDKUser, status: ZoomVideoSDKShareStatus) = listener()
}
