/*
 * Retrofit endpoint that fetches the latest AppVersion record for an app id.
 */
package com.lanvirex.android

import retrofit2.http.GET
import retrofit2.http.Path

interface AppVersionsApi {
    @GET("/version/app/{appId}")
    suspend fun getAppVersion(@Path("appId") appId: String): AppVersion
}
