// Stand-in for the Zoom Video SDK (us.zoom.sdk), which no registry here serves and whose video service can't be
// had: a plain local session that lets the meeting screens run. See ZoomVideoSDK.java.
package us.zoom.sdk;

public class ZoomVideoSDKAudioOption {
    public boolean connect;
    public boolean mute;
}
