/*
 * Holds the single URL decoded from the bluejeans_url key, empty by default.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GroupClassResponse {
    @SerialName("bluejeans_url")
    var url:  String = ""
}
