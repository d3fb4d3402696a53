/*
 * Serializable country with id and name, both defaulting to empty.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

@Serializable
class Country {
  var id: String = ""
  var name: String = ""
}
