// Stand-in for the Zoom Video SDK (us.zoom.sdk), which no registry here serves and whose video service can't be
// had: a plain local session that lets the meeting screens run. See ZoomVideoSDK.java.
package us.zoom.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The SDK entry point. Joining makes a session that holds only the local user; chat messages and commands sent to
 * the local user come back through the registered delegates; video canvases render nothing.
 */
public class ZoomVideoSDK {
    private static ZoomVideoSDK instance;
    private final List<ZoomVideoSDKDelegate> delegates = new ArrayList<>();
    private ZoomVideoSDKSession session;
    private final ZoomVideoSDKVideoHelper videoHelper = new ZoomVideoSDKVideoHelper();
    private final ZoomVideoSDKChatHelper chatHelper = new ZoomVideoSDKChatHelper(this);
    private final ZoomVideoSDKCmdChannel cmdChannel = new ZoomVideoSDKCmdChannel(this);
    private final ZoomVideoSDKVirtualBackgroundHelper virtualBackgroundHelper = new ZoomVideoSDKVirtualBackgroundHelper();

    public static synchronized ZoomVideoSDK getInstance() {
        if (instance == null) instance = new ZoomVideoSDK();
        return instance;
    }

    public int initialize(Context context, ZoomVideoSDKInitParams params) {
        // Always succeeds and ignores both arguments here, whereas the Zoom SDK sets itself up
        // from them and can return an error code.
        return ZoomVideoSDKErrors.Errors_Success;
    }

    public void addListener(ZoomVideoSDKDelegate listener) {
        synchronized (delegates) { delegates.add(listener); }
    }

    public void removeListener(ZoomVideoSDKDelegate listener) {
        synchronized (delegates) { delegates.remove(listener); }
    }

    public ZoomVideoSDKSession joinSession(ZoomVideoSDKSessionContext context) {
        // A learner joins a class as a participant, not as its host (the class's teacher hosts it).
        ZoomVideoSDKUser self = new ZoomVideoSDKUser("self", context.userName == null ? "" : context.userName, false);
        self.getAudioStatus().muted = context.audioOption == null || context.audioOption.mute;
        self.getVideoCanvas().getVideoStatus().on = context.videoOption != null && context.videoOption.localVideoOn;
        ZoomVideoSDKSession joined = new ZoomVideoSDKSession(self);
        session = joined;
        // As the real SDK does, the session's callbacks come afterwards, on the main thread, so listeners added
        // right after the join call hear them.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (session != joined) return;
            for (ZoomVideoSDKDelegate d : delegates()) d.onSessionJoin();
            for (ZoomVideoSDKDelegate d : delegates()) d.onUserJoin(null, Collections.singletonList(self));
        });
        return joined;
    }

    public int leaveSession(boolean end) {
        // The end flag is ignored here, while in the Zoom SDK true ends the session for everyone
        // when the caller hosts it.
        if (session == null) return ZoomVideoSDKErrors.Errors_Success;
        session = null;
        for (ZoomVideoSDKDelegate d : delegates()) d.onSessionLeave();
        return ZoomVideoSDKErrors.Errors_Success;
    }

    public boolean isInSession() { return session != null; }

    /** Outside a session this is an empty session whose local user has no name. */
    public ZoomVideoSDKSession getSession() {
        return session != null ? session : new ZoomVideoSDKSession(new ZoomVideoSDKUser("self", "", false));
    }

    public ZoomVideoSDKVideoHelper getVideoHelper() { return videoHelper; }
    public ZoomVideoSDKChatHelper getChatHelper() { return chatHelper; }
    public ZoomVideoSDKCmdChannel getCmdChannel() { return cmdChannel; }
    public ZoomVideoSDKVirtualBackgroundHelper getVirtualBackgroundHelper() { return virtualBackgroundHelper; }

    List<ZoomVideoSDKDelegate> delegates() {
        synchronized (delegates) { return new ArrayList<>(delegates); }
    }
}
