/*
 * Mutable feedback holder that works with both kotlinx JSON and Java serialization.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

@Serializable
class UserFeedback(
	var helpful: Boolean? = null,
	var comments: String? = "",
) : java.io.Serializable
