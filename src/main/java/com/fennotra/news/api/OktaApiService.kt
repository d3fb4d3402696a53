/*
 * Retrofit implements both suspend functions. auth sends the OAuth authorize GET, carrying the
 * caller's cookies in a Cookie header, and parses the reply as a LoginResponse. It throws on a
 * non-2xx status. verifyToken posts a UserStateToken to the verify path of one factor and returns
 * the whole Response. Callers must therefore inspect its status and body themselves.
 */
package com.fennotra.news.api

import com.fennotra.news.model.LoginResponse
import com.fennotra.news.model.OktaTokenResponse
import com.fennotra.news.model.UserStateToken
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Okta sign-in (base URL Vars.OKTA_DOMAIN). The authorize call is redirected by Okta to the app
 * server's callback, which answers with the app's token.
 */
interface OktaApiService {

    /**
     * Retrofit leaves out a query parameter whose value is null, so state and sessionToken may be
     * absent. redirect_uri is marked encoded and inserted as given, so callers must pass it
     * already percent-encoded. response_type and scope default to "code" and "openid".
     */
    @GET("oauth2/default/v1/authorize")
    suspend fun auth(
        @Query("client_id") clientId: String,
        @Query("state") state: String?,
        @Query("nonce") nonce: String,
        @Header("Cookie") gaCookies: String,
        @Query("sessionToken") otp: String?,
        @Query(value = "redirect_uri", encoded = true) redirectUri: String,
        @Query("response_type") responseType: String = "code",
        @Query("scope") scope: String = "openid",
    ): LoginResponse

    /** Sends the SMS code (no passCode) or checks it (with passCode). */
    @POST("api/v1/authn/factors/{factor_id}/verify")
    suspend fun verifyToken(
        @Path("factor_id") factorId: String,
        @Body body: UserStateToken,
    ): Response<OktaTokenResponse>
}
