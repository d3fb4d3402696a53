// Stand-in for the Zoom Video SDK (us.zoom.sdk), which no registry here serves and whose video service can't be
// had: a plain local session that lets the meeting screens run. See ZoomVideoSDK.java.
package us.zoom.sdk;

public class ZoomVideoSDKChatHelper {
    private final ZoomVideoSDK sdk;
    private int nextId;

    ZoomVideoSDKChatHelper(ZoomVideoSDK sdk) { this.sdk = sdk; }

    /** Sends to everyone in the session: here that is the local user, whose delegates get the message. */
    public int sendChatToAll(String msgContent) {
        if (!sdk.isInSession()) return ZoomVideoSDKErrors.Errors_Session_Not_Started;
        ZoomVideoSDKChatMessage message = new ZoomVideoSDKChatMessage(
                "m" + (++nextId), sdk.getSession().getMySelf(), msgContent, System.currentTimeMillis() / 1000);
        for (ZoomVideoSDKDelegate d : sdk.delegates()) d.onChatNewMessageNotify(this, message);
        return ZoomVideoSDKErrors.Errors_Success;
    }
}
