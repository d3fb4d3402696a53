/*
 * Serializable flag read from the JSON key accept_terms_and_conditions, false when the key is
 * absent.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UserProgress(
	@SerialName("accept_terms_and_conditions")
	val isRead: Boolean = false
)
