package com.lanranix.meditations

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import com.lanranix.meditations.Robot.page
import com.lanranix.meditations.Robot.title
import com.lanranix.meditations.presentation.base.MeditationsActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start command (see README), left out of the test run: launches the manifest's launcher
 * activity as the device would, lets the splash do its work, then prints what the screen holds and
 * saves a picture of the window as target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Launcher {

    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, intent).setup().get() as MeditationsActivity
        Robot.showsPages(activity)
        println("Toolbar: ${activity.title()}")
        println("First meditation: ${activity.page(0)!!.quote!!.text}")

        val window = activity.window.decorView
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: ${File("target/screen.png").absolutePath}")
    }
}
