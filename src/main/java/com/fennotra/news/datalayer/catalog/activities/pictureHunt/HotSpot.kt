package com.fennotra.news.datalayer.catalog.activities.pictureHunt

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// A HotSpot is the rectangle between its upper-left and lower-right corners.
@Serializable
data class HotSpot(
    var key: String = "",
    @SerialName(value = "lr")
    var lowerRight: Corner = Corner(),
    @SerialName(value = "ul")
    var upperLeft: Corner = Corner()
) : java.io.Serializable
