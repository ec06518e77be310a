/*
 * Checks the orders screen three ways: the empty state before login, the logged-in customer's
 * order rows, and orders that arrive while the screen is stopped and must still show on return.
 */
package com.lanranix.shop.orders

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.lanranix.shop.R
import com.lanranix.shop.ShopTest
import com.lanranix.shop.businesslogic.authentication.AuthManager
import com.lanranix.shop.ui.orders.OrderView
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric

class OrdersTest : ShopTest() {
    private fun orders() = Robolectric.buildActivity(OrderView::class.java).setup().get().also { idle() }

    @Test
    fun ordersOrEmptyState() {
        val empty = orders()
        assertTrue(empty.findViewById(R.id.empty_recycle2).isShown)
        assertEquals("Go to home", (empty.findViewById(R.id.btPlaceOrder) as TextView).text)

        // Logging in sets the stub server's session, and the orders listed are that customer's.
        AuthManager().login("sara@example.com", "secret12").blockingGet()
        // Row 1 is the second order.
        val row = (orders().findViewById(R.id.rvRecentOrders) as RecyclerView).getChildAt(1)
        assertEquals(listOf("Order 16", "Sara Haddad", "2026-12-01", "Pending"),
                listOf(R.id.tvOrderId, R.id.tvOrdersBillTo, R.id.tvOrdersInvoiceDate, R.id.tvOrdersStatus)
                        .map { (row.findViewById(it) as TextView).text.toString() })

        // left while loading and come back
        val loading = TestScheduler()
        // The TestScheduler holds the request until triggerActions, so the reply arrives only
        // after the activity has stopped.
        RxJavaPlugins.setIoSchedulerHandler { loading }
        val controller = Robolectric.buildActivity(OrderView::class.java).setup().pause().stop()
        loading.triggerActions()
        idle()
        val back = controller.restart().start().resume().get()
        // Both of the customer's orders are shown after resuming.
        assertEquals(2, (back.findViewById(R.id.rvRecentOrders) as RecyclerView).adapter.itemCount)
    }
}
