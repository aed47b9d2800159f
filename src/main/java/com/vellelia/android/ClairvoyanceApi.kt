package com.vellelia.android

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit endpoint posting a TrackBody, serialised to JSON by Gson, to track/create.
 */
interface ClairvoyanceApi {
    @POST("/track/create")
    suspend fun postTrack(@Body trackBody: TrackBody)
}
