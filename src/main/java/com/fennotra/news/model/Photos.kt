package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys absent from the input leave these properties as empty strings.
 */
@Serializable
class Photos : java.io.Serializable {
    @SerialName(value = "imgres_preview")
    var imgresPreview: String = ""

    @SerialName(value = "todo_thumbnail")
    var todoThumbnail: String = ""
}
