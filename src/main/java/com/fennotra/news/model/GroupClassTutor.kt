/*
 * Serializable model carrying a single tutor name for group classes.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

@Serializable
class GroupClassTutor {
    val name: String = ""
}
