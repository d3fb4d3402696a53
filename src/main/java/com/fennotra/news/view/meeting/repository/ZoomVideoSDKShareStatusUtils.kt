/*
 * Reports a share status as active only for Start and Resume, and returns false for every other
 * status.
 */
package com.fennotra.news.view.meeting.repository

import us.zoom.sdk.ZoomVideoSDKShareStatus

fun isActiveShareStatus(shareStatus: ZoomVideoSDKShareStatus): Boolean = shareStatus == ZoomVideoSDKShareStatus.ZoomVideoSDKShareStatus_Start ||
        shareStatus == ZoomVideoSDKShareStatus.ZoomVideoSDKShareStatus_Resume
