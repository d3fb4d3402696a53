/*
 * Serializable model carrying one integer id, zero until a decoded value replaces it.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

@Serializable
class ActivityProgress : java.io.Serializable {
    var id: Int = 0
}
