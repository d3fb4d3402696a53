// Stand-in for the Zoom Video SDK (us.zoom.sdk), which no registry here serves and whose video service can't be
// had: a plain local session that lets the meeting screens run. See ZoomVideoSDK.java.
package us.zoom.sdk;

public class ZoomVideoSDKChatMessage {
    private final String messageId;
    private final ZoomVideoSDKUser senderUser;
    private final String content;
    private final long timeStamp;

    ZoomVideoSDKChatMessage(String messageId, ZoomVideoSDKUser senderUser, String content, long timeStamp) {
        this.messageId = messageId;
        this.senderUser = senderUser;
        this.content = content;
        this.timeStamp = timeStamp;
    }

    public String getMessageId() { return messageId; }
    public ZoomVideoSDKUser getSenderUser() { return senderUser; }
    public String getContent() { return content; }
    /** Seconds since the epoch. */
    public long getTimeStamp() { return timeStamp; }
}
