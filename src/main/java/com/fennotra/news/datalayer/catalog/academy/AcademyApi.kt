/*
 * Retrofit suspend calls to one academy catalog path, either paged within level bounds or filtered
 * by status.
 */
package com.fennotra.news.datalayer.catalog.academy

import retrofit2.http.GET
import retrofit2.http.Query

interface AcademyApi {

    @GET("/api/v0/learning-objects/academy-catalog/")
    suspend fun getUnitsByPage(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("min_quantum") minLevelQuantum: String,
        @Query("max_quantum") maxLevelQuantum: String
    ): AcademyUnitsResponse

    /**
     * Sends only the status query, with no limit or offset.
     */
    @GET("/api/v0/learning-objects/academy-catalog/")
    suspend fun getUnitsByStatus(
        @Query("status") status: String,
    ): AcademyUnitsResponse
}
