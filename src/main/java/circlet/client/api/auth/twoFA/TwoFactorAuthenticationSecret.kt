package circlet.client.api.auth.twoFA

import circlet.platform.api.serialization.ApiSerializable

/** A TOTP set-up (TwoFactorAuthentications.setUpTotp): the shared secret and its QR code as a Base64 image. */
@ApiSerializable
data class TwoFactorAuthenticationSecret(val secret: String, val qrCode: String)
