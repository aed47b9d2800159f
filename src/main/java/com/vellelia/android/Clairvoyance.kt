/*
 * Reads the host app's version, then on the first init builds a Retrofit client for the tracking
 * service and launches one background coroutine that resolves a device identifier and posts it
 * with version and device details. The isInitialized flag guards that work, so the client and the
 * single post happen once per process, while later init calls still update logging and re-read the
 * version. The coroutine runs in a shared scope whose failures go to handler instead of the
 * caller. determineAdvertisingInfo picks the identifier, falling back to the Android ID.
 */
package com.vellelia.android

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.ads.identifier.AdvertisingIdClient
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.guava.await
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object Clairvoyance {
    private const val TAG = "Clairvoyance"
    /**
     * Set on every init call, before the isInitialized check, so a later call can still switch
     * logging on or off.
     */
    private var logging: Boolean = false
    private val isInitialized = AtomicBoolean(false)
    private lateinit var clairvoyanceApi: ClairvoyanceApi
    internal val job by lazy { Job() }
    /**
     * The scope has no dispatcher, so launch runs its block on Dispatchers.Default; exceptions
     * that reach handler are only logged and printed.
     */
    private val scope by lazy { CoroutineScope(job) }

    private val handler: CoroutineExceptionHandler by lazy {
        object : CoroutineExceptionHandler,
            AbstractCoroutineContextElement(CoroutineExceptionHandler) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                log("Exception caught ${exception.message}")
                exception.printStackTrace()
            }
        }
    }

    internal fun log(message: String) {
        if (logging) Log.i(TAG, message)
    }

    @JvmStatic
    fun init(context: Context, apiKey: String, logging: Boolean = false) {
        this.logging = logging
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val versionName = packageInfo.versionName
        // longVersionCode exists from API 28; older releases use the deprecated int field widened
        // to Long.
        val versionCode = if(Build.VERSION.SDK_INT >= 28) {
            packageInfo.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode.toLong()
        }
        log("Determined version name [$versionName], code [$versionCode]")
        // compareAndSet succeeds only for the first caller, even when init is called concurrently.
        if (isInitialized.compareAndSet(false, true)) {
            clairvoyanceApi = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .baseUrl("https://tracking.example/")
                .build()
                .create(ClairvoyanceApi::class.java)

            scope.launch(handler) {
                val advertisingInfo = determineAdvertisingInfo(context)
                // postTrack is a suspend call, so the coroutine waits for the response; osCode
                // carries SDK_INT as a float, e.g. 33 becomes 33.0.
                clairvoyanceApi.postTrack(
                    TrackBody(
                        apiKey = apiKey,
                        clientId = advertisingInfo,
                        versionName = versionName,
                        versionCode = versionCode.toString(),
                        osCode = Build.VERSION.SDK_INT.toFloat(),
                        model = Build.MODEL,
                        manufacturer = Build.MANUFACTURER
                    )
                )

                if (logging) {
                    log("Posted track")
                }
            }
        }
    }

    // Uses the advertising ID when available, otherwise the Android ID.
    @Suppress("DeferredResultUnused")
    internal suspend fun determineAdvertisingInfo(applicationContext: Context): String {
        // Three paths end in the Android ID: no provider, a null result or id from the future, or
        // any exception while awaiting it.
        return if (AdvertisingIdClient.isAdvertisingIdProviderAvailable(applicationContext)) {
            val advertisingIdInfoListenableFuture =
                AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
            try {
                advertisingIdInfoListenableFuture.await()?.id ?: fallbackToSecure(applicationContext)
            } catch (e: Exception) {
                fallbackToSecure(applicationContext)
            }
        } else {
            fallbackToSecure(applicationContext)
        }
    }

    @Suppress("HardwareIds")
    private fun fallbackToSecure(applicationContext: Context)
            = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
}
