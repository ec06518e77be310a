/*
 * Fills the stub server's cart and wish list through the app's managers, then opens the cart
 * screen and the wish-list fragment. After each tap it checks the shown rows against the server's
 * state. Every tap idles the main looper so that the server round trip and the view refresh finish
 * before the next assertion.
 */
package com.lanranix.shop.cart

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.lanranix.shop.R
import com.lanranix.shop.ShopTest
import com.lanranix.shop.businesslogic.cart.CartManger
import com.lanranix.shop.businesslogic.wishlist.WishListManger
import com.lanranix.shop.ui.cart.CartView
import com.lanranix.shop.ui.main.wishlist.WishListView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowAlertDialog

class CartTest : ShopTest() {
    /**
     * Taps only the first row; after a removal, the next line moves into that place.
     */
    private fun RecyclerView.click(id: Int) {
        getChildAt(0).findViewById<View>(id).performClick()
        idle()
    }

    /**
     * Flattens row by row: all of row 0's texts in the order of ids, then row 1's.
     */
    private fun RecyclerView.texts(vararg ids: Int) =
            (0 until childCount).flatMap { row -> ids.map { getChildAt(row).findViewById<TextView>(it).text.toString() } }

    @Test
    fun cartShowsAndChangesTheServersLines() {
        // Adds 101 once and 102 twice, each waited for; the server keeps one line per product, so
        // there are two lines with quantities 1 and 2.
        listOf("101", "102", "102").forEach { CartManger().addToCart(it, null).blockingGet() }
        val cart: Activity = Robolectric.buildActivity(CartView::class.java).setup().get()
        idle()
        val list = cart.findViewById<RecyclerView>(R.id.rvCart)
        // The rows' texts followed by the subtotal label.
        fun shown() = list.texts(R.id.tvCartItemDiscount, R.id.tvCartItemPrice, R.id.tvQuantity) +
                cart.findViewById<TextView>(R.id.tvSubTotal).text.toString()
        // Per row: unit price, line total and quantity. 101 is 25.00 × 1 and 102 is 30.50 × 2 =
        // 61.00, so the subtotal is 25 + 61 = 86.00.
        assertEquals(listOf("$25.00", "$25.00", "1", "$30.50", "$61.00", "2", "Subtotal: $86.00"), shown())
        list.click(R.id.ibCartItemQuantityIncrease)
        // Raising 101 to 2 makes its total 50.00 and the subtotal 50 + 61 = 111.00.
        assertEquals(listOf("$25.00", "$50.00", "2", "$30.50", "$61.00", "2", "Subtotal: $111.00"), shown())
        list.click(R.id.ibCartItemQuantityDecrease)
        // After the decrease the server holds quantity 1 again for 101 and 2 for 102.
        assertEquals(listOf(1, 2), server.cart.values.map { it.quantity })

        list.click(R.id.tvOptions)
        val options = ShadowAlertDialog.getLatestAlertDialog().findViewById<ListView>(R.id.lt_options).adapter
        // 101 was added with null options, and the stub server then fills each option with its
        // first value.
        assertEquals(listOf("M", "White"), (0 until options.count).map { options.getItem(it) })

        list.click(R.id.ibRemoveFromCart)
        // Removing 101 leaves only 102's row, and the subtotal drops to 61.00.
        assertEquals(listOf("$30.50", "$61.00", "2", "Subtotal: $61.00"), shown())
        list.click(R.id.ibRemoveFromCart)
        // Both sizes are non-negative, so a sum of 0 means the server cart and the list are both
        // empty.
        assertEquals(0, server.cart.size + list.childCount)
        // The go-home button appears once the cart is empty.
        assertEquals(View.VISIBLE, cart.findViewById<View>(R.id.btCartGoHome).visibility)
    }

    @Test
    fun wishListShowsAndRemovesTheServersProducts() {
        WishListManger().addToWishList("104").blockingGet()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // WishListView is a fragment, so it is placed in a plain activity's content view;
        // commitNow attaches it before the next line runs.
        activity.fragmentManager.beginTransaction().add(android.R.id.content, WishListView()).commitNow()
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.rvWishList)
        // Product 104 shows its name and price.
        assertEquals(listOf("Running Shoes", "$60.00"), list.texts(R.id.tvWishListName, R.id.tvWishListPrice))
        list.click(R.id.ibRemoveFromWishList)
        // The removal empties both the server's wish list and the shown list.
        assertEquals(0, server.wishList.size + list.childCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btPlaceOrder2).visibility)
    }
}
