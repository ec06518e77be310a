/*
 * Builds the drawer from the navigation_drawer layout and keeps its four rows in a fixed order
 * that setRowsData indexes by position. Subclasses supply closeDrawer, and setRowsData must be
 * called before taps do anything.
 */
package com.lanranix.shop.ui.drawer

import android.app.Activity
import android.app.Fragment
import android.app.FragmentManager
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.lanranix.shop.R
import com.lanranix.shop.ui.main.MainContract
import com.lanranix.shop.ui.main.home.HomeFragment
import com.lanranix.shop.ui.main.wishlist.WishListView
import com.lanranix.shop.ui.orders.OrderView
import com.lanranix.shop.util.LocalSettings

/**
 * The drawer's rows: Home and Wish list swap the home container's fragment together with the
 * title bar's logo and header, My orders opens the orders screen and Language switches between
 * English and Arabic. A tapped row shows as selected and closes the drawer.
 */
abstract class NavigationDrawer(context: Context,
                                private val fragmentManager: FragmentManager,
                                private val logoContainer: View,
                                private val headerContainer: View,
                                private val headerText: View,
                                private val presenter: MainContract.Presenter) : LinearLayout(context) {

    val ndiHome: View
    private val rows: List<View>

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.navigation_drawer, this)
        ndiHome = findViewById(R.id.ndiHome)
        // Order used by setRowsData: 0 home, 1 wish list, 2 orders, 3 language.
        rows = listOf(ndiHome, findViewById(R.id.ndiWishList), findViewById(R.id.ndiOrders), findViewById(R.id.ndiLanguage))
    }

    abstract fun closeDrawer()

    fun setRowsData() {
        rows[0].setOnClickListener { select(it); show(HomeFragment(), null) }
        rows[1].setOnClickListener { select(it); show(WishListView(), context.getString(R.string.wish_list)) }
        rows[2].setOnClickListener { select(it); OrderView.start(context as Activity) }
        // Arabic switches to English; any other or missing stored language switches to Arabic.
        rows[3].setOnClickListener { select(it); presenter.switchLanguage(if (LocalSettings.getLanguage() == "ar") "en" else "ar") }
    }

    private fun select(row: View) {
        // Only the tapped row stays selected.
        rows.forEach { it.isSelected = it == row }
        closeDrawer()
    }

    private fun show(fragment: Fragment, header: String?) {
        // Replaces whatever is in homeContainer without adding to the back stack, so Back does not
        // return to the previous fragment.
        fragmentManager.beginTransaction().replace(R.id.homeContainer, fragment).commit()
        // A null header means home: logo shown, header hidden and its text emptied.
        logoContainer.visibility = if (header == null) View.VISIBLE else View.GONE
        headerContainer.visibility = if (header == null) View.GONE else View.VISIBLE
        (headerText as TextView).text = header ?: ""
    }
}
