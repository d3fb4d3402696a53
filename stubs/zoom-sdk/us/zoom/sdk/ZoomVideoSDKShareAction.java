// Stand-in for the Zoom Video SDK (us.zoom.sdk), which no registry here serves and whose video service can't be
// had: a plain local session that lets the meeting screens run. See ZoomVideoSDK.java.
package us.zoom.sdk;

public class ZoomVideoSDKShareAction {
    private final ZoomVideoSDKShareStatus shareStatus;
    private final ZoomVideoSDKVideoCanvas shareCanvas;

    public ZoomVideoSDKShareAction(ZoomVideoSDKShareStatus shareStatus, ZoomVideoSDKVideoCanvas shareCanvas) {
        this.shareStatus = shareStatus;
        this.shareCanvas = shareCanvas;
    }

    public ZoomVideoSDKShareStatus getShareStatus() { return shareStatus; }
    public ZoomVideoSDKVideoCanvas getShareCanvas() { return shareCanvas; }
}
