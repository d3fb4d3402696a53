package com.fennotra.news.model

import kotlinx.serialization.Serializable

@Serializable
data class Vpa(
    val grammar: GrammarResource,
    val listening: ListeningResource,
    val reading: ReadingResource
) {
    /**
     * Retrieve the evaluation that hasn't been completed yet. For example, if the
     * grammar evaluation is completed, return the next one available, which is
     * the listening test. If none have been completed, it will return the grammar
     * test.
     */
    val current: VpaResource
        get() = when {
            // Checked in grammar, listening, reading order; reading is returned even when
            // completed, so all three being done still yields reading.
            !grammar.completed -> grammar
            !listening.completed -> listening
            else -> reading
        }

    /**
     * Retrieve a primary skill vpa depending on the given lesson section.
     */
    fun getBySection(section: Lesson.Section): VpaResource = when(section) {
        // With no else branch, each new Section value needs a mapping here.
        Lesson.Section.GRAMMAR -> grammar
        Lesson.Section.LISTENING -> listening
        Lesson.Section.READING -> reading
    }
}
