/*
 * Runs the registration screen. onCreate sets up a full-screen layout with no title bar, creates a
 * RegistrationPresenter bound to this activity, and prepares a progress dialog that cannot be
 * cancelled. Tapping register trims the four text fields into a User and passes it to the
 * presenter. The presenter then calls back through the RegistrationView methods to show errors,
 * toggle the dialog or go to MainActivity. Back opens LoginActivity rather than popping the stack.
 */
package com.lanranix.shop.ui.registration

import android.annotation.TargetApi
import android.app.Activity
import android.app.ActivityOptions
import android.app.ProgressDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.transition.Fade
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import com.lanranix.shop.R
import com.lanranix.shop.businesslogic.authentication.User
import com.lanranix.shop.ui.BaseView
import com.lanranix.shop.ui.login.LoginActivity
import com.lanranix.shop.ui.main.MainActivity

import kotlinx.android.synthetic.main.registration_activity.*

class RegistrationActivity : BaseView(),
                             RegistrationContract.RegistrationView {

    lateinit var progressDialog: ProgressDialog

    companion object {
        /**
         * Other screens start registration through this method. Below API 21 it starts the
         * activity plainly, because scene transitions need Lollipop or later.
         */
        fun start(activity: Activity) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                val intent = Intent(activity, RegistrationActivity::class.java)
                activity.startActivity(intent)
            } else {
                setupAnimation(activity)
            }
        }

        // Starts the activity with fade scene transitions
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        private fun setupAnimation(activity: Activity) {
            // The 1000 ms fades are set on the caller's window, so they control how the caller
            // leaves and comes back.
            val options = ActivityOptions.makeSceneTransitionAnimation(activity)
            activity.window.exitTransition = Fade().setDuration(1000L)
            activity.window.enterTransition = Fade().setDuration(1000L)
            activity.window.reenterTransition = Fade().setDuration(1000L)

            val intent = Intent(activity, RegistrationActivity::class.java)
            activity.startActivity(intent, options.toBundle())
        }
    }

    lateinit var presenter: RegistrationPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.registration_activity)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Passing this as the view lets the presenter call back into the override methods below.
        presenter = RegistrationPresenter(this)

        progressDialog = ProgressDialog(this)
        progressDialog.setMessage("Signing up...")
        progressDialog.setCancelable(false)
        

        btRegister.setOnClickListener {
            // Trimming drops leading and trailing spaces from every field, including the password,
            // before validation and sending.
            val email = etEmail.text.toString().trim()
            val firstName = etFirstName.text.toString().trim()
            val password = etPassword.text.toString().trim()
            val lastName = etLastName.text.toString().trim()
            presenter.signUpClicked(User(
                    firstName = firstName,
                    email = email,
                    lastName = lastName,
                    password = password))

        }
    }

    // finish removes registration from the back stack, so pressing Back on the home screen does
    // not return here.
    override fun navigateToHome() {
        MainActivity.start(this)
        finish()
    }

    override fun showFieldError(field: String, errorMessage: String) {

        val snackBar = Snackbar.make(registerContainer, errorMessage, Snackbar.LENGTH_LONG)

        snackBar.show()

    }

    override fun toastError(errorMessage: String) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show()
    }

    // true shows the dialog and false dismisses it. The presenter shows it once per request and
    // dismisses it on both success and error.
    override fun showLoading(isEnabled: Boolean) {
        if (isEnabled)
            progressDialog.show()
        else progressDialog.dismiss()
    }

    override fun onBackPressed() {
        LoginActivity.start(this)
        finish()
    }
}
