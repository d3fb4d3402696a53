/*
 * Turns raise-hand commands received through the video SDK into callbacks that carry the sender
 * and whether the hand is up.
 */
package com.fennotra.news.view.meeting.listener

import com.fennotra.news.view.meeting.session.HandStatus
import org.json.JSONObject
import us.zoom.sdk.ZoomVideoSDKDelegate
import us.zoom.sdk.ZoomVideoSDKUser

/**
 * Reads the raise-hand commands ({"event":"hand_up"} or {"event":"hand_down"}) that participants send; other
 * commands are ignored. The command key is null: a command speaks for its sender.
 */
class RaiseHandListener(private val listener: (user: ZoomVideoSDKUser, raise: Boolean, commandKey: String?) -> Unit) :
    ZoomVideoSDKDelegate {
    override fun onCommandReceived(sender: ZoomVideoSDKUser, strCmd: String) {
        // Malformed JSON gives null instead of throwing. That, or any event other than the two
        // hand keys, matches no branch and is ignored.
        val event = runCatching { JSONObject(strCmd).optString("event") }.getOrNull()
        when (event) {
            HandStatus.UP.key -> listener(sender, true, null)
            HandStatus.DOWN.key -> listener(sender, false, null)
        }
    }
}
