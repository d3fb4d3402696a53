/*
 * Filters by server key sets and title; every field defaults to empty or null.
 */
package com.fennotra.news.domain.catalog.smartCourses.list

data class SmartCoursesFilter(
    val levelsServerKeys: Set<String> = emptySet(),
    val statusesServerKeys: Set<String> = emptySet(),
    val title: String? = null
)
