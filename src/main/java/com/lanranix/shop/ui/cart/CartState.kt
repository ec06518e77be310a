/*
 * Saves the last cart reply across recreation by writing it into the parcel as one Gson JSON
 * string and reading it back the same way. A null cart is written as the JSON text null and reads
 * back as null, so the presenter then reloads.
 */
package com.lanranix.shop.ui.cart

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.lanranix.shop.businesslogic.cart.model.CartProductsResponse

class CartState(override val lastCartProducts: CartProductsResponse?) : CartContract.State {
    constructor(parcel: Parcel) : this(Gson().fromJson(parcel.readString(), CartProductsResponse::class.java))

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(Gson().toJson(lastCartProducts))

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CartState> {
        override fun createFromParcel(parcel: Parcel) = CartState(parcel)

        override fun newArray(size: Int) = arrayOfNulls<CartState>(size)
    }
}
