/*
 * Holds filter criteria as server-key sets and an optional title, empty or null by default.
 */
package com.fennotra.news.domain.catalog.lessonLab.list

data class LessonLabFilter(
    val resourceTypesServerKeys: Set<String> = emptySet(),
    val levelsServerKeys: Set<String> = emptySet(),
    val statusesServerKeys: Set<String> = emptySet(),
    val title: String? = null
)
