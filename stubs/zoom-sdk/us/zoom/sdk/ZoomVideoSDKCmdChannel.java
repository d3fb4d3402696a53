// Stand-in for the Zoom Video SDK (us.zoom.sdk), which no registry here serves and whose video service can't be
// had: a plain local session that lets the meeting screens run. See ZoomVideoSDK.java.
package us.zoom.sdk;

public class ZoomVideoSDKCmdChannel {
    private final ZoomVideoSDK sdk;

    ZoomVideoSDKCmdChannel(ZoomVideoSDK sdk) { this.sdk = sdk; }

    /** Delivers the command to its receiver; only the local user is reachable here. */
    public int sendCommand(ZoomVideoSDKUser receiver, String strCmd) {
        if (!sdk.isInSession()) return ZoomVideoSDKErrors.Errors_Session_Not_Started;
        ZoomVideoSDKUser self = sdk.getSession().getMySelf();
        if (receiver == null || receiver.getUserID().equals(self.getUserID())) {
            for (ZoomVideoSDKDelegate d : sdk.delegates()) d.onCommandReceived(self, strCmd);
        }
        return ZoomVideoSDKErrors.Errors_Success;
    }
}
