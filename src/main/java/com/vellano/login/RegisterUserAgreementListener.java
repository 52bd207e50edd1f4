package com.vellano.login;

/**
 * The register screen's agreement link: opens the same page as the login home's.
 */
final class RegisterUserAgreementListener extends UserAgreementListener {
    RegisterUserAgreementListener(RegisterOrBindActivity activity) {
        super(activity);
    }
}
