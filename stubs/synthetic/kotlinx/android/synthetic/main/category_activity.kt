/*
 * Stand-in for the Kotlin Android Extensions accessors of layout category_activity (the compiler
 * plugin doesn't load into kotlin-maven-plugin): only the views that the code uses.
 */
package kotlinx.android.synthetic.main.category_activity

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lanranix.shop.R

val Activity.ibBackFromCategory: View get() = findViewById(R.id.ibBackFromCategory)
val Activity.ivCategoryHeader: ImageView get() = findViewById(R.id.ivCategoryHeader)
val Activity.tvSubCategoryName: TextView get() = findViewById(R.id.tvSubCategoryName)
val Activity.rvSubCategories: RecyclerView get() = findViewById(R.id.rvSubCategories)
val Activity.rvCategoryProducts: RecyclerView get() = findViewById(R.id.rvCategoryProducts)
val Activity.lbl_empty: View get() = findViewById(R.id.lbl_empty)
