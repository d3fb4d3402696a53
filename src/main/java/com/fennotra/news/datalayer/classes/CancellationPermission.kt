/*
 * Holds whether a class can be cancelled, with or without penalty, and the window in hours, read
 * from snake_case JSON keys.
 */
package com.fennotra.news.datalayer.classes

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CancellationPermission(

    @SerialName("can_cancel")
    val canCancel: Boolean,

    @SerialName("can_cancel_without_penalty")
    val canCancelWithoutPenalty: Boolean,

    @SerialName("cancel_window_hours")
    val cancelHours: Int

) : java.io.Serializable
