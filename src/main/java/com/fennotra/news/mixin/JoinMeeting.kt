/*
 * Opens a meeting link from an Activity: an in-app screen when joinOnUrl is true and classId is
 * present, otherwise any app that handles ACTION_VIEW for the URL.
 */
package com.fennotra.news.mixin

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.fennotra.news.view.meeting.MeetingActivity
import com.fennotra.news.view.webView.MeetingWebViewActivity

fun Activity.joinMeeting(joinOnUrl: Boolean? = false,
                         url: String,
                         isGroup: Boolean = true,
                         classId: String?,
                         canJoin: Boolean = true) {
    if (joinOnUrl == true && classId != null) {
        // The cached flag chooses the native meeting screen, which gets classId and ignores url,
        // over the in-app web view, which loads url.
        if (Interactors.cacheManager.isZoomClassesEnabled)
            startActivity(MeetingActivity.getIntent(this, isGroup, classId, canJoin))
        else startActivity(MeetingWebViewActivity.createIntent(this, url))
    } else
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
