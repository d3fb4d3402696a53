/*
 * Serializable model of one group class, decoded with kotlinx.serialization, where @SerialName
 * maps the snake_case JSON keys onto camelCase properties. Every property has a default, so the
 * decoder can leave out any key. Schedule values and joining-window bounds stay raw strings.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GroupClass {
    var id: Int = 0
    var time: String = ""
    var date: String = ""
    var supplement: Supplement = Supplement()
    var reserved: Boolean = false
    var title: String = ""
    @SerialName("end_of_joining_window")

    var endOfJoiningWindow: String = ""
    @SerialName("start_of_joining_window")
    var startOfJoiningWindow: String = ""
    var levels: List<Level> = emptyList()
    @SerialName("available_reservations")
    var availableReservations: Int = 0
    /**
     * Nullable with a null default, so a class without tutor data still decodes.
     */
    var tutor: GroupClassTutor? = null
    @SerialName("can_join")
    var canJoin: Boolean = false
    @SerialName("join_url")
    var joinUrl: String? = null
    @SerialName("join_on_url")
    var joinOnUrl: Boolean = false
}
