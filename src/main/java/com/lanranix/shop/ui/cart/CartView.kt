/*
 * The cart screen: it lists cart lines in a vertical list, shows the subtotal or an error message,
 * and hands its saved state to the presenter so the last cart can come back after recreation. Each
 * new product list builds a fresh CartAdapter given this screen, the products and the shared
 * presenter.
 */
package com.lanranix.shop.ui.cart

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.lanranix.shop.R
import com.lanranix.shop.businesslogic.cart.model.CartProduct
import com.lanranix.shop.ui.BaseView
import com.lanranix.shop.ui.main.MainActivity
import com.lanranix.shop.util.Const

class CartView : BaseView(), CartContract.View {
    private val presenter: CartContract.Presenter = CartPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cart_view)
        findViewById<RecyclerView>(R.id.rvCart).layoutManager = LinearLayoutManager(this)
        findViewById<View>(R.id.btCartGoHome).setOnClickListener { MainActivity.start(this) }
        // With no saved bundle the state is null and the presenter loads from the server.
        presenter.subscribe(this, savedInstanceState?.getParcelable(Const.cartProducts))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(Const.cartProducts, presenter.state)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the view makes replies that arrive after destroy update nothing.
        presenter.unSubscribe()
    }

    override fun setCartProduct(product: ArrayList<CartProduct>) {
        findViewById<RecyclerView>(R.id.rvCart).adapter = CartAdapter(this, product, presenter)
    }

    override fun setSubTotal(subTotal: String) {
        findViewById<TextView>(R.id.tvSubTotal).text = getString(R.string.sub_total, subTotal)
    }

    override fun setSubTotal(message: Int) {
        findViewById<TextView>(R.id.tvSubTotal).setText(message)
    }

    /**
     * Shows the empty-cart text and the go-home button.
     */
    override fun updateCheckoutButton() {
        findViewById<View>(R.id.tvEmptyCart).visibility = View.VISIBLE
        findViewById<View>(R.id.btCartGoHome).visibility = View.VISIBLE
    }

    companion object {
        fun start(activity: Activity) = activity.startActivity(Intent(activity, CartView::class.java))
    }
}
