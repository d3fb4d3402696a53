/*
 * Groups distractor items by kind for kotlinx and Java serialization, exposing them as one
 * combined list or per kind by name.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Distractor : java.io.Serializable {
    var synonym: List<DistractorItem> = emptyList()
    private var antonym: List<DistractorItem> = emptyList()
    private var orthographic: List<DistractorItem> = emptyList()
    private var syntactic: List<DistractorItem> = emptyList()
    @SerialName("default")
    private var default: List<DistractorItem> = emptyList()

    /**
     * Rebuilt on each read by concatenating in fixed order synonym, antonym, orthographic,
     * syntactic, default, keeping duplicates.
     */
    val all: List<DistractorItem>
        get() = synonym + antonym + orthographic + syntactic + default

    /**
     * Unrecognized type names yield an empty list rather than failing.
     */
    fun getByType(type: String): List<DistractorItem> = when (type) {
        "synonym" -> synonym
        "antonym" -> antonym
        "orthographic" -> orthographic
        "syntactic" -> syntactic
        "default" -> default
        else -> emptyList()
    }
}
