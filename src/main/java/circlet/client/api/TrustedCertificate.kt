package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** A certificate the server trusts (TrustedCertificates): its PEM [data] under an [alias], with what it says of itself. */
@ApiSerializable
data class TrustedCertificate(
    val id: String,
    val alias: String,
    val data: String,
    val archived: Boolean,
    val info: CertificateInfo
)
