/*
 * Describes a keyed rectangle by two opposite corners, serializable through kotlinx and Java
 * serialization.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class HotSpot : java.io.Serializable {
    var key: String = ""
    /**
     * JSON stores corners under the short keys lr and ul.
     */
    @SerialName("lr")
    var lowerRight: Corner = Corner()
    @SerialName("ul")
    var upperLeft: Corner = Corner()
}
