/*
 * Describes a language by English name, native name and code, mapped from snake_case JSON keys.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Language {
    @SerialName("english_name")
    var englishName: String = ""

    @SerialName("native_name")
    var nativeName: String = ""

    @SerialName("language_code")
    var code: String = ""
}
