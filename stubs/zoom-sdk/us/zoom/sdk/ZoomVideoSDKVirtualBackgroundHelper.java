// Stand-in for the Zoom Video SDK (us.zoom.sdk), which no registry here serves and whose video service can't be
// had: a plain local session that lets the meeting screens run. See ZoomVideoSDK.java.
package us.zoom.sdk;

import java.util.Arrays;
import java.util.List;

public class ZoomVideoSDKVirtualBackgroundHelper {
    private final List<ZoomVideoSDKVirtualBackgroundItem> items = Arrays.asList(
            new ZoomVideoSDKVirtualBackgroundItem(ZoomVideoSDKVirtualBackgroundDataType.ZoomVideoSDKVirtualBackgroundDataType_None, "None"),
            new ZoomVideoSDKVirtualBackgroundItem(ZoomVideoSDKVirtualBackgroundDataType.ZoomVideoSDKVirtualBackgroundDataType_Blur, "Blur"));
    private ZoomVideoSDKVirtualBackgroundItem selected = items.get(0);

    public List<ZoomVideoSDKVirtualBackgroundItem> getVirtualBackgroundItemList() { return items; }

    /**
     * Only records the item and always reports success; the real SDK applies it to the video.
     */
    public int setVirtualBackgroundItem(ZoomVideoSDKVirtualBackgroundItem item) {
        selected = item;
        return ZoomVideoSDKErrors.Errors_Success;
    }

    public ZoomVideoSDKVirtualBackgroundItem getSelectedVirtualBackgroundItem() { return selected; }
}
