/*
 * Lists the four states a course or one of its items can be in.
 */
package com.fennotra.news.domain.catalog.smartCourses.preview

enum class ItemStatus { ENROLLED, NOT_ENROLLED, COMPLETED, BLOCKED }
