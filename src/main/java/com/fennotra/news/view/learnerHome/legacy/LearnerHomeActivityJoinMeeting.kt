/*
 * Defers a joinMeeting call as a Runnable, like the group variant but with no isGroup argument.
 */
package com.fennotra.news.view.learnerHome.legacy

import com.fennotra.news.mixin.joinMeeting

internal class LearnerHomeActivityJoinMeeting(
    private val activity: LearnerHomeActivity,
    private val joinOnUrl: Boolean,
    private val url: String,
    private val classId: Int?,
    private val canJoin: Boolean
) :
    Runnable {
    override fun run() {
        // isGroup is left at its default value
        activity.joinMeeting(joinOnUrl, url, classId = classId.toString(), canJoin = canJoin)
    }
}
