/*
 * Links the registration screen's callbacks to the single presenter action that starts sign-up.
 */
package com.lanranix.shop.ui.registration

import com.lanranix.shop.businesslogic.authentication.User

class RegistrationContract{
    interface RegistrationView {
        fun showFieldError(field: String, errorMessage: String)

        fun navigateToHome()
        fun toastError(errorMessage: String)
        fun showLoading(isEnabled: Boolean)
    }

    interface RegistrationPresenter {
        fun signUpClicked(user: User)
    }

}
