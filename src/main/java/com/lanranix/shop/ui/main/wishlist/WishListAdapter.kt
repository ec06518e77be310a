/*
 * Shows wish list products with image, name and price, and a remove button on each row. A tap asks
 * the presenter to remove the product on the server and at once drops it from the adapter's list,
 * without waiting for the reply.
 */
package com.lanranix.shop.ui.main.wishlist

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lanranix.shop.R
import com.lanranix.shop.businesslogic.wishlist.model.WishListProduct
import com.squareup.picasso.Picasso

/**
 * Removals change the list passed in, not a copy.
 */
class WishListAdapter(private val activity: Activity, private val products: ArrayList<WishListProduct>,
                      private val presenter: WishListContract.Presenter) : RecyclerView.Adapter<WishListAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int) =
            Holder(LayoutInflater.from(parent?.context).inflate(R.layout.wish_list_item, parent, false))

    override fun getItemCount() = products.size

    override fun onBindViewHolder(holder: Holder?, position: Int) {
        val product = products[position]
        // Throws if the holder is null.
        val row = holder!!.itemView
        Picasso.with(activity).load(product.image).placeholder(R.drawable.product_image_small)
                .into(row.findViewById<ImageView>(R.id.ivWishListImage))
        row.findViewById<TextView>(R.id.tvWishListName).text = product.name
        row.findViewById<TextView>(R.id.tvWishListPrice).text = product.price
        row.findViewById<View>(R.id.ibRemoveFromWishList).setOnClickListener {
            presenter.onProductRemove(product)
            // WishListView keeps this adapter when the list becomes empty.
            products.remove(product)
            // Redraws every row, since positions after the removed one shift.
            notifyDataSetChanged()
        }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
