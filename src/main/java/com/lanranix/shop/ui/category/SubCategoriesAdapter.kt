/*
 * Shows subcategories, each with an image and name, and runs onClick when an item is tapped; by
 * default a tap opens the search screen with the subcategory's id and name.
 */
package com.lanranix.shop.ui.category

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.*
import com.lanranix.shop.R
import com.lanranix.shop.businesslogic.category.subcategories.SubCategory
import com.lanranix.shop.ui.search.SearchViewActivity
import com.squareup.picasso.Picasso

class SubCategoriesAdapter(private val activity: Activity, private val subCategories: List<SubCategory>,
        private val onClick: (SubCategory) -> Unit = { SearchViewActivity.start(activity, it.id, it.name) }) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = subCategories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(activity).inflate(R.layout.subcategory_item, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val subCategory = subCategories[position]
        val item = holder.itemView
        // Picasso shows the small product placeholder until the image loads.
        Picasso.with(activity).load(subCategory.image).placeholder(R.drawable.product_image_small)
                .into(item.findViewById<ImageView>(R.id.ivItemImage))
        // Turns the HTML entity &amp; in server names into a plain ampersand, ignoring case.
        item.findViewById<TextView>(R.id.tvItemName).text = subCategory.name.replace("&amp;", "&", true)
        // Set on every bind, so a recycled item calls onClick with its current subcategory.
        item.setOnClickListener { onClick(subCategory) }
    }
}
