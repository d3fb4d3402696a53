/*
 * Models a serializable translation response as nested data holding a list of translations, and
 * exposes the first entry's translated text.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

@Serializable
class TranslateModel {

    var data: Data? = null

	fun getTranslation(): String? {
		// Null if data, the list or the text is missing, or the list is empty.
		return data?.translations?.firstOrNull()?.translatedText
	}

	// Property form of getTranslation(), as callers read it
	val translation: String?
		@JvmName("translationValue") get() = getTranslation()

    @Serializable
    class Data {
        var translations: ArrayList<Translations>? = null

        @Serializable
        class Translations {
            var translatedText: String? = null
        }
    }

}
