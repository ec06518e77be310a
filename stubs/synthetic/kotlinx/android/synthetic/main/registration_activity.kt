/*
 * Stand-in for the Kotlin Android Extensions accessors of layout registration_activity (the
 * compiler plugin doesn't load into kotlin-maven-plugin): only the views that the code uses.
 */
package kotlinx.android.synthetic.main.registration_activity

import android.app.Activity
import android.view.View
import android.widget.EditText

import com.lanranix.shop.R

val Activity.registerContainer: View get() = findViewById(R.id.registerContainer)
val Activity.etFirstName: EditText get() = findViewById(R.id.etFirstName)
val Activity.etLastName: EditText get() = findViewById(R.id.etLastName)
val Activity.etEmail: EditText get() = findViewById(R.id.etEmail)
val Activity.etPassword: EditText get() = findViewById(R.id.etPassword)
val Activity.btRegister: View get() = findViewById(R.id.btRegister)
