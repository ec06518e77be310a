/*
 * Starts MainActivity with a chosen login status and a stored customer. The tests check the top
 * categories, the bottom menu's profile entry, the drawer and the language switch. Server replies
 * and delayed view work are awaited by moving the main looper ahead in time, not only by running
 * ready tasks.
 */
package com.lanranix.shop.main

import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanranix.shop.R
import com.lanranix.shop.ShopTest
import com.lanranix.shop.businesslogic.authentication.model.Customer
import com.lanranix.shop.ui.cart.CartView
import com.lanranix.shop.ui.category.CategoryActivity
import com.lanranix.shop.ui.login.LoginActivity
import com.lanranix.shop.ui.main.MainActivity
import com.lanranix.shop.ui.main.wishlist.WishListView
import com.lanranix.shop.util.LocalSettings
import com.lanranix.shop.util.LocaleUtils
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.security.Permission
import java.time.Duration
import java.util.Locale

class MainActivityTest : ShopTest() {

    /**
     * The status and the customer are written before the activity is built, so the new activity
     * starts with them.
     */
    private fun start(loggedIn: Boolean): MainActivity {
        LocalSettings.setUserLoginStatus(loggedIn)
        LocalSettings.setLoggedUser(Customer("1", "Sara", "Haddad", "sara@example.com"))
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle() }
    }

    /**
     * Runs main-looper tasks due within the next two seconds, including delayed posts.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    // Robolectric draws no frames, so the drawer's slide is stepped here as drawing would
    private fun slide(drawer: DrawerLayout) = repeat(50) {
        // 50 steps of 20 ms advance one second of looper time, and each computeScroll moves the
        // drawer's slide one step on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        drawer.computeScroll()
    }

    private fun tapBottomItem(activity: MainActivity, index: Int) {
        // The view's first child is the menu view, whose children are the items in menu order;
        // these tests use index 2 for the cart and 3 for the profile.
        val menuView = (activity.findViewById(R.id.bottomNavigation) as BottomNavigationView).getChildAt(0) as ViewGroup
        menuView.getChildAt(index).performClick()
        settle()
    }

    private fun text(activity: MainActivity, id: Int) = (activity.findViewById(id) as TextView).text.toString()

    @Test
    fun startListsTheTopCategoriesAndTheBottomMenuOfTheLoginStatus() {
        val activity = start(false)
        val categories = activity.findViewById(R.id.rvCategories) as RecyclerView
        // Only the categories with no parent are listed, which is two here.
        assertEquals(2, categories.adapter.itemCount)
        val menu = (activity.findViewById(R.id.bottomNavigation) as BottomNavigationView).menu
        // Logged out, the profile item is titled with the login string.
        assertEquals(activity.getString(R.string.login), menu.findItem(R.id.navProfile).title)
        categories.getChildAt(0).performClick()
        // Tapping the first category starts CategoryActivity with its id, 20, as an extra.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(CategoryActivity::class.java.name, opened.component.className)
        assertEquals("20", opened.getStringExtra("categoryId"))

        // A second activity, started logged in, shows the account title instead.
        val loggedIn = (start(true).findViewById(R.id.bottomNavigation) as BottomNavigationView).menu
        assertEquals(activity.getString(R.string.account), loggedIn.findItem(R.id.navProfile).title)
    }

    @Test
    fun bottomBarOpensTheCartAndProfileOpensLoginWhenLoggedOutOrShowsTheCustomer() {
        val loggedOut = start(false)
        // The cart item opens CartView even when logged out.
        tapBottomItem(loggedOut, 2)
        assertEquals(CartView::class.java.name, shadowOf(loggedOut).nextStartedActivity.component.className)
        // Logged out, the profile item starts LoginActivity.
        tapBottomItem(loggedOut, 3)
        assertEquals(LoginActivity::class.java.name, shadowOf(loggedOut).nextStartedActivity.component.className)

        val loggedIn = start(true)
        // Logged in, the profile item shows the profile in place, with the stored customer's full
        // name and email under the account header.
        tapBottomItem(loggedIn, 3)
        assertEquals("Sara Haddad", text(loggedIn, R.id.tvProfileName))
        assertEquals("sara@example.com", text(loggedIn, R.id.tvProfileEmail))
        assertEquals(loggedIn.getString(R.string.account), text(loggedIn, R.id.tvAppHeader))
    }

    @Test
    fun drawerRowSwapsTheFragmentAndClosesAndBackClosesAnOpenDrawerFirst() {
        val activity = start(false)
        val drawer = activity.findViewById(R.id.drawerLayout) as DrawerLayout
        // The drawer counts as open only after its slide has run, so each open, close or row tap
        // is followed by slide.
        drawer.openDrawer(Gravity.START)
        slide(drawer)
        // The wish-list row swaps the fragment in homeContainer, changes the header and closes the
        // drawer.
        activity.findViewById(R.id.ndiWishList).performClick()
        slide(drawer)
        assertTrue(activity.fragmentManager.findFragmentById(R.id.homeContainer) is WishListView)
        assertEquals(activity.getString(R.string.wish_list), text(activity, R.id.tvAppHeader))
        assertFalse(drawer.isDrawerOpen(Gravity.START))

        drawer.openDrawer(Gravity.START)
        slide(drawer)
        assertTrue(drawer.isDrawerOpen(Gravity.START))
        // Back with the drawer open only closes the drawer; the activity must not finish.
        activity.onBackPressed()
        slide(drawer)
        assertFalse(drawer.isDrawerOpen(Gravity.START))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun languageRowSwitchesToArabicOnTheServerAndRestartsInArabic() {
        // back from another screen first
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop().restart().start().resume().get()
        // Records the status passed to System.exit.
        var exitStatus: Int? = null
        // An empty handler swallows errors that Rx reports after the refused exit.
        RxJavaPlugins.setErrorHandler { }
        // restartActivity ends with System.exit(0): refuse it so that the test JVM goes on
        System.setSecurityManager(object : SecurityManager() {
            // Every other permission check is allowed, so only exit is refused.
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) {
                exitStatus = status
                throw SecurityException("exit refused")
            }
        })
        try {
            activity.findViewById(R.id.ndiLanguage).performClick()
            // The SecurityException from the refused exit comes out of idle and is expected here.
            try { idle() } catch (refused: SecurityException) {}
        } finally {
            // Removed in finally, so later tests run without this security manager.
            System.setSecurityManager(null)
        }
        assertEquals(0, exitStatus)
        // The switch reached the server as "ar" and was also stored in LocalSettings.
        assertEquals("ar", server.language)
        assertEquals("ar", LocalSettings.getLanguage())
        // The intent started before the exit is built into a new MainActivity, which must show the
        // orders row in Arabic.
        val restart = shadowOf(activity).nextStartedActivity
        try {
            val restarted = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
            assertEquals("طلباتي", text(restarted, R.id.ndiOrders))
        } finally {
            // LocaleUtils keeps the locale in a field of a singleton and sets the JVM default, so
            // English is restored for later tests.
            LocaleUtils.setLocale(Locale.ENGLISH)
        }
    }
}
