package com.lanranix.shop

import android.os.Looper
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shopserver.ShopServer
import java.net.URL

/**
 * Runs each test against a fresh stub shop server on the port of the app's base_url. Server calls
 * run at once on the caller's thread; their results reach the views when the main looper idles.
 */
@RunWith(RobolectricTestRunner::class)
abstract class ShopTest {
    lateinit var server: ShopServer

    @Before
    fun startServer() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        server = ShopServer(URL(app().getString(R.string.base_url)).port)
    }

    @After
    fun stopServer() {
        server.stop()
        RxJavaPlugins.reset()
    }

    fun app(): ShopApplication = org.robolectric.RuntimeEnvironment.getApplication() as ShopApplication

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
