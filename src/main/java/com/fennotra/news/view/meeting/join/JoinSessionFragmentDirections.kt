/*
 * Creates the navigation action to the session screen, whose arguments getter builds a fresh
 * Bundle with is_group and class_id on each read.
 */
package com.fennotra.news.view.meeting.join

import android.os.Bundle

import androidx.navigation.NavDirections

import com.fennotra.news.R

class JoinSessionFragmentDirections private constructor() {
    private data class ToSessionFragment(
        val isGroup: Boolean,
        val classId: String
    ) : NavDirections {
        override val actionId: Int = R.id.to_session_fragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("is_group", this.isGroup)
                result.putString("class_id", this.classId)
                return result
            }
    }

    companion object {
        /**
         * An omitted classId becomes the empty string, matching the join arguments' default.
         */
        fun toSessionFragment(isGroup: Boolean, classId: String = ""): NavDirections =
            ToSessionFragment(isGroup, classId)
    }
}
