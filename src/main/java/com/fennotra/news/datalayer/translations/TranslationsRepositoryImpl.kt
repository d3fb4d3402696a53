/*
 * Translates texts keyed by id into one language with a single API call.
 */
package com.fennotra.news.datalayer.translations

import com.fennotra.news.domain.TranslationsRepository
import com.fennotra.news.model.TranslateRequest

class TranslationsRepositoryImpl(private val translationsApi: TranslationsApi) : TranslationsRepository {

    override suspend fun fetchTranslations(language: String, texts: Map<String, String>): Map<String, String> {
        // Empty input returns at once without a network call.
        if (texts.isEmpty()) return emptyMap()
        val response = translationsApi.translate(
            TranslateRequest(
                targetLanguageCode = language,
                textInput = texts.map { (id, text) -> TranslateRequest.TextInput(id, text) }
            )
        )
        // Keys come from the response, so an id it omits is missing from the result.
        return response.translations.mapValues { it.value.targetLanguageText }
    }
}
