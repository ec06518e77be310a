/*
 * Binds a list of cart products to RecyclerView rows built from the cart_item layout, showing each
 * product's image, name, price, total and quantity. Row buttons pass remove and quantity events to
 * the presenter. A removal also drops the item from the adapter's own list and redraws it, while a
 * quantity change leaves the list unchanged. Products that have options get a label that opens a
 * dialog listing the option values. When the list is empty, counting the items also asks the
 * presenter to refresh the checkout button.
 */
package com.lanranix.shop.ui.cart

import android.app.Activity
import android.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import com.lanranix.shop.R
import com.lanranix.shop.businesslogic.cart.model.CartProduct
import com.squareup.picasso.Picasso

import kotlin.collections.ArrayList

/**
 * Holds the same list object the caller passes in, so removals made here also change the caller's
 * list.
 */
class CartAdapter(private val activity: Activity, private var products: ArrayList<CartProduct>, private val presenter: CartContract.Presenter): RecyclerView.Adapter<CartAdapter.CartItemsHolder>(){


    /**
     * The row is inflated without attaching it to the parent because RecyclerView adds it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): CartAdapter.CartItemsHolder {
        val card = LayoutInflater.from(parent?.context).inflate(R.layout.cart_item, parent, false)
        return CartItemsHolder(card)
    }

    /**
     * RecyclerView asks for the count repeatedly, so while the list is empty the checkout-button
     * update can run many times.
     */
    override fun getItemCount(): Int {
        if(products.size==0)
            presenter.updateCheckoutButton()
        return products.size
    }

    override fun onBindViewHolder(holder: CartItemsHolder?, position: Int) {
        Picasso.with(activity).load(products[position].image).placeholder(R.drawable.product_image_small).into(holder?.image)

        holder?.description?.text = products[position].name
        // The discount view shows the product's price, and the price view shows its total.
        holder?.discount?.text = products[position].price
        holder?.price?.text = products[position].total
        holder?.quantity?.text = products[position].quantity.toString()

        // The presenter is told first, before the item leaves the local list, and then every row
        // is redrawn.
        holder?.remove?.setOnClickListener {
            presenter.onProductRemove(products[position])
            products.remove(products[position])
            notifyDataSetChanged()
        }

        holder?.increaseQty?.setOnClickListener {
            // The new quantity is read back from the displayed text, so "3" becomes 4 and is sent
            // as "4". The row text itself is not changed here.
            val quantity = holder?.quantity?.text.toString().toInt()+1
            presenter.onProductQuantityChange(products[position], quantity.toString())
        }

        holder?.decreaseQty?.setOnClickListener {
            // Works the same way as increase but subtracts one, so "3" is sent as "2".
            val quantity = holder?.quantity?.text.toString().toInt()-1
            presenter.onProductQuantityChange(products[position], quantity.toString())
        }
        // Rows are recycled, so the label is set to visible or gone on every bind to clear state
        // left over from an earlier product.
        if (products[position].cartOption.size>0) {
            holder?.tvOptions?.visibility = View.VISIBLE
            holder?.tvOptions?.setOnClickListener {
                val simpleAlert = AlertDialog.Builder(activity).create()
                simpleAlert.setTitle(R.string.options)
                val view = LayoutInflater.from(activity).inflate(R.layout.option_dilaog_list_view, null)
                val mlist = view.findViewById<ListView>(R.id.lt_options)
                // Only the option values are listed, one row each.
                val list = products[position].cartOption.map { it.value }
                val madapter = ArrayAdapter(activity, R.layout.option_dilaog_item_list_view, list)
                mlist.adapter = madapter
                simpleAlert.setView(view)
                // The empty listener adds no action, and pressing OK simply closes the dialog.
                simpleAlert.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.OK),{ dialog, which ->})
                simpleAlert.show()
            }
        } else {
            holder?.tvOptions?.visibility = View.GONE
        }
    }


    /**
     * Each child view is looked up on first access and reused for later binds of this holder.
     */
    class CartItemsHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        val image by lazy {
            itemView.findViewById<ImageView>(R.id.ivCartItemImage)
        }
        val description by lazy {
            itemView.findViewById<TextView>(R.id.tvCartItemDesc)
        }
        val discount by lazy {
            itemView.findViewById<TextView>(R.id.tvCartItemDiscount)
        }
        val price by lazy {
            itemView.findViewById<TextView>(R.id.tvCartItemPrice)
        }
        val quantity by lazy {
            itemView.findViewById<TextView>(R.id.tvQuantity)
        }
        val increaseQty by lazy {
            itemView.findViewById<ImageButton>(R.id.ibCartItemQuantityIncrease)
        }
        val decreaseQty by lazy {
            itemView.findViewById<ImageButton>(R.id.ibCartItemQuantityDecrease)
        }

        val remove by lazy {
            itemView.findViewById<ImageButton>(R.id.ibRemoveFromCart)
        }
        val tvOptions by lazy {
            itemView.findViewById<TextView>(R.id.tvOptions)
        }
    }
}
