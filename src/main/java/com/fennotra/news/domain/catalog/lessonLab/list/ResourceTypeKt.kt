/*
 * Converts a resource type into its filter option, copying the string resource and server key.
 */
@file:JvmName("ResourceTypeKt")

package com.fennotra.news.domain.catalog.lessonLab.list

import com.fennotra.news.domain.catalog.filter.FilterType

fun ResourceType.toFilterType(): FilterType.ResourceType = FilterType.ResourceType(
    stringRes,
    serverKey
)
