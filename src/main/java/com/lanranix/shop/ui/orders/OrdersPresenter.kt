/*
 * Presenter that starts loading orders when constructed and passes them to whichever view is
 * attached. The fetch runs on the io scheduler and the result is delivered on the main thread.
 * subscribe and unSubscribe set and clear the view.
 */
package com.lanranix.shop.ui.orders

import android.util.Log

import com.lanranix.shop.businesslogic.orders.OrdersManger
import com.lanranix.shop.businesslogic.orders.model.OrdersResponse

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class OrdersPresenter (): OrdersContract.Presenter{
    private var view: OrdersContract.View? = null
    private val ordersManger: OrdersManger = OrdersManger()

    init {
        getOrders()
    }

    override fun subscribe(view: OrdersContract.View) {
        this.view = view
    }

    override fun unSubscribe() {
       view=null
    }
    private fun getOrders() {
        ordersManger.getOrdersList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
            SingleObserver<OrdersResponse> {

            override fun onSuccess(value: OrdersResponse?) {
               // A null response or null orders calls nothing, while an empty list is still passed
               // on so the view can show its empty state.
               value?.orders?.apply {
                     view?.setOrdersList(this)
               }

            }

            override fun onSubscribe(d: Disposable?) {
            }

            // Errors are only logged, so the screen keeps whatever it showed before.
            override fun onError(e: Throwable?) {

                Log.e("Orders Error: ", e?.message.toString());
            }
        })

    }

    /**
     * Does nothing when no view is attached.
     */
    override fun updateCheckoutButton() {
        view?.updateCheckoutButton()
    }
}
