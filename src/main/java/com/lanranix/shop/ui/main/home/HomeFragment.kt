/*
 * Inflates the home layout and fills a two-column grid with categories fetched on a background
 * thread. Each tap opens CategoryActivity with the category id, in place of the adapter's default
 * search action. A failed fetch is only logged and the grid stays empty.
 */
package com.lanranix.shop.ui.main.home

import android.app.Fragment
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lanranix.shop.R
import com.lanranix.shop.businesslogic.home.HomeManger
import com.lanranix.shop.ui.category.CategoryActivity
import com.lanranix.shop.ui.category.SubCategoriesAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The shop's top-level categories; a tap opens the category. */
class HomeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.home_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val categories = view.findViewById<RecyclerView>(R.id.rvCategories)
        categories.layoutManager = GridLayoutManager(activity, 2)
        // The request runs every time the view is created, and the reply sets the adapter on the
        // main thread.
        HomeManger().getCategories().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { response -> categories.adapter = SubCategoriesAdapter(activity, response.categories) { CategoryActivity.start(activity, it.id) } },
                { Log.e("HomeFragment", it.message.toString()) })
    }
}
