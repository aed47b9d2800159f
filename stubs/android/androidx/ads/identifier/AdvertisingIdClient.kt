// Stand-in for androidx.ads:ads-identifier, which no registry here serves. An advertising-ID
// provider is an ad service, so this device has none: callers fall back to their own id.
package androidx.ads.identifier

import android.content.Context
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

class AdvertisingIdInfo(val id: String)

object AdvertisingIdClient {

    @JvmStatic
    fun isAdvertisingIdProviderAvailable(context: Context) = false

    @JvmStatic
    fun getAdvertisingIdInfo(context: Context): ListenableFuture<AdvertisingIdInfo> =
        Futures.immediateFailedFuture(IllegalStateException("No advertising ID provider"))
}
