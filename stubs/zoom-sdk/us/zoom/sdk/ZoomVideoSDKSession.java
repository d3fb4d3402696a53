// Stand-in for the Zoom Video SDK (us.zoom.sdk), which no registry here serves and whose video service can't be
// had: a plain local session that lets the meeting screens run. See ZoomVideoSDK.java.
package us.zoom.sdk;

import java.util.Collections;
import java.util.List;

public class ZoomVideoSDKSession {
    private final ZoomVideoSDKUser mySelf;

    ZoomVideoSDKSession(ZoomVideoSDKUser mySelf) { this.mySelf = mySelf; }

    public ZoomVideoSDKUser getMySelf() { return mySelf; }
    /** Only the local user is in a session here. */
    public List<ZoomVideoSDKUser> getRemoteUsers() { return Collections.emptyList(); }
    /**
     * Null unless the local user hosts, while the SDK returns whoever hosts.
     */
    public ZoomVideoSDKUser getSessionHost() { return mySelf.isHost() ? mySelf : null; }
}
