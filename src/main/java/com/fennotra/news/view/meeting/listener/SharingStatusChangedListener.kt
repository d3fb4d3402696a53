/*
 * Adapts the SDK's share-status callback to a single Boolean callback. Each status is mapped
 * through isActiveShareStatus, so the caller only learns whether some share is active now.
 */
package com.fennotra.news.view.meeting.listener

import com.fennotra.news.view.meeting.repository.isActiveShareStatus
import us.zoom.sdk.ZoomVideoSDKDelegate
import us.zoom.sdk.ZoomVideoSDKShareHelper
import us.zoom.sdk.ZoomVideoSDKShareStatus
import us.zoom.sdk.ZoomVideoSDKUser

/**
 * Reports whether a share is active after each share status change.
 */
class SharingStatusChangedListener(private val listener: (Boolean) -> Unit) : ZoomVideoSDKDelegate {
    /**
     * The helper and the user are ignored. Every status change calls the listener, even one that
     * repeats the previous value.
     */
    override fun onUserShareStatusChanged(shareHelper: ZoomVideoSDKShareHelper?, userInfo: ZoomVideoSDKUser, status: ZoomVideoSDKShareStatus) =
        listener(isActiveShareStatus(status))
}
