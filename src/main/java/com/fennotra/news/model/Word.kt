/*
 * Holds one word entry that is decoded with kotlinx.serialization and can also go through JVM
 * serialization. Every property has a default, so JSON that lacks a key decodes to that default.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Word(
    var favorite: Boolean =false,
    @SerialName("audio_url") val audioUrl: String = "",
    val word: String = "",
    val definition: String = "",
    val strength: String = "",
    val views: Int = 0,
    val category: String = "",
    val exposures: List<Exposure> = emptyList(),
    val example: String = "",
    @SerialName("string_key") val stringKey: String = "",
    // JVM-transient only: still part of the kotlinx serialized form
    @kotlin.jvm.Transient var isExpanded : Boolean =false,
    @kotlin.jvm.Transient var isKnown : Boolean? = null,
    @kotlin.jvm.Transient var isLoaded: Boolean = false
) : java.io.Serializable
