package com.fennotra.news.model

import kotlinx.serialization.Serializable

/** The profile fields the user may change. */
@Suppress("PropertyName")
@Serializable
data class UpdatedUser(
    val first_name: String,
    val last_name: String,
    val lang: String,
    val timezone: String,
    val country: String,
    val phone: String,
    val translate_articles_by_default: Boolean,
)
