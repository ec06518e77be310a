/*
 * Hosts the main screen: one fragment container, a toolbar, a bottom navigation bar and a
 * start-side drawer. onCreate shows HomeFragment, subscribes a MainPresenter to this activity,
 * inflates the bottom menu that matches the stored login status, and builds the drawer with that
 * same presenter. Bottom-bar taps either swap the fragment together with the title bar's logo and
 * header state, or launch another screen. The presenter calls restartActivity after a language
 * change, and onDestroy clears the presenter's reference to this view.
 */
package com.lanranix.shop.ui.main

import android.annotation.TargetApi
import android.app.Activity
import android.app.ActivityOptions
import android.app.Fragment
import android.app.FragmentTransaction
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.design.widget.BottomNavigationView
import android.support.v4.content.IntentCompat
import android.support.v7.app.ActionBarDrawerToggle
import android.transition.Fade
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.lanranix.shop.R
import com.lanranix.shop.ui.BaseView
import com.lanranix.shop.ui.cart.CartView
import com.lanranix.shop.ui.drawer.NavigationDrawer
import com.lanranix.shop.ui.login.LoginActivity
import com.lanranix.shop.ui.main.home.HomeFragment
import com.lanranix.shop.ui.main.profile.ProfileFragment
import com.lanranix.shop.util.BottomNavigationViewHelper
import com.lanranix.shop.util.LocalSettings

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseView(), MainContract.View {

    lateinit var navigationDrawer: NavigationDrawer

    lateinit var presenter: MainContract.Presenter

    // Home and Profile replace the container's fragment and set the title bar, while Search and
    // Cart leave the fragment in place. Returning true shows the tapped item as selected; unknown
    // IDs return false and leave the selection unchanged.
    private val onBottomNavigationItemSelected = BottomNavigationView.OnNavigationItemSelectedListener {
        when (it.itemId) {
            R.id.navHome -> {
                replaceFragment(HomeFragment())
                updateTitleBarViews(true, false, "")
                BottomNavigationViewHelper.disableShiftMode(bottomNavigation)
                return@OnNavigationItemSelectedListener true
            }
            R.id.navSearch -> {
                onSearchRequested()
                BottomNavigationViewHelper.disableShiftMode(bottomNavigation)
                return@OnNavigationItemSelectedListener true
            }
            R.id.navCart -> {
                CartView.start(this)
                return@OnNavigationItemSelectedListener true
            }
            R.id.navProfile -> {
                // The comparison passes only when the status is true; any other value opens the
                // login screen instead of the profile.
                if (LocalSettings.getUserLoginStatus() == true) {
                    updateTitleBarViews(false, true, getString(R.string.account))
                    replaceFragment(ProfileFragment())
                } else {
                    LoginActivity.start(this)
                }
                BottomNavigationViewHelper.disableShiftMode(bottomNavigation)
                return@OnNavigationItemSelectedListener true
            }
            else -> return@OnNavigationItemSelectedListener false
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // This first fragment is not added to the back stack, so Back from the home screen leaves
        // the activity instead of emptying the container.
        fragmentManager.beginTransaction().setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .replace(R.id.homeContainer, HomeFragment()).commit()
        setSupportActionBar(toolbar)

        // The presenter has to exist before initializeNavigationDrawer runs, because the drawer is
        // constructed with it.
        presenter = MainPresenter()
        presenter.subscribe(this)

        if (LocalSettings.getUserLoginStatus() == true)
            bottomNavigation.inflateMenu(R.menu.bottom_navigation_logged_in)
        else bottomNavigation.inflateMenu(R.menu.bottom_navigation_logged_out)
        bottomNavigation.setOnNavigationItemSelectedListener(onBottomNavigationItemSelected)
        BottomNavigationViewHelper.disableShiftMode(bottomNavigation)

        ibGoToCart.setOnClickListener { CartView.start(this) }

        initializeNavigationDrawer()
    }


    private fun initializeNavigationDrawer() {
        // The toggle ties the toolbar's drawer icon to drawerLayout: syncState matches the icon to
        // the current open state, and registering it as a listener keeps the icon in step while
        // the drawer moves.
        val toggle = object : ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            override fun onDrawerClosed(view: View?) {
                super.onDrawerClosed(view)
            }

            override fun onDrawerOpened(drawerView: View?) {
// hide the keyboard if a view still has focus
                val view: View? = this@MainActivity.currentFocus
                if (view != null) {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
                super.onDrawerOpened(drawerView)
            }

        }
        toggle.syncState()
        toggle.isDrawerIndicatorEnabled = true
        drawerLayout.addDrawerListener(toggle)

        // The drawer gets the same title-bar logo container, header container and header text that
        // updateTitleBarViews changes; closeDrawer is supplied here because drawerLayout belongs
        // to this activity's layout.
        navigationDrawer = object : NavigationDrawer(this,
                fragmentManager,
                findViewById(R.id.flAppLogoContainer),
                findViewById(R.id.flAppHeaderContainer),
                findViewById(R.id.tvAppHeader),
                presenter) {
            override fun closeDrawer() {
                drawerLayout.closeDrawer(Gravity.START)
            }

        }
        // Home is marked selected to match the HomeFragment shown by onCreate, and the rows are
        // filled before the drawer is added to drawer_view.
        navigationDrawer.ndiHome.setSelected(true)
        navigationDrawer.setRowsData()

        val drawerView = findViewById<LinearLayout>(R.id.drawer_view)
        drawerView.addView(navigationDrawer, LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))

    }

    //set visibility of the two containers at the title bar and the header text

    fun updateTitleBarViews(logoContainer: Boolean, textContainer: Boolean, textString: String) {
        if (logoContainer)
            findViewById<FrameLayout>(R.id.flAppLogoContainer).visibility = View.VISIBLE
        else
            findViewById<FrameLayout>(R.id.flAppLogoContainer).visibility = View.GONE

        if (textContainer)
            findViewById<FrameLayout>(R.id.flAppHeaderContainer).visibility = View.VISIBLE
        else
            findViewById<FrameLayout>(R.id.flAppHeaderContainer).visibility = View.GONE

        // The text is set even when its container is hidden; Home passes an empty string.
        findViewById<TextView>(R.id.tvAppHeader).text = textString
    }

    override fun onBackPressed() {

        // An open drawer takes the first Back press; only when it is closed does Back pop a
        // stacked fragment or finish the activity.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the subscribe in onCreate, which coming back from another screen doesn't
        // repeat; once the view is cleared, a language result no longer triggers restartActivity.
        presenter.unSubscribe()
    }

    override fun restartActivity() {
        // The launch intent becomes a task-clearing restart intent for the launcher component;
        // once it is started, the current process ends with System.exit(0).
        var intent = packageManager.getLaunchIntentForPackage(packageName)
        intent = IntentCompat.makeRestartActivityTask(intent.component)
        startActivity(intent)
        System.exit(0)
    }

    private fun replaceFragment(fragment: Fragment) {
        // Each swap goes on the back stack, so Back returns to the fragment shown before it.
        fragmentManager.beginTransaction().setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).replace(R.id.homeContainer, fragment).addToBackStack(null).commit()
    }

    companion object {
        /**
         * Both branches finish the calling activity; from Lollipop on, the launch also runs a
         * scene transition.
         */
        fun start(activity: Activity) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                val intent = Intent(activity, MainActivity::class.java)
                activity.startActivity(intent)
                activity.finish()
            } else {
                setupAnimation(activity)
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        private fun setupAnimation(activity: Activity) {
            val options = ActivityOptions.makeSceneTransitionAnimation(activity)
            // The caller's exit, enter and reenter transitions are all fades lasting 1,000 ms, and
            // they are set before startActivity.
            activity.window.exitTransition = Fade().setDuration(1_000)
            activity.window.enterTransition = Fade().setDuration(1_000)
            activity.window.reenterTransition = Fade().setDuration(1_000)
            val intent = Intent(activity, MainActivity::class.java)
            activity.startActivity(intent, options.toBundle())
            activity.finish()
        }
    }
}
