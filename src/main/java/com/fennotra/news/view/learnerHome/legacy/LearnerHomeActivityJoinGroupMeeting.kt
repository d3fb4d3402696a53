/*
 * Defers a joinMeeting call as a Runnable, passing isGroup through. Kotlin's toString sends a null
 * classId as the string "null".
 */
package com.fennotra.news.view.learnerHome.legacy

import com.fennotra.news.mixin.joinMeeting

internal class LearnerHomeActivityJoinGroupMeeting(
    private val activity: LearnerHomeActivity,
    private val joinOnUrl: Boolean,
    private val url: String,
    private val isGroup: Boolean,
    private val classId: Int?,
    private val canJoin: Boolean
) : Runnable {
    override fun run() {
        activity.joinMeeting(joinOnUrl, url, isGroup, classId.toString(), canJoin)
    }
}
