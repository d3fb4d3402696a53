// Stand-in for the Zoom Video SDK (us.zoom.sdk), which no registry here serves and whose video service can't be
// had: a plain local session that lets the meeting screens run. See ZoomVideoSDK.java.
package us.zoom.sdk;

import java.util.HashSet;
import java.util.Set;

/** A canvas remembers the views subscribed to it; with no video service they show nothing. */
public class ZoomVideoSDKVideoCanvas {
    private final ZoomVideoSDKCanvasType canvasType;
    private final ZoomVideoSDKVideoStatus videoStatus = new ZoomVideoSDKVideoStatus();
    private final Set<ZoomVideoSDKVideoView> views = new HashSet<>();

    ZoomVideoSDKVideoCanvas(ZoomVideoSDKCanvasType canvasType) { this.canvasType = canvasType; }

    public ZoomVideoSDKCanvasType getCanvasType() { return canvasType; }
    public ZoomVideoSDKVideoStatus getVideoStatus() { return videoStatus; }

    /**
     * Aspect and resolution are ignored and the view never gets frames, unlike the SDK.
     */
    public int subscribe(ZoomVideoSDKVideoView view, ZoomVideoSDKVideoAspect aspect, ZoomVideoSDKVideoResolution resolution) {
        views.add(view);
        return ZoomVideoSDKErrors.Errors_Success;
    }

    public int unSubscribe(ZoomVideoSDKVideoView view) {
        views.remove(view);
        return ZoomVideoSDKErrors.Errors_Success;
    }
}
