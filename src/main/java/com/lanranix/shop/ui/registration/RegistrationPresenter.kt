/*
 * Turns a sign-up tap into a registration request. The User is validated first, and only when
 * every field passes is the loading dialog shown and AuthManager.registerViaEmail called. The
 * request runs on the io scheduler and its result arrives on the Android main thread, so the view
 * callbacks run on the UI thread. On success the returned customer and a logged-in flag are stored
 * in LocalSettings and the view goes home. On failure the dialog is dismissed, and only HTTP
 * errors reach the user as a toast.
 */
package com.lanranix.shop.ui.registration

import android.util.Log

import com.lanranix.shop.businesslogic.authentication.AuthManager
import com.lanranix.shop.businesslogic.authentication.User
import com.lanranix.shop.businesslogic.authentication.model.LoginResponse
import com.lanranix.shop.util.AuthUtil
import com.lanranix.shop.util.LocalSettings

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class RegistrationPresenter(private val registrationView: RegistrationContract.RegistrationView) : 
        RegistrationContract.RegistrationPresenter {


    /**
     * Each presenter constructs its own AuthManager.
     */
    private val authManager = AuthManager()

    override fun signUpClicked(user: User) {
        // Invalid input returns before the dialog is shown, so that path needs no dismiss.
        if (validateInput(user)) {
            registrationView.showLoading(true)
            register(user)
        }
    }

    // Reports only the first failing field, in form order
    private fun validateInput(user: User): Boolean {
        val errors = AuthUtil
                .validateRegisterUserInput(user)
        // Each field's entry is compared with NO_ERRORS. Any other value is cast to String and
        // shown as that field's message.
        return if (errors[AuthUtil.FIRST_NAME] != AuthUtil.NO_ERRORS) {
            registrationView.showFieldError(AuthUtil.FIRST_NAME, errors[AuthUtil.FIRST_NAME] as String)
            false
        } else if (errors[AuthUtil.LAST_NAME] != AuthUtil.NO_ERRORS) {
            registrationView.showFieldError(AuthUtil.LAST_NAME, errors[AuthUtil.LAST_NAME] as String)
            false
        } else if (errors[AuthUtil.EMAIL_KEY] != AuthUtil.NO_ERRORS) {
            registrationView.showFieldError(AuthUtil.EMAIL_KEY, errors[AuthUtil.EMAIL_KEY] as String)
            false
        } else if (errors[AuthUtil.PASSWORD_KEY] != AuthUtil.NO_ERRORS) {
            registrationView.showFieldError(AuthUtil.PASSWORD_KEY, errors[AuthUtil.PASSWORD_KEY] as String)
            false
        } else true
    }

    private fun register(user: User) {
        authManager.registerViaEmail(
                user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<LoginResponse> {
                    override fun onSuccess(response: LoginResponse) {
                        registrationView.showLoading(false)
                        // The user and login flag are saved before navigateToHome, so both are
                        // already set when the home screen opens.
                        LocalSettings.setLoggedUser(response.customer)
                        LocalSettings.setUserLoginStatus(true)
                        registrationView.navigateToHome()
                    }

                    override fun onSubscribe(d: Disposable?) {

                    }

                    override fun onError(e: Throwable) {
                        registrationView.showLoading(false)
                        Log.e("RP: rEmail", e.message)
                        // Only an HttpException carries a server response, whose status message is
                        // shown as a toast. Other errors are only logged, so the user just sees
                        // the dialog close.
                        if (e is HttpException){
                            registrationView.toastError(e.response().message())
                        }
                        else Log.e("RP: register", "Not HTTPException")
                    }
                })
    }
}
