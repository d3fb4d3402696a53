/*
 * Holds one serializable breadcrumb entry: a string-resource title, plus a destination defaulting
 * to NONE, a clickable flag defaulting to true, and optional ancestor ids and id.
 */
package com.fennotra.news.domain

import androidx.annotation.StringRes
import java.io.Serializable

data class Breadcrumb(
    @StringRes val titleRes: Int,
    val navDestination: BreadcrumbNavDestination = BreadcrumbNavDestination.NONE,
    val isClickable: Boolean = true,
    val ancestorsIds: List<String>? = null,
    val id: String? = null
) : Serializable
