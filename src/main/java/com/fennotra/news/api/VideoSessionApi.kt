/*
 * The two GETs differ only by class kind in the path, and the result is parsed into the same
 * VideoSessionContext. Each path starts with a slash, so Retrofit resolves it from the base URL's
 * host root, dropping any path in that URL.
 */
package com.fennotra.news.api

import com.fennotra.news.model.VideoSessionContext
import retrofit2.http.GET
import retrofit2.http.Path

/** What the in-app class meeting needs to join a class's video session (base URL Vars.baseUrl). */
interface VideoSessionApi {

    @GET("/live-instruction/v0/video-session/group-class/{class_id}/")
    suspend fun getGroupClassVideoSessionContext(@Path("class_id") classId: String): VideoSessionContext

    @GET("/live-instruction/v0/video-session/private-class/{class_id}/")
    suspend fun getPrivateClassVideoSessionContext(@Path("class_id") classId: String): VideoSessionContext
}
