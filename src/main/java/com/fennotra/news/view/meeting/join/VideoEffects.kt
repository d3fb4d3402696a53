package com.fennotra.news.view.meeting.join

import us.zoom.sdk.ZoomVideoSDK
import us.zoom.sdk.ZoomVideoSDKVirtualBackgroundDataType
import us.zoom.sdk.ZoomVideoSDKVirtualBackgroundItem

/**
 * Class which handles virtual video background
 *
 * @property videoSdk singleton of Zoom Video SDK
 */
class VideoEffects(private val videoSdk: ZoomVideoSDK = ZoomVideoSDK.getInstance()) {
    /**
     * Blur video background
     */
    val blur: ZoomVideoSDKVirtualBackgroundItem?
        get() {
            // Reads the SDK list anew on every access, so nothing is cached; null when the list is
            // null or holds no blur item.
            return videoSdk.virtualBackgroundHelper.virtualBackgroundItemList?.find {
                it.type == ZoomVideoSDKVirtualBackgroundDataType.ZoomVideoSDKVirtualBackgroundDataType_Blur
            }
        }

    /**
     * No video background
     */
    val none: ZoomVideoSDKVirtualBackgroundItem?
        get() {
            // Same lookup for the no-background item, also null when absent.
            return videoSdk.virtualBackgroundHelper.virtualBackgroundItemList?.find {
                it.type == ZoomVideoSDKVirtualBackgroundDataType.ZoomVideoSDKVirtualBackgroundDataType_None
            }
        }

}
