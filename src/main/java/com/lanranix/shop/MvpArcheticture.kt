package com.lanranix.shop

import android.os.Parcelable

/**
 * The base types of every screen's contract: a view, a model that reaches the server, a state
 * that survives recreation, and presenters that attach to a view.
 */
interface MvpArcheticture {
    interface BaseView

    interface BaseModel

    interface BaseState : Parcelable

    interface BasePresenter<V : BaseView> {
        fun subscribe(view: V)
        fun unSubscribe()
    }

    interface BaseStatefulPresenter<V : BaseView, S : BaseState> : BasePresenter<V> {
        /** A null state means a fresh start: the presenter loads from the server. */
        fun subscribe(view: V, state: S?)
        val state: S
    }

    interface BaseSearchPresenter<V : BaseView, S : BaseState> : BaseStatefulPresenter<V, S> {
        fun subscribe(view: V, query: String)
    }
}
