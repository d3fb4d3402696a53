/*
 * Models an on-screen session notice as an icon resource plus text that is resolved against a
 * Context only when shown.
 */
package com.fennotra.news.view.meeting.session

import android.content.Context

sealed class Message(open val icon: Int) {

    abstract fun getText(context: Context): String

    class ScreenSharing(
        private val userName: String,
        override val icon: Int,
        private val text: Int
    ): Message(icon) {
        override fun getText(context: Context): String {
            // text is a string resource id; userName fills its format placeholder.
            return context.getString(text, userName)
        }
    }
}
