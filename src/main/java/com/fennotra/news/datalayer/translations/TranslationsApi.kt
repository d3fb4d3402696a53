/*
 * Retrofit endpoint that TranslationsRepositoryImpl uses to translate a batch of texts.
 */
package com.fennotra.news.datalayer.translations

import com.fennotra.news.model.TranslateRequest
import com.fennotra.news.model.TranslateResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** Machine translation of texts (base URL Vars.resourceUrl). */
interface TranslationsApi {

    /**
     * Sends the whole request body in one POST.
     */
    @POST("api/v0/translations/")
    suspend fun translate(@Body request: TranslateRequest): TranslateResponse
}
