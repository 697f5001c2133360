package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** A QR code as a Base64 PNG image (AuthorizationQRCodes), with the text it encodes. */
@ApiSerializable
data class QRCode(val text: String, val imageBase64: String)
