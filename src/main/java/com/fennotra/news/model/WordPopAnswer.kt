/*
 * Holds one answer as mutable properties that kotlinx.serialization can encode and Java
 * serialization can also write; every field starts as null or zero.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class WordPopAnswer : java.io.Serializable {
    var wordString: String? = null
    var wordDefinition: String? = null
    var stringID: String? = null
    var audioURL: String? = null
    /**
     * Stored under a snake_case key, while unannotated fields keep their property names.
     */
    @SerialName("chosen_distractors")
    var chosenDistractors: ArrayList<String>? = null
    @SerialName("string_key")
    var stringKey: String? = null
    var start: String? = null
    var end: String? = null
    var points: Int = 0
    var duration: Long = 0
}
