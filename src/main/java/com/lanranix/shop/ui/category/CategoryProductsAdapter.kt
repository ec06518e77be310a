/*
 * Shows category products as cards with image, name and price, and check boxes for cart and wish
 * list. It works on its own copy of the given list, so addItems and clearItems change only what it
 * shows. A tap on a box writes the new checked value into the product, then calls onCart or
 * onWishList with it; togglesEnabled false disables both boxes on every card.
 */
package com.lanranix.shop.ui.category

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.*
import com.lanranix.shop.R
import com.lanranix.shop.businesslogic.category.subcategories.Product
import com.squareup.picasso.Picasso

class CategoryProductsAdapter(private val activity: Activity, products: List<Product>, private val togglesEnabled: Boolean,
        private val onCart: (Boolean, Product) -> Unit, private val onWishList: (Boolean, Product) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val products = ArrayList(products)

    fun addItems(items: List<Product>) {
        products.addAll(items)
        notifyDataSetChanged()
    }

    fun clearItems() {
        products.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(activity).inflate(R.layout.category_product_item, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val product = products[position]
        val card = holder.itemView
        Picasso.with(activity).load(product.image).placeholder(R.drawable.product_image_small)
                .into(card.findViewById<ImageView>(R.id.ivItemImage))
        // Name and price on two lines of one text view.
        card.findViewById<TextView>(R.id.tvItemName).text = product.name + "\n" + product.price
        card.findViewById<CheckBox>(R.id.cbProductCart).bind(product.inCart) { product.inCart = it; onCart(it, product) }
        card.findViewById<CheckBox>(R.id.cbProductWishList).bind(product.inWishList) { product.inWishList = it; onWishList(it, product) }
    }

    private fun CheckBox.bind(checked: Boolean, onChange: (Boolean) -> Unit) {
        isEnabled = togglesEnabled
        isChecked = checked
        // A click listener rather than a change listener, so setting isChecked while rebinding a
        // recycled card never calls onChange.
        setOnClickListener { onChange(isChecked) }
    }
}
