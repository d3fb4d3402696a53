// Stand-in for the Zoom Video SDK (us.zoom.sdk), which no registry here serves and whose video service can't be
// had: a plain local session that lets the meeting screens run. See ZoomVideoSDK.java.
package us.zoom.sdk;

import java.util.Collections;
import java.util.List;

public class ZoomVideoSDKUser {
    private final String userID;
    private final String userName;
    private final boolean host;
    private final ZoomVideoSDKAudioStatus audioStatus = new ZoomVideoSDKAudioStatus();
    private final ZoomVideoSDKVideoCanvas videoCanvas = new ZoomVideoSDKVideoCanvas(ZoomVideoSDKCanvasType.ZoomVideoSDKCanvasType_VideoData);
    private final ZoomVideoSDKVideoStatisticInfo videoStatisticInfo = new ZoomVideoSDKVideoStatisticInfo();

    public ZoomVideoSDKUser(String userID, String userName, boolean host) {
        this.userID = userID;
        this.userName = userName;
        this.host = host;
    }

    public String getUserID() { return userID; }
    public String getUserName() { return userName; }
    public boolean isHost() { return host; }
    public ZoomVideoSDKAudioStatus getAudioStatus() { return audioStatus; }
    public ZoomVideoSDKVideoCanvas getVideoCanvas() { return videoCanvas; }
    public ZoomVideoSDKVideoStatisticInfo getVideoStatisticInfo() { return videoStatisticInfo; }
    /**
     * Always empty in this stub, while the SDK lists the user's active shares.
     */
    public List<ZoomVideoSDKShareAction> getShareActionList() { return Collections.emptyList(); }
}
