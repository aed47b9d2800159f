/*
 * Request payload for postTrack; Gson serialises each property under its own name.
 */
package com.vellelia.android

data class TrackBody (
    val apiKey: String,
    val clientId: String,
    val versionName: String,
    val versionCode: String,
    val osCode: Float,
    val model: String,
    val manufacturer: String
)
