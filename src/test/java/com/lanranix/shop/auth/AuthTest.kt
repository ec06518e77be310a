/*
 * Drives the registration and login screens against the stub server. Each test checks what the
 * user sees, what LocalSettings holds afterwards, and which activity is started next. Forms are
 * comma-separated strings of first name, last name, email and password.
 */
package com.lanranix.shop.auth

import android.app.Activity
import android.widget.TextView
import com.lanranix.shop.R
import com.lanranix.shop.ShopTest
import com.lanranix.shop.ui.login.LoginActivity
import com.lanranix.shop.ui.main.MainActivity
import com.lanranix.shop.ui.registration.RegistrationActivity
import com.lanranix.shop.util.LocalSettings
import kotlinx.android.synthetic.main.registration_activity.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

fun started(a: Activity) = shadowOf(a).nextStartedActivity.component?.className

class AuthTest : ShopTest() {
    /**
     * Builds a fresh RegistrationActivity, fills the four fields in order, taps register, and
     * idles so the server's reply reaches the views; a form with fewer than four parts throws
     * IndexOutOfBoundsException.
     */
    private fun register(form: String) = Robolectric.buildActivity(RegistrationActivity::class.java).setup().get().apply {
        val f = form.split(",")
        listOf(etFirstName, etLastName, etEmail, etPassword).forEachIndexed { i, e -> e.setText(f[i]) }
        btRegister.performClick()
        idle()
    }

    @Test
    fun firstInvalidFieldShowsAndNothingIsSent() {
        // Each form breaks one field fewer than the one before, from all four down to a password
        // of only five characters, so the snackbar must name the first invalid field in form
        // order.
        for ((message, form) in mapOf("Enter your first name" to ",,bad,1", "Enter your last name" to "Ali,,bad,1",
                "Enter a valid email" to "Ali,Omar,bad,1", "Password is too short" to "Ali,Omar,ali@x.com,12345")) {
            val snackbar = register(form).findViewById(android.support.design.R.id.snackbar_text) as TextView
            assertEquals(message, snackbar.text.toString())
            // Runs main-looper work due within five seconds, such as timed work the snackbar left,
            // before the next form.
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS)
        }
        // The session is still null, so none of the forms reached register or login on the server.
        assertNull(server.session)
    }

    @Test
    fun validFormRegisters() {
        // "secret12" has eight characters, past the six-character minimum.
        val a = register("Ali,Omar,ali@x.com,secret12")
        assertEquals("Ali", LocalSettings.getLoggedUser()?.firstName)
        assertTrue(LocalSettings.getUserLoginStatus())
        // started() takes the next started intent off the shadow's queue, so each check sees a new
        // one.
        assertEquals(MainActivity::class.java.name, started(a))
    }

    @Test
    fun takenEmailToastsAndBackOpensLogin() {
        // This email already belongs to a customer in the server's data, so the server answers 409
        // and the app toasts "Conflict".
        val a = register("Sara,Haddad,sara@example.com,secret12")
        assertEquals("Conflict", ShadowToast.getTextOfLatestToast())
        a.onBackPressed()
        assertEquals(LoginActivity::class.java.name, started(a))
    }

    @Test
    fun loginWrongThenRight() {
        val a = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        a.etEmail.setText("sara@example.com")
        // The wrong password gets 401 and an "Unauthorized" toast, then the right one logs in; the
        // latest toast is still the failure's, so a successful login shows none.
        for (password in listOf("wrong", "secret12")) {
            a.etPassword.setText(password)
            a.findViewById(R.id.btLogin).performClick()
            idle()
        }
        assertEquals("Unauthorized", ShadowToast.getTextOfLatestToast())
        assertEquals("Haddad", LocalSettings.getLoggedUser()?.lastName)
        assertEquals(MainActivity::class.java.name, started(a))
    }
}
