/*
 * Maps a Status to FilterType.Status, passing on its string resource and server key.
 */
@file:JvmName("StatusKt")

package com.fennotra.news.domain.catalog.smartCourses.list

import com.fennotra.news.domain.catalog.filter.FilterType

fun Status.toFilterType() = FilterType.Status(stringRes, serverKey)
