package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** What an X.509 certificate says of itself (TrustedCertificates.getInfo): validity as epoch milliseconds. */
@ApiSerializable
data class CertificateInfo(
    val subject: String,
    val issuer: String,
    val serialNumber: String,
    val validFrom: Long,
    val validTill: Long
)
