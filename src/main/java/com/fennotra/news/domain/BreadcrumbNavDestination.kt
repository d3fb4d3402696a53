/*
 * Destinations a breadcrumb may target; NONE is Breadcrumb's default.
 */
package com.fennotra.news.domain

enum class BreadcrumbNavDestination {
    COURSE, UNIT, LESSON, ACHIEVEMENT_TEST, NONE
}
