/*
 * Pairs a class type with its ClassLanguage; a missing type decodes as empty.
 */
package com.fennotra.news.datalayer.classes

import kotlinx.serialization.Serializable

@Serializable
data class ClassCategory(
    val type: String = "",
    val language: ClassLanguage
): java.io.Serializable
