package circlet.client.api.auth.twoFA

/** A profile's two-factor authentication (TwoFactorAuthentications.getTwoFactorAuthenticationStatus). */
enum class TwoFactorAuthenticationStatus { ACTIVE, NOT_ACTIVE, NOT_SET_UP }
