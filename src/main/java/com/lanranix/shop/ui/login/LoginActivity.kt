/*
 * A login screen and its presenter: the screen reads the trimmed email and password, the presenter
 * posts them through AuthManager and, on success, stores the customer and a logged-in flag before
 * the screen opens home and finishes. The screen reuses the registration view contract, so a field
 * error shows as a toast of its message alone and showLoading does nothing. Only HTTP errors reach
 * the user; other failures are dropped.
 */
package com.lanranix.shop.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast

import com.lanranix.shop.R
import com.lanranix.shop.businesslogic.authentication.AuthManager
import com.lanranix.shop.ui.BaseView
import com.lanranix.shop.ui.main.MainActivity
import com.lanranix.shop.ui.registration.RegistrationActivity
import com.lanranix.shop.ui.registration.RegistrationContract
import com.lanranix.shop.util.LocalSettings

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class LoginActivity : BaseView(), RegistrationContract.RegistrationView {
    private val presenter = LoginPresenter(this)

    companion object {
        fun start(activity: Activity) = activity.startActivity(Intent(activity, LoginActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity)
        findViewById<View>(R.id.btLogin).setOnClickListener {
            presenter.login(findViewById<EditText>(R.id.etEmail).text.toString().trim(),
                    findViewById<EditText>(R.id.etPassword).text.toString().trim())
        }
        findViewById<View>(R.id.btToRegister).setOnClickListener { RegistrationActivity.start(this) }
    }

    override fun navigateToHome() {
        MainActivity.start(this)
        // Finishing takes login off the back stack, so Back from home does not return here.
        finish()
    }

    override fun showFieldError(field: String, errorMessage: String) = toastError(errorMessage)

    override fun toastError(errorMessage: String) = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show()

    override fun showLoading(isEnabled: Boolean) {}
}

class LoginPresenter(private val view: RegistrationContract.RegistrationView) {
    private val authManager = AuthManager()

    fun login(email: String, password: String) {
        authManager.login(email, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Customer and flag are saved before navigation, so the home screen can read
                    // them at start.
                    LocalSettings.setLoggedUser(it.customer)
                    LocalSettings.setUserLoginStatus(true)
                    view.navigateToHome()
                }, {
                    // The toast shows the HTTP status message, not the response body.
                    if (it is HttpException) view.toastError(it.response().message())
                })
    }
}
