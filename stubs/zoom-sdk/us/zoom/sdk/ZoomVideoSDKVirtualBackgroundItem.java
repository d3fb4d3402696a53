// Stand-in for the Zoom Video SDK (us.zoom.sdk), which no registry here serves and whose video service can't be
// had: a plain local session that lets the meeting screens run. See ZoomVideoSDK.java.
package us.zoom.sdk;

public class ZoomVideoSDKVirtualBackgroundItem {
    private final ZoomVideoSDKVirtualBackgroundDataType type;
    private final String imageName;

    ZoomVideoSDKVirtualBackgroundItem(ZoomVideoSDKVirtualBackgroundDataType type, String imageName) {
        this.type = type;
        this.imageName = imageName;
    }

    public ZoomVideoSDKVirtualBackgroundDataType getType() { return type; }
    public String getImageName() { return imageName; }
}
