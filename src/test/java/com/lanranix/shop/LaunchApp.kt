package com.lanranix.shop

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start as Android does it: the stub server runs, the manifest's launcher activity is
 * launched, and its window is saved as target/screenshot.png. Run by the README's start command;
 * the plain test run skips it by its name.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp : ShopTest() {
    @Test
    fun launch() {
        val intent = app().packageManager.getLaunchIntentForPackage(app().packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        val window = Robolectric.buildActivity(launcher, intent).setup().get().window.decorView
        idle()
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
