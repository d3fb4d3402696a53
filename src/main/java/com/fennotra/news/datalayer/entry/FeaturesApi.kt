/*
 * Retrofit service with two suspend GETs, one for feature flags and one for feature
 * configurations.
 */
package com.fennotra.news.datalayer.entry

import com.fennotra.news.model.BaseResponse
import com.fennotra.news.model.FeatureConfigurations
import com.fennotra.news.model.Features
import retrofit2.http.GET

interface FeaturesApi {
    @GET("api/v0/feature-flags")
    suspend fun getFeatures(): Features

    /**
     * The leading slash makes Retrofit resolve this path from the host root, not from the base
     * URL's path.
     */
    @GET("/api/v0/feature-configurations/")
    suspend fun getFeatureConfigurations(): BaseResponse<FeatureConfigurations>
}
