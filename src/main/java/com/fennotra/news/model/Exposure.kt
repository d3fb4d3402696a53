/*
 * Holds one exposure record decoded from snake_case JSON keys and also usable with Java
 * serialization; every field defaults to empty.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Exposure : java.io.Serializable {
    /**
     * The defaults make each key optional when decoding.
     */
    @SerialName("resource_id")
    val resourceId: String = ""
    @SerialName("image_url")
    val imageUrl: String = ""
    @SerialName("first_half")
    val firstHalf: String = ""
    @SerialName("word_to_highlight")
    val wordToHighlight: String = ""
    @SerialName("second_half")
    val secondHalf: String = ""
}
