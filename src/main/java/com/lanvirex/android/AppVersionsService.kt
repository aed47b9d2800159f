/*
 * Turns one server lookup into a single-item flow of VersionCheckResult by comparing the server's
 * version with the local version code.
 */
package com.lanvirex.android

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class AppVersionsService(private val api: AppVersionsApi, private val logger: (String) -> Unit) {
    /**
     * Checks if the current version is the most recent one.
     *
     * @param appId ID of the app
     */
    fun checkLatestVersion(
        appId: String,
        versionCode: Long,
        context: CoroutineContext = Dispatchers.IO
    ) =
        flow {
            // Emits exactly once per collection. Any Exception from the request or from parsing
            // becomes an ErrorResponse instead of failing the flow.
            emit(try {
                api.getAppVersion(appId).let {
                    logger("Current version is $versionCode, received version $it from server")
                    // Only a strictly larger server version counts: server 13 against local 12
                    // gives NewVersion, while 12 against 12 gives UpToDate.
                    if (it.version > versionCode) NewVersion(it)
                    else UpToDate
                }
            } catch (er: Exception) {
                ErrorResponse(er)
            })
        }.flowOn(context)
}
