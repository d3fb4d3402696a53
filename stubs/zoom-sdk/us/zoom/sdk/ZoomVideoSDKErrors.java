// Stand-in for the Zoom Video SDK (us.zoom.sdk), which no registry here serves and whose video service can't be
// had: a plain local session that lets the meeting screens run. See ZoomVideoSDK.java.
package us.zoom.sdk;

public final class ZoomVideoSDKErrors {
    public static final int Errors_Success = 0;
    public static final int Errors_Session_Not_Started = 2;

    private ZoomVideoSDKErrors() {}
}
