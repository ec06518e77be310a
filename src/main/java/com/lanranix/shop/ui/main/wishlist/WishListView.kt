/*
 * Fragment that shows the wish list as a two-column grid, or an empty-state message with a button
 * leading to the main screen. onViewCreated creates the presenter, attaches this view and asks for
 * the list. The result comes back through setWishList, and onDestroyView detaches the view again.
 */
package com.lanranix.shop.ui.main.wishlist

import android.app.Fragment
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.lanranix.shop.R
import com.lanranix.shop.businesslogic.wishlist.model.WishListProduct
import com.lanranix.shop.ui.main.MainActivity

import java.util.ArrayList

class WishListView : Fragment(), WishListContract.View {

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater?.inflate(R.layout.wish_list_view, container,false) as View

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = WishListPresenter()
        presenter.subscribe(this)
        // The request comes after subscribe so that a result has a view to reach.
        presenter.requestWishList()
        getView()!!.findViewById<Button>(R.id.btPlaceOrder2).setOnClickListener {
            MainActivity.start(activity);

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.unSubscribe()
    }

    /**
     * A non-empty list hides the empty text and button and fills the grid; for example, 3 products
     * give two rows of two columns. An empty list shows both instead.
     */
    override fun setWishList(products: ArrayList<WishListProduct>) {
        if (products.size >0) {
            view!!.findViewById<TextView>(R.id.empty_recycle22).visibility=View.GONE
            view!!.findViewById<Button>(R.id.btPlaceOrder2).visibility=View.GONE
            Log.e("WishListProduct", products.toString())
            // The adapter gets the presenter as well as the products.
            view!!.findViewById<RecyclerView>(R.id.rvWishList).adapter =
                WishListAdapter(activity, products,presenter)
            view!!.findViewById<RecyclerView>(R.id.rvWishList).layoutManager =
                GridLayoutManager(activity,2)
            view!!.findViewById<RecyclerView>(R.id.rvWishList).isNestedScrollingEnabled = false
        }else{
            view!!.findViewById<TextView>(R.id.empty_recycle22).visibility=View.VISIBLE
            view!!.findViewById<Button>(R.id.btPlaceOrder2).visibility=View.VISIBLE
        }

    }

    /**
     * Set in onViewCreated; reading it before then, as setWishList does, would throw.
     */
    lateinit var presenter: WishListContract.Presenter


}
