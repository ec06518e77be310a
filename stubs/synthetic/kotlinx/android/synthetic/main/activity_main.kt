/*
 * Stand-in for the Kotlin Android Extensions accessors of layout activity_main (the compiler
 * plugin doesn't load into kotlin-maven-plugin): only the views that the code uses.
 */
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.support.design.widget.BottomNavigationView
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.Toolbar
import android.view.View

import com.lanranix.shop.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.ibGoToCart: View get() = findViewById(R.id.ibGoToCart)
val Activity.bottomNavigation: BottomNavigationView get() = findViewById(R.id.bottomNavigation)
val Activity.drawerLayout: DrawerLayout get() = findViewById(R.id.drawerLayout)
