/*
 * Five singleton course states; because the class is sealed, a when covering all five needs no
 * else branch.
 */
package com.fennotra.news.domain.catalog.smartCourses.list

sealed class SmartCourseStatus {
    object Enrolled : SmartCourseStatus()
    object Assigned : SmartCourseStatus()
    object Completed : SmartCourseStatus()
    object Unavailable : SmartCourseStatus()
    object Unknown : SmartCourseStatus()
}
