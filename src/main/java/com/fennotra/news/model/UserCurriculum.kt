/*
 * Holds a user's progress through one curriculum as decoded from JSON. Every field has a default,
 * so absent keys still decode, and the curriculum id is exposed as the shared catalog id.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("curriculum")
data class UserCurriculum(
    @SerialName("completed_unit_ids")
    val completedUnitIds: List<Int> = listOf(),
    @SerialName("curriculum_id")
    val curriculumId: Int = 0,

    @SerialName("number_of_completed_units")
    val numberOfCompletedUnits: Int = 0,
    val status: CurriculumStatus = CurriculumStatus.COMPLETE,
    @SerialName("next_unit")
    val nextUnit: NextUnit? = null,
) : UserCatalog() {
    /**
     * Returns curriculumId, so this entry is identified by its curriculum.
     */
    override val actualId: Int
        get() = curriculumId


    @Serializable
    data class NextUnit(
        val id: Int = 0,
        @SerialName("display_name")
        val name: String = "",
        @SerialName("short_description")
        val curriculumId: String = "",
    )

}
