/*
 * Activity listing recent orders, or an empty-state message whose button returns to the main
 * screen. onCreate builds the presenter, which starts loading at once, and onPostCreate attaches
 * this view. The loaded list comes back through setOrdersList, and an empty list is routed to
 * updateCheckoutButton. The companion's start launches the screen, with a fade scene transition
 * from Lollipop up.
 */
package com.lanranix.shop.ui.orders

import android.annotation.TargetApi
import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.transition.Fade
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import com.lanranix.shop.R
import com.lanranix.shop.businesslogic.orders.model.Order
import com.lanranix.shop.ui.BaseView
import com.lanranix.shop.ui.main.MainActivity

class OrderView: BaseView(), OrdersContract.View {
    /**
     * Switches to the empty state: relabels the button with the go-to-home text, replaces its
     * listener with the same MainActivity launch, and makes the message and button visible.
     */
    override fun updateCheckoutButton() {
        findViewById<Button>(R.id.btPlaceOrder).text = getString(R.string.go_to_home)
       findViewById<Button>(R.id.btPlaceOrder).setOnClickListener{
           MainActivity.start(this)
       }

        findViewById<TextView>(R.id.empty_recycle2).visibility=View.VISIBLE
        findViewById<Button>(R.id.btPlaceOrder).visibility=View.VISIBLE


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.orders_activity)
        // The order request is sent from the presenter's constructor, but the list only reaches
        // this screen once subscribe has attached the view, because a result delivered while no
        // view is attached is not shown.
        presenter = OrdersPresenter()
        findViewById<ImageButton>(R.id.ibBackFromOrders).setOnClickListener {
            onBackPressed()
        }
        findViewById<Button>(R.id.btPlaceOrder).setOnClickListener{
            MainActivity.start(this)
        }

    }

    /**
     * This is the only place the view is attached, so it stays attached until onDestroy; a result
     * that arrives while the screen is stopped is still shown.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        presenter.subscribe(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching clears the presenter's reference, so later results no longer reach a destroyed
        // activity.
        presenter.unSubscribe()
    }

    override fun setOrdersInfo() {
        TODO("not implemented")
    }

    /**
     * Orders are shown in a vertical list and the button is hidden; zero orders lead to the empty
     * state instead.
     */
    override fun setOrdersList(orders: List<Order>) {
        if (orders.size >0) {
            findViewById<RecyclerView>(R.id.rvRecentOrders).layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
            findViewById<RecyclerView>(R.id.rvRecentOrders).adapter = OrdersAdapter(this, orders, presenter)
            findViewById<Button>(R.id.btPlaceOrder).visibility=View.GONE

        }else{
            updateCheckoutButton()
        }
    }

    /**
     * Assigned in onCreate, before onPostCreate and onDestroy read it.
     */
    lateinit var  presenter:OrdersContract.Presenter





     companion object{
         /**
          * Below API 21 the screen opens with a plain startActivity; from 21 up it goes through
          * the fade setup.
          */
         fun start(activity: Activity){
             if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                 val intent = Intent(activity, OrderView::class.java)
                 activity.startActivity(intent)
             }else{
               setupAnimation(activity)  }
         }

         /**
          * Sets 1000 ms fades for exit, enter and reenter on the calling activity's window, so
          * they govern how that activity fades out now and back in on return, then starts this
          * screen with scene-transition options.
          */
         @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
       private fun setupAnimation(activity: Activity) {

      val options = ActivityOptions.makeSceneTransitionAnimation(activity)
                   activity.window.exitTransition = Fade().setDuration(1000)
                   activity.window.enterTransition= Fade().setDuration(1000)
                   activity.window.reenterTransition= Fade().setDuration(1000)
        val intent=Intent(activity,OrderView::class.java)
                   activity.startActivity(intent, options.toBundle())

         }
     }
}
