/*
 * Serializable question whose text comes from either a paragraph or a nested string's definition.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Question : VoxyResource() {

    @SerialName("activity_sequence")
    var activitySequence: List<String> = emptyList()

    // <editor-fold desc = "variations">
    var paragraph: String? = null
    var string: VoxyString? = null

    /**
     * Uses string's definition only when paragraph is null, and throws NullPointerException if
     * string or its definition is then null.
     */
    override val body: String
        get() = paragraph ?: string!!.definition!!
    // </editor-fold>

    @SerialName("string_key")
    var stringKey: String? = null


}
