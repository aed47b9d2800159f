/*
 * Sets up one shared version checker for the running app. init stores the app id, this install's
 * version code and the logging flag, and builds the Retrofit client once. checkLatestVersion then
 * hands the stored id and code to the shared service. init must run before checkLatestVersion,
 * because the lateinit fields are unset until it does.
 */
package com.lanvirex.android

import android.content.Context
import android.util.Log
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmStatic
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object AppVersions {
    private const val TAG = "AppVersions"
    /**
     * Read on each log call, so a later init can turn logging on or off even for the service that
     * was already built.
     */
    private val logging = AtomicBoolean(false)
    private val isInitialized = AtomicBoolean(false)

    private lateinit var appVersionsService: AppVersionsService
    private lateinit var appId: String
    /**
     * Stays -1 until init reads the installed package's version.
     */
    private var versionCode: Long = -1L

    private fun log(msg: String) {
        if (logging.get()) {
            Log.i(TAG, msg)
        }
    }

    /**
     * Initialize AppVersions with the given [apiKey] and [appId].
     */
    @JvmStatic
    fun init(context: Context, apiKey: String, appId: String, logging: Boolean = false) {
        // These three values are overwritten on every init call, unlike the client built below.
        this.logging.set(logging)
        this.appId = appId
        val ctxPkgInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // From Android P the long version code is read; older releases only offer the int
        // versionCode, which is widened to Long here.
        versionCode = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            ctxPkgInfo.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            ctxPkgInfo.versionCode.toLong()
        }
        // The API client is only built on the first call
        if (isInitialized.compareAndSet(false, true)) {
            // The apiKey given on a later init call is never sent, because the interceptor keeps
            // the key from the first call.
            val api = Retrofit.Builder()
                .addConverterFactory(
                    GsonConverterFactory.create(
                        GsonBuilder().apply {
                            // Dates travel as JSON numbers of epoch milliseconds in both
                            // directions, so 1000 maps to one second after the epoch.
                            registerTypeAdapter(
                                Date::class.java,
                                JsonDeserializer<Date> { json, _, _ -> Date(json.asJsonPrimitive.asLong) })
                            registerTypeAdapter(
                                Date::class.java,
                                JsonSerializer<Date> { date, _, _ -> JsonPrimitive(date.time) })
                        }.create()
                    )
                )
                .client(OkHttpClient.Builder()
                    .addInterceptor { chain ->
                        chain.request().newBuilder()
                            .apply { addHeader("x-api-key", apiKey) }
                            .let { chain.proceed(it.build()) }
                    }
                    .build())
                .baseUrl("https://update-service.example/")
                .build()
                .create(AppVersionsApi::class.java)
            // Passing ::log routes the service's messages through the logging flag checked above.
            appVersionsService = AppVersionsService(api, ::log)
        }
    }

    /**
     * Throws if init has not run, since appVersionsService and appId are lateinit. Each call
     * returns a new cold flow that makes its own request.
     */
    fun checkLatestVersion() =
        appVersionsService.checkLatestVersion(appId, versionCode)
}
