// Stand-in for the Zoom Video SDK (us.zoom.sdk), which no registry here serves and whose video service can't be
// had: a plain local session that lets the meeting screens run. See ZoomVideoSDK.java.
package us.zoom.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The view a video canvas draws into: an empty frame here. */
public class ZoomVideoSDKVideoView extends FrameLayout {
    public ZoomVideoSDKVideoView(Context context) { super(context); }
    /**
     * The render-texture flag is ignored here.
     */
    public ZoomVideoSDKVideoView(Context context, boolean isRenderTextureView) { super(context); }
    public ZoomVideoSDKVideoView(Context context, AttributeSet attrs) { super(context, attrs); }
    public ZoomVideoSDKVideoView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
