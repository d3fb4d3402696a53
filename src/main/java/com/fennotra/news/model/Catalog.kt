/*
 * Sealed base for catalog entries, serializable through both kotlinx and java.io, holding display
 * fields, flags and quantum bounds.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

@Serializable
sealed class Catalog (val title: String = "",
                      val backgroundImage: String="",
                      private val objectId: String="",
                      val isExclusive: Boolean = false,
                      val assigned: Boolean = false,
                      val maxQuantum: Double = 0.0,
                      val minQuantum: Double = 0.0): java.io.Serializable{
    /**
     * Parsed from objectId on every read, so non-numeric text throws NumberFormatException.
     */
    val id: Int
        get() = objectId.toInt()
}
