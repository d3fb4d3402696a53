/*
 * Serializable container for two nullable fields, prefs and appointment, both null by default.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

@Serializable
class ScheduleResponse {
    var prefs: Credits? = null
    var appointment: PrivateClass? = null
}
