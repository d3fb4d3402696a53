/*
 * Class language holding only a name, serializable by kotlinx and Java, empty by default.
 */
package com.fennotra.news.datalayer.classes

import kotlinx.serialization.Serializable

@Serializable
data class ClassLanguage(
    val name: String = "",
) : java.io.Serializable
