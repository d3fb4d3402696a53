/*
 * Sealed, serializable base of the user's catalog records; each subclass supplies actualId.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

/**
 * The user's record of a catalog item: a curriculum, a sequenced unit or a dynamic unit, told
 * apart by the content_type field.
 */
@Serializable
sealed class UserCatalog {
    /** Id of the catalog item this record belongs to. */
    abstract val actualId: Int

    /**
     * Starts false in every record and is set afterwards, not passed to a constructor.
     */
    var active: Boolean = false
}
