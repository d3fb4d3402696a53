/*
 * Mutable feedback record with zero, null or false defaults, serializable as JSON and by Java.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TutorFeedback : java.io.Serializable {
    var fluency = 0
    var freeform: String? = null
    var grammar = 0
    var listening = 0
    var next: String? = null
    var pronunciation = 0
    var vocabulary = 0

    /**
     * The JSON key is no_show.
     */
    @SerialName("no_show")
    var noShow = false

    var viewed = false
}
