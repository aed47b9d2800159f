/*
 * Checks the two bundled client libraries against a separate server process, started once for the
 * class and destroyed after it: Clairvoyance's tracking call and AppVersions' version check.
 * StandIn reads back what reached the server. The first test fixes the device's ANDROID_ID so that
 * the tracked client id is known in advance. The second test runs the version check against
 * several app ids.
 */
package com.lanranix.meditations

import android.os.Build
import android.provider.Settings
import com.lanvirex.android.AppVersion
import com.lanvirex.android.AppVersions
import com.lanvirex.android.ErrorResponse
import com.lanvirex.android.NewVersion
import com.lanvirex.android.UpToDate
import com.vellelia.android.Clairvoyance
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class LibrariesTest {

    companion object {
        /**
         * Shared by both tests; stopStandIn ends the process after the last one.
         */
        private lateinit var server: Process

        @BeforeClass
        @JvmStatic
        fun startStandIn() {
            server = StandIn.start()
        }

        @AfterClass
        @JvmStatic
        fun stopStandIn() {
            server.destroy()
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun clairvoyancePostsOneTrackPerProcessWithTheDevicesIdAndVersion() {
        // A device has an ANDROID_ID; Robolectric's gets one here.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5e1f0c2a9b7d3e64")
        // Calling init twice lets the test require that a process posts only a single track.
        Clairvoyance.init(app, "track-key")
        Clairvoyance.init(app, "track-key")
        Robot.waitFor { StandIn.tracks().size() > 0 }
        // The extra half second gives a second track, if one were sent, time to arrive before
        // single() counts them.
        Thread.sleep(500)

        val track = StandIn.tracks().single().asJsonObject
        // No advertising-ID provider here, so the client id falls back to ANDROID_ID.
        val expected = mapOf(
            "apiKey" to "track-key",
            "clientId" to "5e1f0c2a9b7d3e64",
            "versionName" to "1.7.0", "versionCode" to "17", "osCode" to Build.VERSION.SDK_INT.toFloat().toString(),
            "model" to Build.MODEL, "manufacturer" to Build.MANUFACTURER
        )
        // Every field is compared as a string, so osCode is the SDK level written as a float;
        // level 33, for example, gives "33.0".
        assertEquals(expected, track.keySet().associateWith { track[it].asString })
    }

    /**
     * Re-initialises AppVersions for the given app id and takes the first result its flow emits.
     */
    private fun check(appId: String) = AppVersions.run {
        init(app, "update-key", appId)
        runBlocking { checkLatestVersion().first() }
    }

    @Test
    fun appVersionsComparesTheServersVersionWithTheApps() {
        assertEquals(NewVersion(AppVersion("meditations-next", 18, Date(1798761600000))), check("meditations-next"))
        // meditations-current and meditations-old both come back as UpToDate.
        assertEquals(UpToDate, check("meditations-current"))
        assertEquals(UpToDate, check("meditations-old"))
        val refused = check("unknown") as ErrorResponse
        // An unknown app id yields an ErrorResponse whose cause is the server's 404 HttpException.
        assertEquals(404, (refused.cause as HttpException).code())
        // Every request the server saw carried the key passed to init.
        assertTrue(StandIn.apiKeys().isNotEmpty() && StandIn.apiKeys().all { it == "update-key" })
    }
}
