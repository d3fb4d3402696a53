/*
 * Domain contract for batch text translation; being suspend, it must be called from a coroutine.
 */
package com.fennotra.news.domain

interface TranslationsRepository {
    /** Translates the texts (values, by id) into the language; returns the translations by id. */
    suspend fun fetchTranslations(language: String, texts: Map<String, String>): Map<String, String>
}
