package com.lanranix.meditations

import android.provider.Settings
import com.lanvirex.android.AppVersions
import com.vellelia.android.Clairvoyance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The README's examples of the bundled libraries, left out of the test run: each calls its library as
 * an app would. Start the stand-in server (stubs/server) first.
 */
@RunWith(RobolectricTestRunner::class)
class LibraryExamples {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun clairvoyance() {
        // Robolectric's device has no ANDROID_ID until one is set.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "5e1f0c2a9b7d3e64")

        Clairvoyance.init(context, "example-key", logging = true)

        Robot.waitFor { StandIn.tracks().size() > 0 }
        println("The stand-in received: ${StandIn.tracks()}")
    }

    @Test
    fun appVersions() {
        for (appId in listOf("meditations-next", "meditations-current", "meditations-old", "unknown")) {
            AppVersions.init(context, "example-key", appId)
            val result = runBlocking { AppVersions.checkLatestVersion().first() }
            println("$appId: $result")
        }
    }
}
